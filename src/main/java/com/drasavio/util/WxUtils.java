package com.drasavio.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * WeChat sign-in: the profile WeChat gave the share SDK (openid, unionid, name, avatar ...), as the
 * JSON text the server's login and binding calls take.
 */
public class WxUtils {

    public static String buildLoginParam(Map<String, String> profile) {
        // The profile becomes one JSON object of its keys and values; getAuthData gives the same
        // text.
        return JSON.toJSONString(profile);
    }

    public static String getAuthData(Map<String, String> profile) {
        return buildLoginParam(profile);
    }
}
