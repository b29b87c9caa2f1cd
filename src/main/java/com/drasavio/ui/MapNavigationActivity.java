/*
 * Shows one address on a Baidu map and offers to open external navigation to it. initView reads
 * lat, lon and address from the launching intent, draws a small layout holding the address into a
 * bitmap marker, centres the map there and zooms in. The open-map button passes the same three
 * values to DialogManager's navigation dialog.
 */
package com.drasavio.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.commonlib.BaseActivity;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

/**
 * 地图导航
 */
public class MapNavigationActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.mapview)
    MapView mapview;
    private BaiduMap baiduMap;
    /**
     * Filled from intent extras in initView and reused by the navigation button.
     */
    double latitude;
    double longitude;
    String address;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_navigation;
    }

    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);
        titleBar.setTitle("导航");
        baiduMap = mapview.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置地图类型为普通地图
        // A missing extra defaults to 0, so without coordinates the marker sits at latitude 0,
        // longitude 0.
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lon", 0);
        // Null when the extra is absent. It is still shown as the marker text and passed to the
        // dialog as it is.
        address = getIntent().getStringExtra("address");
        //加载自定义地图覆盖物
        View mapItem = View.inflate(mContext, R.layout.layout_map_location, null);
        TextView info = (TextView) mapItem.findViewById(R.id.map_location_info);
        info.setText(address);
        // fromView snapshots the inflated view, so the address text must be set before this call.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mapItem);
        LatLng latLng = new LatLng(latitude, longitude);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // zoomBy is relative: it raises the current level by 14 rather than setting level 14.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(14));
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        baiduMap.addOverlay(markerOptions);
        WQPluginUtil.invoke();
    }


    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    int pageSize = 288;


    @OnClick({R.id.map_navigation_openMap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_navigation_openMap:
                // Uses the values read in initView; the intent is not read again here.
                DialogManager.getInstance(mContext).showNavigationDialog(latitude, longitude, address);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onPageStart(mContext, "MapNavigationActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "MapNavigationActivity");
    }
}
