/*
 * Forwards every setting, each getter and setter, to the settings of the platform web view it
 * wraps, and it is itself an android.webkit.WebSettings; X5, by contrast, sends settings to its
 * own engine when that engine is loaded and to the platform web view's settings only when it is
 * not.
 */
package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 web SDK (not rebuilt): the settings of an X5 {@link WebView}. X5's own
 * engine is not here; the stand-in is an {@link android.webkit.WebSettings} that hands every member
 * on to the settings of the platform web view it stands on, so the platform renderer takes them.
 * (The members are those that android.webkit.WebSettings leaves abstract.)
 */
@SuppressWarnings("deprecation")
public class WebSettings extends android.webkit.WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    @Override public void setNavDump(boolean v) { settings.setNavDump(v); }
    @Override public boolean getNavDump() { return settings.getNavDump(); }
    @Override public void setSupportZoom(boolean v) { settings.setSupportZoom(v); }
    @Override public boolean supportZoom() { return settings.supportZoom(); }
    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean v) {
        settings.setMediaPlaybackRequiresUserGesture(v);
    }
    @Override
    public boolean getMediaPlaybackRequiresUserGesture() {
        return settings.getMediaPlaybackRequiresUserGesture();
    }
    @Override public void setBuiltInZoomControls(boolean v) { settings.setBuiltInZoomControls(v); }
    @Override public boolean getBuiltInZoomControls() { return settings.getBuiltInZoomControls(); }
    @Override public void setDisplayZoomControls(boolean v) { settings.setDisplayZoomControls(v); }
    @Override public boolean getDisplayZoomControls() { return settings.getDisplayZoomControls(); }
    @Override public void setAllowFileAccess(boolean v) { settings.setAllowFileAccess(v); }
    @Override public boolean getAllowFileAccess() { return settings.getAllowFileAccess(); }
    @Override public void setAllowContentAccess(boolean v) { settings.setAllowContentAccess(v); }
    @Override public boolean getAllowContentAccess() { return settings.getAllowContentAccess(); }
    @Override public void setLoadWithOverviewMode(boolean v) { settings.setLoadWithOverviewMode(v); }
    @Override public boolean getLoadWithOverviewMode() { return settings.getLoadWithOverviewMode(); }
    @Override public void setEnableSmoothTransition(boolean v) { settings.setEnableSmoothTransition(v); }
    @Override public boolean enableSmoothTransition() { return settings.enableSmoothTransition(); }
    @Override
    public void setUseWebViewBackgroundForOverscrollBackground(boolean v) {
        settings.setUseWebViewBackgroundForOverscrollBackground(v);
    }
    @Override
    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        return settings.getUseWebViewBackgroundForOverscrollBackground();
    }
    @Override public void setSaveFormData(boolean v) { settings.setSaveFormData(v); }
    @Override public boolean getSaveFormData() { return settings.getSaveFormData(); }
    @Override public void setSavePassword(boolean v) { settings.setSavePassword(v); }
    @Override public boolean getSavePassword() { return settings.getSavePassword(); }
    @Override public void setTextZoom(int v) { settings.setTextZoom(v); }
    @Override public int getTextZoom() { return settings.getTextZoom(); }
    @Override public void setAcceptThirdPartyCookies(boolean v) { settings.setAcceptThirdPartyCookies(v); }
    @Override public boolean getAcceptThirdPartyCookies() { return settings.getAcceptThirdPartyCookies(); }
    @Override public void setDefaultZoom(ZoomDensity v) { settings.setDefaultZoom(v); }
    @Override public ZoomDensity getDefaultZoom() { return settings.getDefaultZoom(); }
    @Override public void setLightTouchEnabled(boolean v) { settings.setLightTouchEnabled(v); }
    @Override public boolean getLightTouchEnabled() { return settings.getLightTouchEnabled(); }
    @Override public void setUserAgent(int v) { settings.setUserAgent(v); }
    @Override public int getUserAgent() { return settings.getUserAgent(); }
    @Override public void setUseWideViewPort(boolean v) { settings.setUseWideViewPort(v); }
    @Override public boolean getUseWideViewPort() { return settings.getUseWideViewPort(); }
    @Override public void setSupportMultipleWindows(boolean v) { settings.setSupportMultipleWindows(v); }
    @Override public boolean supportMultipleWindows() { return settings.supportMultipleWindows(); }
    @Override public void setLayoutAlgorithm(LayoutAlgorithm v) { settings.setLayoutAlgorithm(v); }
    @Override public LayoutAlgorithm getLayoutAlgorithm() { return settings.getLayoutAlgorithm(); }
    @Override public void setStandardFontFamily(String v) { settings.setStandardFontFamily(v); }
    @Override public String getStandardFontFamily() { return settings.getStandardFontFamily(); }
    @Override public void setFixedFontFamily(String v) { settings.setFixedFontFamily(v); }
    @Override public String getFixedFontFamily() { return settings.getFixedFontFamily(); }
    @Override public void setSansSerifFontFamily(String v) { settings.setSansSerifFontFamily(v); }
    @Override public String getSansSerifFontFamily() { return settings.getSansSerifFontFamily(); }
    @Override public void setSerifFontFamily(String v) { settings.setSerifFontFamily(v); }
    @Override public String getSerifFontFamily() { return settings.getSerifFontFamily(); }
    @Override public void setCursiveFontFamily(String v) { settings.setCursiveFontFamily(v); }
    @Override public String getCursiveFontFamily() { return settings.getCursiveFontFamily(); }
    @Override public void setFantasyFontFamily(String v) { settings.setFantasyFontFamily(v); }
    @Override public String getFantasyFontFamily() { return settings.getFantasyFontFamily(); }
    @Override public void setMinimumFontSize(int v) { settings.setMinimumFontSize(v); }
    @Override public int getMinimumFontSize() { return settings.getMinimumFontSize(); }
    @Override public void setMinimumLogicalFontSize(int v) { settings.setMinimumLogicalFontSize(v); }
    @Override public int getMinimumLogicalFontSize() { return settings.getMinimumLogicalFontSize(); }
    @Override public void setDefaultFontSize(int v) { settings.setDefaultFontSize(v); }
    @Override public int getDefaultFontSize() { return settings.getDefaultFontSize(); }
    @Override public void setDefaultFixedFontSize(int v) { settings.setDefaultFixedFontSize(v); }
    @Override public int getDefaultFixedFontSize() { return settings.getDefaultFixedFontSize(); }
    @Override public void setLoadsImagesAutomatically(boolean v) { settings.setLoadsImagesAutomatically(v); }
    @Override public boolean getLoadsImagesAutomatically() { return settings.getLoadsImagesAutomatically(); }
    @Override public void setBlockNetworkImage(boolean v) { settings.setBlockNetworkImage(v); }
    @Override public boolean getBlockNetworkImage() { return settings.getBlockNetworkImage(); }
    @Override public void setBlockNetworkLoads(boolean v) { settings.setBlockNetworkLoads(v); }
    @Override public boolean getBlockNetworkLoads() { return settings.getBlockNetworkLoads(); }
    @Override public void setJavaScriptEnabled(boolean v) { settings.setJavaScriptEnabled(v); }
    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean v) {
        settings.setAllowUniversalAccessFromFileURLs(v);
    }
    @Override
    public void setAllowFileAccessFromFileURLs(boolean v) {
        settings.setAllowFileAccessFromFileURLs(v);
    }
    @Override public void setPluginsEnabled(boolean v) { settings.setPluginsEnabled(v); }
    @Override public void setPluginState(PluginState v) { settings.setPluginState(v); }
    @Override public void setDatabasePath(String v) { settings.setDatabasePath(v); }
    @Override public void setGeolocationDatabasePath(String v) { settings.setGeolocationDatabasePath(v); }
    @Override public void setDatabaseEnabled(boolean v) { settings.setDatabaseEnabled(v); }
    @Override public void setDomStorageEnabled(boolean v) { settings.setDomStorageEnabled(v); }
    @Override public boolean getDomStorageEnabled() { return settings.getDomStorageEnabled(); }
    @Override public String getDatabasePath() { return settings.getDatabasePath(); }
    @Override public boolean getDatabaseEnabled() { return settings.getDatabaseEnabled(); }
    @Override public void setGeolocationEnabled(boolean v) { settings.setGeolocationEnabled(v); }
    @Override public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
    @Override
    public boolean getAllowUniversalAccessFromFileURLs() {
        return settings.getAllowUniversalAccessFromFileURLs();
    }
    @Override
    public boolean getAllowFileAccessFromFileURLs() {
        return settings.getAllowFileAccessFromFileURLs();
    }
    @Override public boolean getPluginsEnabled() { return settings.getPluginsEnabled(); }
    @Override public PluginState getPluginState() { return settings.getPluginState(); }
    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean v) {
        settings.setJavaScriptCanOpenWindowsAutomatically(v);
    }
    @Override
    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return settings.getJavaScriptCanOpenWindowsAutomatically();
    }
    @Override public void setDefaultTextEncodingName(String v) { settings.setDefaultTextEncodingName(v); }
    @Override public String getDefaultTextEncodingName() { return settings.getDefaultTextEncodingName(); }
    @Override public void setUserAgentString(String v) { settings.setUserAgentString(v); }
    @Override public String getUserAgentString() { return settings.getUserAgentString(); }
    @Override public void setNeedInitialFocus(boolean v) { settings.setNeedInitialFocus(v); }
    @Override public void setRenderPriority(RenderPriority v) { settings.setRenderPriority(v); }
    @Override public void setCacheMode(int v) { settings.setCacheMode(v); }
    @Override public int getCacheMode() { return settings.getCacheMode(); }
    @Override public void setMixedContentMode(int v) { settings.setMixedContentMode(v); }
    @Override public int getMixedContentMode() { return settings.getMixedContentMode(); }
    @Override
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean v) {
        settings.setVideoOverlayForEmbeddedEncryptedVideoEnabled(v);
    }
    @Override
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        return settings.getVideoOverlayForEmbeddedEncryptedVideoEnabled();
    }
    @Override public void setOffscreenPreRaster(boolean v) { settings.setOffscreenPreRaster(v); }
    @Override public boolean getOffscreenPreRaster() { return settings.getOffscreenPreRaster(); }
    @Override public void setSafeBrowsingEnabled(boolean v) { settings.setSafeBrowsingEnabled(v); }
    @Override public boolean getSafeBrowsingEnabled() { return settings.getSafeBrowsingEnabled(); }
    @Override
    public void setDisabledActionModeMenuItems(int v) {
        settings.setDisabledActionModeMenuItems(v);
    }
    @Override
    public int getDisabledActionModeMenuItems() {
        return settings.getDisabledActionModeMenuItems();
    }
}
