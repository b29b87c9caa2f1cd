package com.commonlib.entity;

/**
 * The app's latest version on the server: its version name, what is new, and where its
 * installer is.
 */
public class AppVersionEntity extends BaseEntity {

    private String version;
    private String content;
    /**
     * Nothing here sets these fields, so each stays null until a parser fills it.
     */
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDownload_url() {
        return download_url;
    }
}
