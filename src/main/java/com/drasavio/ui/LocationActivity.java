/*
 * Lets the user pick a location on a Baidu map and hands it to the rest of the app. initView
 * starts the location client and a reverse geocoder. Device fixes, map taps and reverse-geocode
 * replies all end in setLocation, which keeps the latest city code, address and coordinates in
 * fields and shows the address in the text box. Pressing confirm copies those fields into
 * AppConstants.UserLocation, posts a CheckedLocation event and closes the screen. The MapView's
 * resume, pause and destroy calls follow the activity's lifecycle.
 */
package com.drasavio.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.commonlib.BaseActivity;
import com.commonlib.entity.eventbus.CheckedLocation;
import com.commonlib.manager.EventBusManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图位置选取
 */
public class LocationActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.location_et_search)
    EditText location_et_search;
    @BindView(R.id.location_search_list)
    RecyclerView location_search_list;   //搜索结果列表
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.location_search_layout)
    LinearLayout location_search_layout;
    /**
     * Created and started in initView and stopped in onDestroy, so location callbacks end
     * when the screen is destroyed.
     */
    private LocationClient locationClient;
    /**
     * Set from the first location fix only, so later fixes keep centring and marking this same
     * point.
     */
    private LatLng currentLatLng;
    private BaiduMap baiduMap;
    SuggestionSearch suggestionSearch;
    List<SuggestionResult.SuggestionInfo> suggestionList = new ArrayList<>();
    private GeoCoder geoCoder = null;
    String searchText = ""; //当前搜索内容
    /**
     * The picked location. It is written only by setLocation and read when the user confirms.
     * Until a fix or tap arrives, these keep their initial defaults, and confirm publishes them as
     * they are.
     */
    private String cityCode = "";//城市code
    private String address = "";//文字地址
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * One icon, shared by the marker for a location fix and the marker for a map tap.
     */
    BitmapDescriptor markerIcon;
    @BindView(R.id.editText)
    EditText editText;
    int pageSize = 288;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);
        titleBar.setTitle("定位");
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
        baiduMap = mapview.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置地图类型为普通地图
        //初始缩放级别
        MapStatus mMapStatus = new MapStatus.Builder().zoom(10).build();
        // Sets an absolute zoom of 10. The location listener later zooms relative to whatever
        // level is current.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        //启动定位
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(mContext);
        locationClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for coordinates in Baidu's bd09ll system, the one the map and geocoder use, so
        // fixes can be drawn and geocoded without conversion.
        option.setCoorType("bd09ll");
        // Needed so that each BDLocation carries the city code and address string read in
        // onReceiveLocation.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
        //逆地理编码
        geoCoder = GeoCoder.newInstance();
        // Replies arrive asynchronously at geoCoderListener, some time after the tap or fix that
        // asked for them.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        //地图监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {//地图点击事件
                // Clearing first keeps one marker on the map: the tapped point replaces any
                // earlier marker.
                baiduMap.clear();
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(markerIcon);
                baiduMap.addOverlay(option);
                // The picked fields don't change here. They are updated only when the
                // reverse-geocode reply reaches setLocation.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));//逆地址编码
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @OnClick({R.id.location_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_sure:
                // If no fix or tap has happened yet, these fields still hold their initial
                // defaults and are published as they are.
                AppConstants.UserLocation.cityCode = cityCode;
                AppConstants.UserLocation.address = address;
                AppConstants.UserLocation.longitude = longitude;
                AppConstants.UserLocation.latitude = latitude;
                // The static fields are set before the post, so a subscriber that reads them when
                // the event arrives sees the new values.
                EventBusManager.getInstance().post(new CheckedLocation(true));
                finish();
                break;
        }
    }

    //逆编码监听
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        //地址逆编码结果
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            // A reply without a location is dropped silently. So the "没有结果" toast below appears
            // only for a reply that has a location but an error code other than NO_ERROR.
            if (result == null || result.getLocation() == null) {
                return;
            }

            LatLng locationresult = result.getLocation();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.show(mContext, "没有结果");
            } else {
                // Appending "" turns the city code into the String that setLocation expects. The
                // coordinates come from the geocoded result.
                setLocation(result.getCityCode() + "", result.getAddress(), result.getLocation().longitude,
                        result.getLocation().latitude);
            }
        }
    };

    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null mapview means the views are not bound, so the fix is ignored.
            if (bdLocation == null || mapview == null) {
                return;
            }
            if (currentLatLng == null) {
                currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
            // Removes earlier overlays, including any marker the user placed by tapping, before
            // marking the fix.
            baiduMap.clear();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatLng);
            MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(10);
            MarkerOptions option = new MarkerOptions()
                    .position(currentLatLng)
                    .icon(markerIcon);
            // Asks for the geocoded address of the point. When the reply arrives, its values
            // overwrite the ones setLocation stores at the end of this method.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
            baiduMap.addOverlay(option);
            baiduMap.setMapStatus(u);
            // zoomBy is relative: from the initial level 10 it animates toward 20, and each later
            // fix adds another 10 to the current level.
            baiduMap.animateMapStatus(zoom);

            // Stores the location client's own city code and address right away, so the box shows
            // an address before the geocoder replies.
            setLocation(bdLocation.getCityCode() + "", bdLocation.getAddrStr(), bdLocation.getLongitude(),
                    bdLocation.getLatitude());
        }
    }

    /**
     * The only writer of the picked location. Taps, fixes and geocode replies all call it, and the
     * last call wins. The selection step puts the caret at the end of the new address.
     */
    private void setLocation(String cityCode, String address, double longitude, double latitude) {
        this.cityCode = cityCode;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        editText.setText(address);
        editText.setSelection(editText.getText().toString().length());
        WQPluginUtil.invoke();
    }


    @Override
    protected void onDestroy() {
        // Stops location updates before the activity and map are torn down, so no later callback
        // draws on a destroyed map.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
        if (mapview != null) {
            mapview.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) {
            // The Baidu MapView must be told about resume, pause and destroy to manage its
            // rendering. Each call checks for null in case the views were never bound.
            mapview.onResume();
        }
        StatisticsManager.onPageStart(mContext, "LocationActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
        StatisticsManager.onPageEnd(mContext, "LocationActivity");
    }

}
