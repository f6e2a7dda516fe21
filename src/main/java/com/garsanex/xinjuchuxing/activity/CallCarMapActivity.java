/*
 * Lets the user pick a pickup or drop-off point on an AMap map and returns it to the caller.
 * initViews reads the starting address, coordinates, city, hint and start/end flag from the intent
 * extras. The map then requests one location fix through activate. After each camera move, the
 * centre point is reverse-geocoded so that address, city and the shown text follow the map.
 * Tapping the search field opens SelectLocationActivity, and its result moves the camera. The
 * confirm button returns address, lat, lng and cityName with RESULT_OK. Back also returns
 * RESULT_OK, but with only a keyDown flag set to true.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 在地图上选择地址
 */

public class CallCarMapActivity extends BaseActivity implements LocationSource,
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * These fields are assigned directly by the generated view binder during ButterKnife.bind, so
     * they stay package-visible and are null until binding runs.
     */
    @BindView(R.id.callcar_map)
    MapView mMapView;
    @BindView(R.id.item_search)
    LinearLayout itemSearch;//选择出发地模块
    @BindView(R.id.bt_by_car)
    Button btEnsure;//确定上车地址按钮
    @BindView(R.id.et_search)
    EditText etSearch;//选择出发地编辑框
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mapLocation;//返回定位按钮
    @BindView(R.id.tv_address)
    TextView mSearchText;
    /**
     * address and city are what the confirm button returns; they start from the extras and are
     * replaced by each reverse-geocode result or picked location.
     */
    private String address, city, hint;
    /**
     * Coordinates of the chosen point: the map centre after each camera move, or the location
     * picked on the search screen.
     */
    private double latitude, longitude;
    private AMap aMap;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Position of the latest successful fix; the locate button animates the camera to it.
     */
    private LatLng currentLatLng;
    private boolean start;                                        //标记选择出发地点还是目的地点，点击事件使用
    /**
     * Reused point for reverse geocoding; onCameraChangeFinish writes the centre into it, and
     * onRegeocodeSearched replaces it with the query's point.
     */
    private LatLonPoint centerPoint;                              //屏幕中心点位置
    private GeocodeSearch geocodeSearch;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_callcarmap);
        setStatusBar(this, 66, null);
        // Binding must come before the listener calls below, because they dereference the bound
        // fields.
        ButterKnife.bind(this);
        itemSearch.setOnClickListener(this);
        btEnsure.setOnClickListener(this);
        mapLocation.setOnClickListener(this);
        // The edit box is not focusable, so a tap raises a click that opens the search screen
        // instead of a keyboard.
        etSearch.setFocusable(false);
        etSearch.setHint(R.string.ccm_et_text_search);
        etSearch.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        // getExtras is dereferenced without a check, so the extras must be present. The latitude
        // key is latitue here and in onClick, and callers must use that exact key.
        Bundle b = getIntent().getExtras();
        address = b.getString("locationCity");
        latitude = b.getDouble("latitue");
        longitude = b.getDouble("longitude");
        hint = b.getString("hint");
        start = b.getBoolean("isStart");        //表示选择地址起点还是终点
        city = b.getString("cityName");
        mSearchText.setText(address);
        // The null check keeps setupMap from running a second time on the same map.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
        geocodeSearch = new GeocodeSearch(this);//地址逆向解析
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Starts at 0,0 and is overwritten before the first query in onCameraChangeFinish.
        centerPoint = new LatLonPoint(0, 0);

    }

    private void setupMap() {
        // Registering this activity as the location source makes the map call activate and
        // deactivate when the location layer is switched on and off.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);//地图移动的监听
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//放大缩小按钮是否显示
        settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        settings.setScaleControlsEnabled(true);// 设置比例尺
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //自定义定位小蓝点的图标
        setupLocationStyle();
    }

    /**
     * 设置定位蓝点的样式
     */
    private void setupLocationStyle() {
        MyLocationStyle mLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        mLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromView(createMarkerView(R.mipmap.ic_location_arrow)));
        // 图标锚点居中
        mLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        mLocationStyle.strokeColor(Color.TRANSPARENT);
        //自定义精度范围的圆形边框宽度
        mLocationStyle.strokeWidth(0);
        // 设置定位蓝点精度圆圈的填充颜色的方法。
        mLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //设置定位类型
        mLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(mLocationStyle);
    }

    /**
     * 创建定位图标使用的View
     */
    private View createMarkerView(int resId) {
        // Inflates the marker layout, hides the first image and shows the second with resId, so
        // fromView renders only that icon.
        View markerView = View.inflate(this, R.layout.map_marker,
                null);
        SimpleDraweeView markerImageView1 = markerView.findViewById(R.id.sdv_map_marker);
        SimpleDraweeView markerImageView2 = markerView.findViewById(R.id.sdv_map_markerpoint);
        markerImageView2.setVisibility(View.VISIBLE);
        markerImageView1.setVisibility(View.GONE);
        markerImageView2.setImageResource(resId);
        return markerView;
    }

    public void searchAddress(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The answer arrives later in onRegeocodeSearched; each answer overwrites address, city
        // and the label, so the latest one to arrive wins.
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        LogUtils.debug("屏幕中心点：" + "纬度：" + target.latitude + "" + target.longitude
                + "cameraposition:" + cameraPosition.toString());
        // The centre is passed through TransDouble6 before being stored, so the returned lat/lng
        // and the query use the converted values.
        latitude = CommonUtils.TransDouble6(target.latitude);
        longitude = CommonUtils.TransDouble6(target.longitude);
        centerPoint.setLatitude(latitude);
        centerPoint.setLongitude(longitude);
        // The reverse geocode runs only when the camera stops, not in onCameraChange, which keeps
        // it to one query per move.
        searchAddress(centerPoint);

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the map's callback; onLocationChanged forwards fixes only while this is non-null.
        locationChangedListener = onLocationChangedListener;
        // A client is created only when none exists; deactivate destroys and clears it, so a later
        // activate starts a fresh fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
            // This dialog is dismissed in deactivate, which onLocationChanged calls on both
            // success and failure.
            LoadingDialog.getInstance().show(this);
        }
    }

    @Override
    public void deactivate() {
        // Dismiss, stop and destroy run whether or not a client exists; nulling locationClient
        // lets activate build a new one.
        LoadingDialog.getInstance().dismiss();
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.item_search://选择出发地(搜索框)
            case R.id.et_search:
                Bundle bd = new Bundle();
                bd.putString("locationCity", address);
                bd.putDouble("latitue", latitude);
                bd.putString("cityName", city);
                bd.putDouble("longitude", longitude);
                // Request code 101 marks a start point and 102 an end point; both send the same
                // extras with a different hint.
                if (start == true) {
                    bd.putString("hint", getResources().getString(R.string.select_location));
                    openActivityForResult(SelectLocationActivity.class, bd, 101);
                } else {
                    bd.putString("hint", getResources().getString(R.string.select_location_down));
                    openActivityForResult(SelectLocationActivity.class, bd, 102);
                }
                break;
            case R.id.sdv_map_location://定位
                // Moves to the last fix stored by onLocationChanged, at zoom 15.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        currentLatLng, 15));
                break;
            case R.id.bt_by_car: //确认上车地址按钮
                // The result keys select_location, lat, lng and cityName are the same keys
                // onActivityResult reads back from SelectLocationActivity.
                Intent intent = new Intent();
                intent.putExtra("select_location", address);
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("cityName", city);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying keyDown=true is ignored; otherwise the picked point replaces the
        // current one, and a missing lat or lng defaults to -1.
        if (resultCode == RESULT_OK) {
            if (!data.getBooleanExtra("keyDown", false)) {
                address = data.getStringExtra("select_location");
                latitude = data.getDoubleExtra("lat", -1);
                longitude = data.getDoubleExtra("lng", -1);
                city = data.getStringExtra("cityName");
                mSearchText.setText(address);
                // Moving the camera also ends in onCameraChangeFinish, whose reverse geocode may
                // replace the picked address with the one found for the new centre.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), 15));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mMapView is dereferenced right after super.onCreate, so it must already be bound by the
        // time that call returns.
        mMapView.onCreate(bundle);
    }

    /**
     * 地图生命周期的管理
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The MapView stores its own state in outState, and onCreate passes that bundle back to
        // it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with keyDown=true and no location, so the caller can tell leaving
        // from confirming; the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("keyDown", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while activate's listener is set; deactivate clears it, so at
        // most one fix is processed per activation.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LogUtils.info("AmapErr--------定位成功，精度：" + amapLocation.getLongitude() + ""
                        + amapLocation.getLatitude());
                amapLocation.getCity();
                LogUtils.info("aMapLocation.getCity()" + amapLocation.getCity());
                amapLocation.getCityCode();
                LogUtils.info("aMapLocation.getCityCode()" + amapLocation.getCityCode());
                // Forwarding the fix to the map's listener draws the location dot in the custom
                // style.
                locationChangedListener.onLocationChanged(amapLocation);
                currentLatLng = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                // The camera moves to latitude/longitude, which is the point from the extras or
                // the last pick, not the fix; the fix is kept in currentLatLng for the locate
                // button.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), 15));
                // Stopping after the first successful fix makes locating one-shot.
                deactivate();
            } else {
                String errText = amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                LogUtils.debug("AmapErr----------" + errText);
                deactivate();
                ToastUtils.show(this, getString(R.string.map_text_faillocation));
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 逆地址解析结果
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 with a non-null formatted address updates state; any other outcome
        // leaves the previous address and city in place.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress()
                        .getFormatAddress(); // 逆转地里编码不是每次都可以得到对应地图上的opi
                centerPoint = result.getRegeocodeQuery().getPoint();
                boolean cityName = TextUtils.isEmpty(result.getRegeocodeAddress().getCity());
                // City falls back to the province when the city is empty; for example, a result
                // with an empty city and province P sets city to P.
                String cityName1 = cityName == true ? result.getRegeocodeAddress().getProvince() : result.getRegeocodeAddress().getCity();
                address = addressName;
                city = cityName1;
                mSearchText.setText(addressName);
                LogUtils.debug("屏幕中心地址：" + address + "" + city);
            }
        }
    }

}
