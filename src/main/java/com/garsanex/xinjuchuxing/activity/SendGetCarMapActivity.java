/*
 * Shows a map on which the user picks a car-drop location, either by moving the map centre or by
 * searching, and returns it to the caller. On first activation the map takes one location fix. The
 * fix moves the camera, each finished camera move reverse-geocodes the centre, and the geocode
 * result fills selectedAddress, cityName and the address text. The search row opens
 * SelectLocationActivity, whose result recentres the map. The confirm button returns address,
 * latitude, longitude and city with RESULT_OK, while Back returns RESULT_OK with only keyDown set.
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
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class SendGetCarMapActivity extends BaseActivity implements
        LocationSource, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.callcar_map)
    MapView mMapView;
    @BindView(R.id.item_search)
    LinearLayout itemSearch;
    @BindView(R.id.bt_by_car)
    Button btEnsure;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mapLocation;
    @BindView(R.id.tv_address)
    TextView mSearchText;

    //用来在地图上显示当前设置的位置
    private AMap map;
    //地图回到到选择的位置
    private double latitude, longitude;

    //定位开始使用
    private LocationSource.OnLocationChangedListener locationListener;
    //定位启动类
    private AMapLocationClient locationClient;
    //GPS定位设置
    private AMapLocationClientOption locationOption;
    /**
     * Last location fix; the locate icon recentres the map on it.
     */
    private LatLng currentLatLng;
    //逆编码
    private LatLonPoint centerPoint;
    /**
     * Created in initViews with this activity as listener, so reverse-geocode answers arrive in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;

    //存车地址（显示在输入框中）
    private String selectedAddress;

    /**
     * Set by reverse geocoding, or by a search result, and returned on confirm; null until one of
     * those happens.
     */
    private String cityName;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_send_get_car_map);
        setStatusBar(this, 0x42, null);
        ButterKnife.bind(this);


        itemSearch.setOnClickListener(this);
        btEnsure.setOnClickListener(this);
        mapLocation.setOnClickListener(this);
        // The search field is not focusable, so a tap reaches onClick and opens the search screen
        // instead of the keyboard.
        etSearch.setFocusable(false);
        etSearch.setHint(R.string.ccm_et_text_search);
        etSearch.setOnClickListener(this);

    }


    @Override
    protected void initViews() {
        final Bundle bundle = getIntent().getExtras();
        // These extra keys, including the spelling "latitue", must match what the launching screen
        // puts; onClick reuses the same keys when it opens SelectLocationActivity.
        selectedAddress = bundle.getString("locationCity");
        latitude = bundle.getDouble("latitue");
        longitude = bundle.getDouble("longitude");
        // The text starts from the map_location preference, with a prompt as default, and is
        // overwritten once reverse geocoding succeeds.
        mSearchText.setText(preferences.getString("map_location", "请点击选择地址"));
        // The null check runs initMap, and with it the listener registration, only once per
        // instance.
        if (map == null)

        {
            map = mMapView.getMap();
            initMap();
        }
        geocodeSearch = new GeocodeSearch(this);

        geocodeSearch.setOnGeocodeSearchListener(this);

        // One point object is reused and updated on every camera move, so it must exist before the
        // first onCameraChangeFinish call.
        centerPoint = new LatLonPoint(0f, 0f);

    }

    /**
     * Styles the location marker as the arrow icon centred on the point, with a transparent
     * accuracy circle and zero-width stroke, then turns the location layer on.
     */
    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon((BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow)));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationType(5);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A result flagged keyDown, as this activity's own Back handler produces, leaves the
            // current selection untouched.
            if (!data.getBooleanExtra("keyDown", false)) {
                selectedAddress = data.getStringExtra("select_location");
                // Missing coordinates fall back to -1.
                latitude = data.getDoubleExtra("lat", -1);
                longitude = data.getDoubleExtra("lng", -1);
                cityName = data.getStringExtra("cityName");
                mSearchText.setText(selectedAddress);
                // When this camera move ends, onCameraChangeFinish reverse-geocodes the new centre
                // and may replace the address and city just set with the geocoded ones.
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15f);
                map.animateCamera(cu);
            }
        }
    }


    /**
     * 初始化 设置高德地图
     */
    private void initMap() {
        // Registering this activity as location source makes the map call activate when the
        // location layer is switched on below.
        map.setLocationSource(this);
        map.setOnMapLoadedListener(this);
        map.setOnCameraChangeListener(this);
        UiSettings mUiSettings = map.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        map.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        map.setMyLocationType(1);

        initLocationStyle();

    }

    /**
     * 逆编码定位
     */
    public void reverseGeocode(LatLonPoint centerPoint) {
        // Asks for addresses within 200 metres of the point in AMAP coordinates; the call is
        // asynchronous and answers in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(centerPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        // A client is built only when none exists; deactivate destroys it and sets it to null, so
        // a later activate starts a fresh one. The loading dialog stays up until deactivate
        // dismisses it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            LoadingDialog.getInstance().show(this);

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Runs after every fix or failure in onLocationChanged, so each activation takes only one
        // position; the null check covers a client that is already released.
        LoadingDialog.getInstance().dismiss();
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate cleared the listener are ignored.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                LogUtils.info("AmapErr--------" + "定位成功，" + "精度：" + amapLocation.getLongitude() + "纬度：" + amapLocation.getLatitude());
                //显示系统小蓝点
                locationListener.onLocationChanged(amapLocation);
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Centring on the fix at zoom 15 ends in onCameraChangeFinish, which turns the
                // position into an address.
                CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15f);
                map.animateCamera(camera);
                deactivate();
            } else {
                // A non-zero error code also stops locating and shows a failure toast, and the
                // camera stays where it was.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.debug("AmapErr----------" + errText);
                deactivate();
                ToastUtils.show(this, getString(R.string.map_text_faillocation));
            }
        }
    }


    @Override
    public void onCameraChangeFinish(CameraPosition postion) {
        // Called when a pan or zoom settles; the new centre becomes the coordinates to return
        // before its address is known.
        LatLng target = postion.target;
        LogUtils.debug("屏幕中心点：纬度：" + target.latitude + "精度------" + target.longitude + "cameraposition:" + postion.toString());
        latitude = target.latitude;
        longitude = target.longitude;
        centerPoint.setLatitude(latitude);
        centerPoint.setLongitude(longitude);
        reverseGeocode(centerPoint);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_search:
            // The row and the field both open the search screen with request code 101, passing the
            // current address, centre and a hint.
            case R.id.et_search: {
                Bundle bundle = new Bundle();
                bundle.putString("locationCity", selectedAddress);
                bundle.putDouble("latitue", latitude);
                bundle.putDouble("longitude", longitude);
                bundle.putString("hint", "请输入地址");
                openActivityForResult(SelectLocationActivity.class, bundle, 101);
                break;
            }
            case R.id.bt_by_car: {
                // Latitude and longitude follow the map centre, while address and city hold the
                // latest successful reverse geocode or search result.
                Intent intent = new Intent();
                intent.putExtra("select_location", selectedAddress);
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("cityName", cityName);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;

            case R.id.sdv_map_location:
                // Recentres on the last location fix at zoom 15.
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f);
                map.animateCamera(cu);
                break;

            default:
                break;
        }
    }

    /**
     * 搜索坐标回调（省略）
     *
     * @param geocodeResult
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 逆编码回调，查询结果有关
     *
     * @param regeocodeResult 第一个参数表示一个Result对象，包含逆地理编码的结果信息
     * @param errorCode       第二个参数表示错误码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        // Only a success code with a non-null formatted address updates the selection; otherwise
        // the previous address and city stay.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                centerPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                // When the city is empty, the province is used instead.
                cityName = TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity()) ?
                        regeocodeResult.getRegeocodeAddress().getProvince() :
                        regeocodeResult.getRegeocodeAddress().getCity();
                selectedAddress = address;
                mSearchText.setText(address);
                LogUtils.debug("屏幕中心地址：" + selectedAddress + ",城市：" + cityName);
            }
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call here and below is forwarded to the MapView, which needs onCreate,
        // onResume, onPause, onSaveInstanceState and onDestroy to manage the map.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate, so it must already be bound by then.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with RESULT_OK and keyDown true, so the caller can tell a cancel from a
        // choice; super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("keyDown", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
