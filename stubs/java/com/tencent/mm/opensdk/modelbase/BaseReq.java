package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not rebuilt): a request sent to WeChat.
 */
public abstract class BaseReq {
}
