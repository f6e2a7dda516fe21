/*
 * Shows the parking branches for one vehicle as markers on an AMap map, and opens a branch's
 * detail screen when a marker is tapped. initViews reads the vehicle id from the intent, sets up
 * the map and its listeners, moves the camera to a saved position and sends the parking request.
 * Markers are drawn only once the map has loaded and the data has arrived. onMapLoaded draws
 * whatever list is held, and the request callback redraws only if mapLoaded is already true, so
 * the markers appear whichever event comes first. The TextureMapView is passed every lifecycle
 * call of the activity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.common.util.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ParkingRequest;
import com.garsanex.xinjuchuxing.net.result.ParkingBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 所有门店地址
 */

public class ParkingBranchActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {

    @BindView(R.id.map)
    TextureMapView mMapView;
    /**
     * Taken from mMapView once in initViews; the null check there keeps a repeat call from redoing
     * the map setup.
     */
    private AMap aMap;
    /**
     * Set by onMapLoaded; the request callback checks it so it does not add markers to a map that
     * has not loaded.
     */
    private boolean mapLoaded = false;
    /**
     * After showBranchMarkers it holds the last marker added; taps do not change it.
     */
    private Marker selectedMarker;
    private String vehicleId;
    /**
     * Replaced, not merged, by each successful response; it starts empty, so onMapLoaded draws
     * nothing if the data has not come yet.
     */
    private List<ParkingBean.DataBean> parkingBranches = new ArrayList<>();
    /**
     * Markers this screen added, kept so the next redraw can destroy them before adding new ones.
     */
    private List<Marker> branchMarkers = new ArrayList<>();

    @Override
    protected void initLayout() {
        // The layout must be set before ButterKnife.bind, because binding looks up views inside
        // it.
        setContentView(R.layout.activity_parkingbranch);
        initToolbar("停车场");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vehicleId = bundle.getString("publishVehicleId");
        }
        // The value from getStringExtra is the one kept, whatever the bundle read above produced.
        vehicleId = getIntent().getStringExtra("publishVehicleId");
        if (aMap == null) {
            aMap = mMapView.getMap();
            // 初始化地图
            setupMapUi();
            //设置marker点的监听事件
            aMap.setOnMarkerClickListener(ParkingBranchActivity.this);
            //定位到保存的位置
            moveCameraToSavedLocation();
        }
        //请求停车场数据
        loadParkingBranches();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already be bound when super.onCreate returns, or this call throws
        // NullPointerException; the map view uses the saved state to restore itself.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view write its own state into the bundle that onCreate later passes back to
        // it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                ParkingBranchActivity.this.finish();
                break;
        }
    }


    @Override
    public void onMapLoaded() {
        // The flag is set before drawing, so a response that arrives later also draws its markers.
        mapLoaded = true;
        //添加门店Marker
        showBranchMarkers(parkingBranches);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // The object is the comma-joined string set in showBranchMarkers; the branch id is the part
        // before the two coordinates, so commas in the name or address don't move it: for
        // "A,7,Main St,7,31.2,121.4" the id passed on is "7".
        String info = (String) marker.getObject();
        String[] info1 = info.split(",");
        String vehBranchId = info1[info1.length - 3];
        if (marker != null) {
            Intent intent = new Intent(ParkingBranchActivity.this, BranchDetalsActivity.class);
            intent.putExtra("pickBranchId", vehBranchId);
            startActivity(intent);
        }
        // Returning true marks the tap as handled by this listener.
        return true;
    }

    /**
     * 移动到之前保存的地图坐标
     */
    private void moveCameraToSavedLocation() {
        String mapLat = (String) preferences.getString("map_lat", "");
        String mapLng = (String) preferences.getString("map_lng", "");
        // Latitude and longitude are stored as strings and parsed here, then the camera animates
        // to them at zoom level 16.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(mapLat), CommonUtils2.parseDouble(mapLng)), 16));
    }

    /**
     * 初始化地图的UI
     */
    private void setupMapUi() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        //地图右下角缩放控件
        UiSettings mUiSettings = aMap.getUiSettings();
        // All of the built-in zoom, location-button and scale controls are hidden.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        //设置定位类型
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //设置地图定位图标样式
        setupLocationStyle();
    }

    /**
     * 设置地图定位图标样式
     */
    private void setupLocationStyle() {
        // 自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        // Centres the arrow icon on the location point rather than on its bottom edge.
        myLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        //实时定位并一直朝方向
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        // Turns on the location layer, which is drawn in the style set just above.
        aMap.setMyLocationEnabled(true);
    }


    /**
     * 显示所有门店Marker
     */
    private void showBranchMarkers(List<ParkingBean.DataBean> branchesLists) {
        // clear(true) removes the map's overlays but keeps the location layer; the tracked markers
        // are then destroyed and the list emptied, so a redraw never leaves stale markers.
        aMap.clear(true);
        for (Marker marker : branchMarkers) {
            marker.destroy();
        }
        branchMarkers.clear();
        for (ParkingBean.DataBean bean : branchesLists) {
            // A fresh view and bitmap descriptor are made for every branch.
            View markerView = createMarkerView(R.mipmap.ic_point);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
            // Coordinates arrive as strings; Double.valueOf throws NumberFormatException on one
            // that is not a number, which ends the loop with only the markers added so far.
            selectedMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(Double.valueOf(bean.getBranchLat()), Double.valueOf(bean.getBranchLng())))
                    .icon(descriptor));
            // The branch id is written at both index 1 and index 3; onMarkerClick reads the one just
            // before the two coordinates.
            selectedMarker.setObject(bean.getBranchName() + "," + bean.getVehBranchId() + "," + bean.getBranchAddress() + "," + bean.getVehBranchId() + "," + bean.getBranchLat() + "," + bean.getBranchLng());
            branchMarkers.add(selectedMarker);
        }
    }

    private View createMarkerView(int resId) {
        // Inflated with no parent, so the view is only rendered into the marker bitmap and never
        // added to a layout.
        @SuppressLint("InflateParams") View customMarkerView = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = customMarkerView.findViewById(R.id.sdv_map_marker);
        TextView tvMarkerNum = customMarkerView.findViewById(R.id.tv_num);
        sdvMapMarker.setImageResource(resId);
        return customMarkerView;
    }


    private void loadParkingBranches() {
        // Sends the user id, token and vehicle id; a successful response fills parkingBranches.
        ParkingRequest request = new ParkingRequest(ServerApi.USER_ID,ServerApi.TOKEN,vehicleId);
        netManager.getData(ServerApi.Api.GET_PARKING, request, new JsonCallback<ParkingBean>(ParkingBean.class) {
            @Override
            public void onSuccess(ParkingBean result, Call call, Response response) {
                LogUtils.debug("---ParkingBranchActivity---地图数据："+response.body().toString());
                // A null result or null data leaves the previous list and markers unchanged.
                if (result != null && result.getData() != null) {
                    parkingBranches.clear();
                    parkingBranches = result.getData();
                    // If the map has not loaded yet, onMapLoaded draws this list later.
                    if (mapLoaded) {
                        //添加门店Marker
                        showBranchMarkers(parkingBranches);
                    }
                }
            }

            @Override
            public void onErrors(String err_code, String err_msg) {

            }
        });
    }
}
