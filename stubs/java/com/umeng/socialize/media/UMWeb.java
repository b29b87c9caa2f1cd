package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): a web page to share, with its title, text and
 * thumbnail address.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private String thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
