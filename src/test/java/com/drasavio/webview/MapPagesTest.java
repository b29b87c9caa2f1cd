/*
 * Checks the map pages a WebPageActivity opens. Static hooks on LocationClient and GeoCoder supply
 * the device location and the reverse-geocode result. A test triggers a page either through a JS
 * bridge call or through a link that the CommWebView's client intercepts. It then checks
 * AppConstants.UserLocation, the script sent back to the page and the intent that starts
 * navigation. tearDown destroys every page built through WebPages and clears the hooks, so one
 * test's location does not reach the next.
 */
package com.drasavio.webview;

import static com.drasavio.webview.WebPages.call;
import static com.drasavio.webview.WebPages.lastScript;
import static com.drasavio.webview.WebPages.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.drasavio.AppConstants;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.LocationActivity;
import com.drasavio.ui.MapNavigationActivity;
import com.drasavio.ui.webview.WebPageActivity;
import com.drasavio.ui.webview.widget.CommWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map pages as the web page opens them: picking a location, and a place to navigate to. */
@RunWith(RobolectricTestRunner.class)
public class MapPagesTest {

    /**
     * Keeps track of the activities built through it, so tearDown can destroy them all.
     */
    private final WebPages pages = new WebPages();

    @After
    public void tearDown() {
        pages.destroyAll();
        LocationClient.testLocation = null;
        GeoCoder.testAddress = null;
        GeoCoder.testCityCode = 0;
    }

    /**
     * Opens a shop page from a new HomeActivity and follows to the WebPageActivity it starts.
     */
    private WebPageActivity webPage() throws Exception {
        HomeActivity home = pages.home(Backend.server(), false);
        PageManager.openWebPage(home, "https://h5.stub.invalid/page/shop/index.html", "门店");
        return pages.follow(home);
    }

    @Test
    public void pickedLocationIsKeptAndAnswersThePage() throws Exception {
        // Supplies the location LocationClient reports; LocationActivity shows its address as the
        // starting text.
        LocationClient.testLocation = new BDLocation(30.27, 120.15, "179", "杭州市西湖区文一路");
        CommWebView web = web(webPage());
        // The checkLocation bridge call starts LocationActivity from the most recent page.
        call(web, "checkLocation", null);
        LocationActivity location = pages.follow(pages.last().get());
        EditText address = location.findViewById(R.id.editText);
        assertEquals("杭州市西湖区文一路", address.getText().toString());

        // A tap that the geocoder cannot place keeps the address; one it places takes that address.
        MapView map = location.findViewById(R.id.mapview);
        // With no geocoder address set, a tap on the map leaves the address text as it was.
        map.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州市西湖区文一路", address.getText().toString());
        GeoCoder.testAddress = "杭州市上城区湖滨路";
        GeoCoder.testCityCode = 179;
        map.performClick();
        // With an address and city code set, the geocode result arrives off the main thread, so
        // the text is polled until it changes.
        Backend.waitFor(() -> "杭州市上城区湖滨路".equals(address.getText().toString()));

        location.findViewById(R.id.location_sure).performClick();
        assertTrue(location.isFinishing());
        // Confirming stores the city code as text and the tapped address, but keeps the latitude
        // of the first location.
        assertEquals("179", AppConstants.UserLocation.cityCode);
        assertEquals("杭州市上城区湖滨路", AppConstants.UserLocation.address);
        assertEquals(30.27, AppConstants.UserLocation.latitude, 1e-9);
        // The web page is answered through the callback script with argument 1, which can arrive
        // after the finish, so it is polled.
        Backend.waitFor(() -> "window[\"cb\"](1)".equals(lastScript(web)));
    }

    @Test
    public void mapLinkShowsThePlaceAndNavigatesWithAnInstalledMapApp() throws Exception {
        WebPageActivity page = webPage();
        // The destination sits URI-encoded in the android parameter; returning true means the
        // WebView does not load the link and the app opens MapNavigationActivity centered on
        // 30.25, 120.16.
        String link = "https://m.amap.com/callAPP?android=" + android.net.Uri.encode("androidamap://route?dlat=30.25&dlon=120.16");
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), link));
        MapNavigationActivity map = pages.follow(page);
        MapView mapView = map.findViewById(R.id.mapview);
        assertEquals(30.25, mapView.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(120.16, mapView.getMap().getMapStatus().target.longitude, 1e-9);

        map.findViewById(R.id.map_navigation_openMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No map app is installed yet, so choosing navigation shows a toast and starts nothing.
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing the Baidu Maps package makes it an option in the chooser dialog; picking it
        // starts a baidumap direction URI with the same coordinates.
        shadowOf(map.getPackageManager()).installPackage(baidu);
        map.findViewById(R.id.map_navigation_openMap).performClick();
        WebPageTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图");
        Intent navigate = shadowOf(map).getNextStartedActivity();
        assertTrue(navigate.getDataString().startsWith("baidumap://map/direction?destination=latlng:30.25,120.16"));
    }
}
