/*
 * Read-only record of one home theme as parsed: its link, icon picture and name, all kept as
 * strings.
 */
package com.drasavio.entity.classify;

/**
 * One theme of the home page.
 */
public class HomeThemeClassicEntity {

    private String url;
    private String icon_img;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getName() {
        return name;
    }
}
