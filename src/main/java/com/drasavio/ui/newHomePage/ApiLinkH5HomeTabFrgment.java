package com.drasavio.ui.newHomePage;

import com.drasavio.ui.webview.ApiLinkH5Frgment;

/**
 * A theme tab of the home page: the theme's web page.
 */
public class ApiLinkH5HomeTabFrgment extends ApiLinkH5Frgment {

    public ApiLinkH5HomeTabFrgment(String url, String extraData) {
        super(url, extraData);
    }

    /**
     * Same as the two-argument form, with the full screen choice passed on unchanged.
     */
    public ApiLinkH5HomeTabFrgment(String url, String extraData, boolean fullScreen) {
        super(url, extraData, fullScreen);
    }
}
