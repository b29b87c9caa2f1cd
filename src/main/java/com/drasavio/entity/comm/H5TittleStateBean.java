/*
 * Holds the title-bar settings a web page sends, as parsed fields. Most are strings, so colors and
 * show flags are interpreted by whoever reads them.
 */
package com.drasavio.entity.comm;

/**
 * How a web page's title bar looks.
 */
public class H5TittleStateBean {

    /**
     * Only this field has a setter, so it is the one value that can be changed after parsing.
     */
    private String native_headershow;
    private String top_link_image;
    private String str_link_color;
    private String end_link_color;
    private String native_top_words_color;
    private String topstyle;
    private String titleName;
    /**
     * statusBarAppearance is an int and reads 0 when absent.
     */
    private int statusBarAppearance;
    private String progress_color;

    public String getNative_headershow() {
        return native_headershow;
    }

    public void setNative_headershow(String native_headershow) {
        this.native_headershow = native_headershow;
    }

    public String getTop_link_image() {
        return top_link_image;
    }

    public String getStr_link_color() {
        return str_link_color;
    }

    public String getEnd_link_color() {
        return end_link_color;
    }

    public String getNative_top_words_color() {
        return native_top_words_color;
    }

    public String getTopstyle() {
        return topstyle;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getStatusBarAppearance() {
        return statusBarAppearance;
    }

    public String getProgress_color() {
        return progress_color;
    }
}
