/*
 * Shows a map with a driving or walking route from the device's current location to a destination
 * read from the launching intent. It then lets the user hand the trip to an installed external map
 * app or to the in-app GPSNavActivity. onCreate binds the views and sets up the map, and the map's
 * location layer calls activate to start a location client. The first good fix in
 * onLocationChanged stores the start point and runs searchRoute, whose asynchronous answers arrive
 * in onDriveRouteSearched or onWalkRouteSearched and redraw the map. Tapping tv_car or tv_walk
 * sets routeType and searches again, and routeType then picks the mode used by every navigation
 * launcher.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.garsanex.dependencieslib.overlay.DriveRouteOverlay;
import com.garsanex.dependencieslib.overlay.WalkRouteOverlay;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LatLngConverter;
import com.garsanex.dependencieslib.utils.NavigationHelper;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;

/**
 * 显示驾车、步行的路线规划的页面。
 */
public class RoutePoiActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        RouteSearch.OnRouteSearchListener {

    /**
     * Start of every route query. onLocationChanged replaces it on each successful fix, so any
     * search made before the first fix uses this fixed point.
     */
    private LatLonPoint startpoint = new LatLonPoint(39.942295, 116.335891);//起点
    /**
     * Built once in initViews from mEndLat and mEndLng. It also positions the destination marker
     * and is passed to GPSNavActivity.
     */
    private LatLonPoint endpoint;//终点
    private AMap aMap;
    /**
     * Created lazily by showProgress and then reused; dismissProgress does nothing while it is
     * still null.
     */
    private ProgressDialog progDialog = null;

    /**
     * Callback the map hands to activate. It is non-null only between activate and deactivate, and
     * onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mAMapLocationClient;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Defaults to 0, so the navigation launchers use driving until tv_walk is tapped.
     */
    private int routeType;    //路径方式，0：驾车，1：步行

    /**
     * The start coordinates stay 0.0 until the first successful fix, so launching navigation
     * before then passes zeros.
     */
    private double mStartLat;// 起点纬度
    private double mStartLng;// 起点经度
    private double mEndLat;// 终点纬度
    private double mEndLng;//终点经度

    /**
     * Address text of the latest fix, passed to the AMap route launcher as the start name; it
     * stays empty until a fix arrives.
     */
    private String mAddress = "";

    @BindView(R.id.guide_map)
    MapView mGuideMap;
    @BindView(R.id.tv_car)
    TextView mTvCar;
    @BindView(R.id.tv_walk)
    TextView mTvWalk;
    @BindView(R.id.btn_to_guide)
    Button mBtnToGuide;

    /**
     * Hands the route to the Baidu map app. Each coordinate pair goes through
     * NavigationHelper.gcj02ToBd09, and index 0 of the result is used as latitude and index 1 as
     * longitude. A mode of 0 asks for driving, 1 asks for walking, and any other value opens
     * nothing.
     */
    private void launchThirdPartyNav(int mode) {
        String android_bd_start_lat = "" + this.mStartLat;
        String android_bd_start_lng = "" + this.mStartLng;
        String android_bd_lat = "" + this.mEndLat;
        String android_bd_lng = "" + this.mEndLng;

        double android_start_lat = Double.parseDouble(android_bd_start_lat);
        double android_start_lng = Double.parseDouble(android_bd_start_lng);
        double androidend_lat = Double.parseDouble(android_bd_lat);
        double androidend_lng = Double.parseDouble(android_bd_lng);

        // The conversion is called once per component, so each point is converted twice with the
        // same arguments.
        double android_real_start_lat = NavigationHelper.gcj02ToBd09(android_start_lat, android_start_lng)[0];
        double android_real_start_long = NavigationHelper.gcj02ToBd09(android_start_lat, android_start_lng)[1];
        double android_real_lat = NavigationHelper.gcj02ToBd09(androidend_lat, androidend_lng)[0];
        double android_real_long = NavigationHelper.gcj02ToBd09(androidend_lat, androidend_lng)[1];

        switch (mode) {
            case 0:
                NavigationHelper.openBaiduRoute(RoutePoiActivity.this, android_real_start_lat + "", android_real_start_long + "", android_real_lat + "", android_real_long + "", "driving");
                break;
            case 1:
                NavigationHelper.openBaiduRoute(RoutePoiActivity.this, android_real_start_lat + "", android_real_start_long + "", android_real_lat + "", android_real_long + "", "walking");
                break;
            default:
                break;
        }
    }

    /**
     * Left empty because onCreate sets the layout directly with setContentView.
     */
    @Override
    protected void initLayout() {

    }

    /**
     * Inflates map_marker with only its main image visible, so BitmapDescriptorFactory.fromView
     * can turn the view into a marker icon.
     */
    private View createMarkerView(int resId) {
        View view = View.inflate(RoutePoiActivity.this, R.layout.map_marker, null);
        SimpleDraweeView mark = view.findViewById(R.id.sdv_map_marker);
        SimpleDraweeView markerPoint = view.findViewById(R.id.sdv_map_markerpoint);
        markerPoint.setVisibility(View.GONE);
        mark.setImageResource(resId);
        return view;
    }

    /**
     * Places a non-clickable ic_car marker at endpoint, anchored at its bottom centre so the
     * icon's tip sits on the destination. Both route callbacks call this right after aMap.clear,
     * so the destination marker comes back after every redraw, even when the search fails.
     */
    private void addDestinationMarker() {
        View view = createMarkerView(R.mipmap.ic_car);
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 1.0f)
                .position(LatLngConverter.convertToLatLng(endpoint))
                .icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setClickable(false);
    }

    private void dismissProgress() {
        if (this.progDialog != null) {
            this.progDialog.dismiss();
        }

    }

    /**
     * Opens the AMap app with the raw start and end coordinates and mAddress as the start name.
     * The last argument encodes the mode: routeType 0 sends "2" and routeType 1 sends "4".
     */
    private void openExternalMap() {
        String mstartlat = mStartLat + "";
        String mstartlng = mStartLng + "";
        String mEndlat = mEndLat + "";
        String mEndlng = mEndLng + "";
        NavigationHelper.openAmapRoute(this, this.getResources().getString(R.string.app_name), mstartlat, mstartlng, mAddress, mEndlat, mEndlng, "", (routeType == 0 ? 2 : 4) + "");
    }

    /**
     * The activity itself is the listener for all three views, and onClick dispatches on the view
     * id.
     */
    private void bindClickListeners() {
        mTvCar.setOnClickListener(this);
        mTvWalk.setOnClickListener(this);
        mBtnToGuide.setOnClickListener(this);
    }

    /**
     * Replaces the default location marker with ic_location_arrow centred on the position. The
     * accuracy circle is hidden by a transparent stroke and fill and a zero stroke width.
     */
    private void setupLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Opens GPSNavActivity with both raw coordinate pairs, routeType under "mode", and the two
     * LatLonPoint values as parcelables. The receiving screen must read these exact keys.
     */
    private void startGpsNav() {
        Bundle bundle = new Bundle();
        bundle.putDouble("mStartLat", mStartLat);
        bundle.putDouble("mStartLng", mStartLng);
        bundle.putDouble("mEndLat", mEndLat);
        bundle.putDouble("mEndLng", mEndLng);
        bundle.putInt("mode", routeType);
        LogUtils.debug("----POI--mStartLat>" + mStartLat + "---" + mStartLng);
        LogUtils.debug("----POI--mEndLat>" + mEndLat + "---" + mEndLng);
        bundle.putParcelable("mStartLatlng", startpoint);

        bundle.putParcelable("destinationPoint", endpoint);

        openActivity(GPSNavActivity.class, bundle);
    }

    /**
     * Builds the action sheet from the installed apps in a fixed order, AMap first and then Baidu,
     * with the built-in option always last. Because of this, a given position does not always name
     * the same app, so the click handler re-checks which apps are installed to map a position back
     * to its app.
     */
    private void showNavDialog() {
        final ArrayList<String> titleList = new ArrayList<>();
        if (NavigationHelper.isAmapInstalled()) {
            titleList.add("高德地图");
        }
        if (NavigationHelper.isBaiduMapInstalled()) {
            titleList.add("百度地图");
        }
        titleList.add("内置地图");
        // An array of the exact size lets toArray fill it in place.
        String[] itemTitle = new String[titleList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, titleList.toArray(itemTitle), null);
        dialog.title("请选择导航种类");

        //设置主题色
        dialog.titleBgColor(getResources().getColor(R.color.white));
        dialog.titleTextColor(getResources().getColor(R.color.color_text_content));
        dialog.itemTextColor(getResources().getColor(R.color.color_text_important));
        dialog.lvBgColor(getResources().getColor(R.color.white));
        dialog.cancelTextColor(getResources().getColor(R.color.color_text_important));
        dialog.cancelTextSize(16.0f);
        dialog.layoutAnimation((LayoutAnimationController) null);
        dialog.cancelText("取消");
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with only Baidu installed, the list is [百度地图, 内置地图]. Position 0 fails
                // the AMap check and goes to launchThirdPartyNav, and position 1 fails the
                // both-installed check and goes to startGpsNav. Position 2 exists only when both
                // apps are installed.
                switch (position) {
                    case 0:
                        if (NavigationHelper.isAmapInstalled()) {
                            openExternalMap();
                        } else if (NavigationHelper.isBaiduMapInstalled()) {
                            launchThirdPartyNav(routeType);
                        } else {
                            startGpsNav();
                        }
                        dialog.dismiss();
                        break;
                    case 1:
                        dialog.dismiss();
                        // 只有两个第三方地图都已安装时，第二项才是百度地图
                        if (NavigationHelper.isAmapInstalled() && NavigationHelper.isBaiduMapInstalled()) {
                            //启动第三方地图进行导航
                            launchThirdPartyNav(routeType);
                        } else {
                            startGpsNav();
                        }
                        break;
                    case 2:
                        dialog.dismiss();
                        startGpsNav();
                        break;
                    default:
                        break;

                }
            }

        });
    }

    /**
     * Routes the map's location requests through this activity's activate and deactivate, and
     * hides the built-in zoom, locate and scale controls. setupLocationStyle runs last and enables
     * the location layer again with its own marker style.
     */
    private void initMap() {
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        aMap.setMyLocationType(1);// 设置定位的类型为定位模式
        setupLocationStyle();
    }

    /**
     * 显示进度框
     */
    private void showProgress() {
        // One dialog is reused across searches, and its settings are applied again on each call.
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");

        progDialog.show();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is created only if none exists, so repeated activate calls keep a single
        // client. deactivate nulls the field, so the next activate builds a fresh client.
        mListener = listener;
        if (mAMapLocationClient == null) {
            mAMapLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mAMapLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mAMapLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called from onPause as well as by the map, so location updates stop whenever the screen
        // leaves the foreground.
        mListener = null;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
        }
        mAMapLocationClient = null;
    }

    /**
     * Reads the destination from the string extras endLat and endLng and converts them with
     * CommonUtils2.parseDouble. The intent must carry extras, because getExtras returns null
     * otherwise and this line throws.
     */
    @Override
    protected void initViews() {
        //获得地址
        String endLat = getIntent().getExtras().getString("endLat");
        String endLng = getIntent().getExtras().getString("endLng");
        mEndLat = CommonUtils2.parseDouble(endLat);
        mEndLng = CommonUtils2.parseDouble(endLng);

        LogUtils.debug("----POI--get--endLat-->" + mEndLat + mEndLng);

        endpoint = new LatLonPoint(mEndLat, mEndLng);

        // The listener registered here is the only path by which route results reach
        // onDriveRouteSearched and onWalkRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * searchRoute never requests bus routes, so this stays empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Each mode tap stores routeType first, because the navigation launchers read it later. It
     * then recolours the two tabs, starts a new search with mode 0, and turns the guide button
     * back on in case a failed search turned it off.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_car:
                routeType = 0;
                mTvCar.setTextColor(getResources().getColor(R.color.master_color));
                mTvWalk.setTextColor(getResources().getColor(R.color.text_grey));
                searchRoute(2, 0);
                setGuideButtonEnabled(true);
                break;
            case R.id.tv_walk:
                routeType = 1;
                mTvCar.setTextColor(getResources().getColor(R.color.text_grey));
                mTvWalk.setTextColor(getResources().getColor(R.color.master_color));
                searchRoute(3, 0);
                setGuideButtonEnabled(true);
                break;
            case R.id.btn_to_guide:
                showNavDialog();
                break;
        }
    }

    /**
     * ButterKnife.bind must run before mGuideMap is used, and mGuideMap.onCreate must run before
     * getMap, so that aMap and initMap work on a live MapView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_poi);

        initToolbar("路径规划");
        ButterKnife.bind(this);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mGuideMap.onCreate(savedInstanceState);
        // aMap is null on a fresh instance, so the map is fetched and configured once per
        // activity.
        if (aMap == null) {
            aMap = mGuideMap.getMap();
            initMap();
        }
        bindClickListeners();

    }

    /**
     * Releases the MapView and any location client still held; when onPause has run, deactivate
     * has already destroyed the client and set the field to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGuideMap.onDestroy();
        if (null != mAMapLocationClient) {
            mAMapLocationClient.onDestroy();
        }
    }

    /**
     * Runs as the RouteSearch callback for calculateDriveRouteAsyn. It always dismisses the
     * progress dialog and clears every overlay, then redraws the destination marker. It draws only
     * the first returned path, with traffic colouring. A result code other than 1000 disables the
     * guide button, and an empty path list draws nothing more.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        dismissProgress();
        aMap.clear(true);// 清理地图上的所有覆盖物
        addDestinationMarker();
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setTrafficEnabled(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.addToMap();// 添加驾车路线添加到地图上显示
                    drivingRouteOverlay.addStartAndEndMarker();//显示驾车起点和终点
                    drivingRouteOverlay.zoomToSpan();//将路线移动到可视区域

                    int dis = (int) drivePath.getDistance();//获取长度
                    int dur = (int) drivePath.getDuration();//获取时间
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show(this, R.string.no_result);
                }

            } else {
                ToastUtils.show(this, R.string.no_result);
            }
        } else {
            ToastUtils.show(this, "驾车路线规划失败");
            setGuideButtonEnabled(false);
        }
    }

    /**
     * Acts only while the map's listener is attached. A good fix (error code 0) feeds the map's
     * location dot, becomes the new start, triggers a drive search, and then destroys the client.
     * A failed fix shows a toast and calls startLocation again to retry.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                LogUtils.e("AmapErr------amapfragment-----定位成功，精度：" + aMapLocation.getLongitude() + "纬度：" + aMapLocation.getLatitude());
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                mStartLat = aMapLocation.getLatitude();//设置起点纬度
                mStartLng = aMapLocation.getLongitude();//设置起点经度
                mAddress = aMapLocation.getAddress();


                LogUtils.debug("----POI--get--startLat-->" + mStartLat + mStartLng);

                startpoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                searchRoute(routeType == 1 ? 3 : 2, 0);

                //定位完成，关闭定位，释放资源
                if (null != mAMapLocationClient) {
                    mAMapLocationClient.onDestroy();
                    mAMapLocationClient = null;
                }

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode()
                        + ": " + aMapLocation.getErrorInfo();
                LogUtils.e("AmapErr------amapfragment-----" + errText);
                ToastUtils.show(this, "定位失败，请重新定位");
                //否则，重新定位
                mAMapLocationClient.startLocation();
                return;
            }
        }
    }

    /**
     * deactivate runs after the MapView pause, so the location client is stopped and destroyed
     * while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        mGuideMap.onPause();

        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGuideMap.onResume();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    /**
     * The MapView saves its own state in outState, so onCreate can restore it through
     * mGuideMap.onCreate(savedInstanceState).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGuideMap.onSaveInstanceState(outState);
    }

    /**
     * Mirrors onDriveRouteSearched for walking: it clears the map, redraws the destination marker,
     * then draws the first path. Code 3003 gets its own toast saying the distance is too far to
     * walk, and any code other than 1000 disables the guide button.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        dismissProgress();
        aMap.clear(true);
        addDestinationMarker();
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());

                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.addStartAndEndMarker();
                    walkRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show(this, R.string.no_result);
                }
            } else {
                ToastUtils.show(this, R.string.no_result);
            }
        } else if (rCode == 3003) {
            ToastUtils.show(this, "距离太远，不建议步行");
            setGuideButtonEnabled(false);
        } else {
            ToastUtils.show(this, "步行路线规划失败");
            setGuideButtonEnabled(false);
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRoute(int pathRouteType, int routeMode) {
        if (startpoint == null) {
            ToastUtils.show(this, "起点未设置");
            return;
        }
        if (endpoint == null) {
            ToastUtils.show(this, "终点未设置");
        }
        //显示进度框
        showProgress();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startpoint, endpoint);
        // 驾车路径规划
        if (pathRouteType == 2) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeMode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (pathRouteType == 3) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, routeMode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * Toggles clickability and swaps the background between master_color and btn_background.
     * Failed searches turn the button off, and each mode tap in onClick turns it back on.
     */
    private void setGuideButtonEnabled(boolean enabled) {
        mBtnToGuide.setClickable(enabled);
        mBtnToGuide.setBackgroundColor(enabled ? getResources().getColor(R.color.master_color)
                : getResources().getColor(R.color.btn_background));
    }
}
