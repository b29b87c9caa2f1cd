package com.commonlib.manager;

/**
 * Where a share goes: WeChat friends or Moments, QQ or QQ Zone (through the share SDK), WeChat
 * opened after the pictures are saved, the phone's gallery, or the system share sheet.
 */
public enum ShareMedia {
    /**
     * The first four go through the share SDK; the last three are handled on the phone.
     */
    WEIXIN_FRIENDS, WEIXIN_MOMENTS, QQ, QQZONE, OPEN_WX, SAVE_LOCAL, SYSTEM_OS
}
