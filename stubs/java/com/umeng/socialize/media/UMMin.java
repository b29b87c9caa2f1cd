package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): a WeChat mini program page to share (the web
 * page is its fallback for old WeChat versions).
 */
public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
