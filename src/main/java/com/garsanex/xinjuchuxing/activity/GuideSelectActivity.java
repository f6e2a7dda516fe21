/*
 * Shows the pickup and return branches of an order on an AMap map and plans a driving route from
 * the user's position to one of them. It then passes the start and destination coordinates to an
 * external map app or an in-app navigator. initLayout binds the views and registers the activity
 * as the map's location source, so the map calls activate, which starts the location client;
 * initViews reads the order and creates the RouteSearch. The first good fix in onLocationChanged
 * records the position and calls routeToSelectedBranch. That route's async result returns in
 * onDriveRouteSearched, which redraws the markers and the path. Tapping a marker re-routes to it,
 * and the guide button opens navigation once a fix exists.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garsanex.dependencieslib.overlay.DriveRouteOverlay;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LatLngConverter;
import com.garsanex.dependencieslib.utils.NavigationHelper;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.OrderBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;

/**
 * 导航方式选择页面
 */
public class GuideSelectActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.guide_map)
    MapView guideMap;
    @BindView(R.id.guide_back)
    ImageView guideBack;
    @BindView(R.id.guide_get_address)
    TextView mTvTakeAddress;
    @BindView(R.id.ll_get_address)
    LinearLayout mLlTakeAddress;
    @BindView(R.id.guide_send_address)
    TextView mTvReturnAddress;
    @BindView(R.id.ll_send_address)
    LinearLayout mLlReturnAddress;
    @BindView(R.id.btn_to_guide)
    Button btnToGuide;
    @BindView(R.id.to_mylocation)
    ImageView toMylocation;

    /**
     * Branch names are shown in the two address views and reused as the marker titles in
     * addBranchMarkers.
     */
    private String pickBranchName;
    private String returnBranchName;
    private int sendType; // 为 1 时导航到还车门店，否则导航到取车门店
    private LatLng pickLatLng;
    private LatLng returnLatLng;
    /**
     * The LatLonPoint copies feed RouteSearch queries, while the LatLng copies above place the map
     * markers; both hold the same order coordinates.
     */
    private LatLonPoint pickPoint;
    private LatLonPoint returnPoint;

    private double pickLat = 0;//门店纬度
    private double pickLng = 0;//门店经度
    private double returnLat = 0;
    private double returnLng = 0;
    private double currentLat = 0;
    private double currentLng = 0;
    /**
     * The destination currently chosen, either by routeToSelectedBranch or by the last tapped
     * marker; all three navigation launchers read it.
     */
    private double destLat = 0;
    private double destLng = 0;

    /**
     * Filled from the last successful fix and passed to the AMap app as the start label.
     */
    private String currentAddress = "";
    /**
     * 地图对象
     */
    private AMap aMap;
    /**
     * 定位
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and cleared in deactivate, so a null value means location is not
     * running.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Stays null until the first successful fix; onClick uses that null to block navigation and
     * re-centring.
     */
    private LatLng currentLatLng;

    private RouteSearch mRouteSearch;
    /**
     * Origin of every route query in searchDriveRoute, set together with currentLatLng on a
     * successful fix.
     */
    private LatLonPoint mCurrentPoint;
    /**
     * One dialog is created on first use and reused for every later route search.
     */
    private ProgressDialog progDialog = null;

    @Override
    protected void initLayout() {
        setStatusBar(this, 66, null);
        setContentView(R.layout.activity_guide_select);
        ButterKnife.bind(this);
        // The map is fetched and configured only once, even if initLayout runs again for the same
        // instance.
        if (aMap == null) {
            aMap = guideMap.getMap();
            setupMap();
        }
        // The activity itself is the click listener, so every click arrives in onClick and is
        // dispatched there by view id.
        bindClickListeners();
    }

    private View createMarkerView(int imagResId) {
        // The inflated view has no parent; addBranchMarkers turns it into a bitmap with
        // BitmapDescriptorFactory.fromView.
        View mMarkerView = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView sdv = mMarkerView.findViewById(R.id.sdv_map_marker);
        sdv.setImageResource(imagResId);
        return mMarkerView;
    }

    private void openBaiduNavigation() {
        // Both the current position and the destination go through NavigationHelper.gcj02ToBd09.
        // The first two elements of each returned array are passed as strings to the Baidu launch,
        // with "driving" as the mode.
        double[] start_ll = NavigationHelper.gcj02ToBd09(Double.parseDouble(currentLat + ""),
                Double.parseDouble(currentLng + ""));
        double[] end_ll = NavigationHelper.gcj02ToBd09(Double.parseDouble(destLat + ""), Double
                .parseDouble(destLng + ""));
        NavigationHelper.openBaiduRoute(this, start_ll[0] + "", start_ll[1] + "", end_ll[0] +
                "", end_ll[1] + "", "driving");

    }

    /**
     * 隐藏进度条对话框
     */
    private void dismissProgress() {
        // Guards against a dismiss before any search has created the dialog.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    private void openMapNavigation() {
        // Passes the app name, the current position with its address and the destination to the
        // AMap app launcher; the last two arguments are fixed.
        NavigationHelper.openAmapRoute(GuideSelectActivity.this, getResources().getString(R
                .string.app_name), "" + currentLat, "" + currentLng, currentAddress, "" +
                destLat, "" + destLng, "", "2");
    }

    private void bindClickListeners() {
        guideBack.setOnClickListener(this);
        btnToGuide.setOnClickListener(this);
        toMylocation.setOnClickListener(this);
    }

    private void setupLocationStyle() {
        // The accuracy circle is made invisible (transparent stroke and fill, zero width), so only
        // the centred arrow icon marks the user.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
        myLocationStyle.myLocationIcon(myIcon);
        myLocationStyle.anchor(0.5f, 0.5f);

        // 圆圈边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 圆圈内背景颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 设置圆圈的边框粗细
        myLocationStyle.strokeWidth(0);

        // 设置定位蓝点的展示模式
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        // Re-enabling my-location here applies the style just set.
        aMap.setMyLocationEnabled(true);
    }

    private void startGpsNavActivity() {
        Bundle bundle = new Bundle();
        bundle.putDouble("mStartLat", currentLat);
        bundle.putDouble("mStartLng", currentLng);
        bundle.putDouble("mEndLat", destLat);
        bundle.putDouble("mEndLng", destLng);
        //GPS导航
        bundle.putInt("mode", 0);
        LogUtils.d("----POI--mStartLat>" + currentLat + "---" + currentLng);
        LogUtils.d("----POI--mReturnLat>" + destLat + "---" + destLng);
        openActivity(com.garsanex.xinjuchuxing.activity.GPSNavActivity.class, bundle);
    }

    private void showNavigationDialog() {
        // The item list is built in a fixed order: AMap if installed, then Baidu if installed,
        // then the in-app item, which is always present. The click handler below depends on that
        // order.
        ArrayList<String> listnav = new ArrayList<>();
        if (NavigationHelper.isAmapInstalled()) {
            listnav.add("");
        }
        if (NavigationHelper.isBaiduMapInstalled()) {
            listnav.add("");
        }
        listnav.add("");
        // The array is sized to the list so toArray fills it in place.
        String[] itemnav = new String[listnav.size()];
        final ActionSheetDialog dialognav = new ActionSheetDialog(this, listnav.toArray(itemnav), null);
        dialognav.title("");
        dialognav.titleBgColor(com.garsanex.xinjuchuxing.activity.GuideSelectActivity.this.getResources().getColor(R.color.white));
        dialognav.titleTextColor(com.garsanex.xinjuchuxing.activity.GuideSelectActivity.this.getResources().getColor(R.color.color_text_content));
        dialognav.itemTextColor(com.garsanex.xinjuchuxing.activity.GuideSelectActivity.this.getResources().getColor(R.color.color_text_important));
        dialognav.lvBgColor(com.garsanex.xinjuchuxing.activity.GuideSelectActivity.this.getResources().getColor(R.color.white));
        dialognav.cancelTextColor(com.garsanex.xinjuchuxing.activity.GuideSelectActivity.this.getResources().getColor(R.color.color_text_important));
        dialognav.cancelTextSize(16F);
        dialognav.layoutAnimation((LayoutAnimationController) null);
        dialognav.cancelText("");
        dialognav.show();
        dialognav.setCanceledOnTouchOutside(true); // 可取消
        dialognav.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions map back through the same install checks. With both apps installed,
                // the list is AMap, Baidu, in-app, so 1 opens Baidu and 2 opens the in-app
                // navigator. With only Baidu installed, the list is Baidu, in-app, so 0 opens
                // Baidu and 1 falls through to the in-app navigator.
                switch (position) {
                    case 0:
                        if (NavigationHelper.isAmapInstalled()) {
                            openMapNavigation();
                        } else if (NavigationHelper.isBaiduMapInstalled()) {
                            openBaiduNavigation();
                        } else {
                            startGpsNavActivity();
                        }
                        dialognav.dismiss();
                        break;
                    case 1:
                        dialognav.dismiss();
                        // Position 1 is Baidu only when both apps fill the first two slots;
                        // otherwise it is the in-app item.
                        if (NavigationHelper.isAmapInstalled() && NavigationHelper.isBaiduMapInstalled()) {
                            openBaiduNavigation();
                        } else {
                            startGpsNavActivity();
                        }
                        break;
                    case 2:
                        dialognav.dismiss();
                        startGpsNavActivity();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void setupMap() {
        // Registering the activity as location source makes the map call activate and deactivate
        // on it.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMarkerClickListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        // Built-in zoom, location and scale controls are hidden; the to_mylocation button replaces
        // the location control.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false); // 比例尺
        // Map-driven location is enabled before setupLocationStyle applies the icon style.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        setupLocationStyle();
    }

    /**
     * 显示进度条对话框
     */
    private void showProgress() {
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("");
        progDialog.show();
    }

    private void routeToSelectedBranch() {
        // sendType 1 routes to the return branch; any other value, including the default 0 when no
        // order was passed, routes to the pickup branch. The dest fields are written here so
        // navigation targets the same branch as the drawn route.
        if (sendType == 1) {//还车
            searchDriveRoute(returnPoint);
            destLat = returnLat;
            destLng = returnLng;
        } else {//取车
            searchDriveRoute(pickPoint);
            destLat = pickLat;
            destLng = pickLng;
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is always replaced, but a client is only built when none exists, so
        // repeated activations reuse the running client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Fixes arrive asynchronously in onLocationChanged.
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first makes any late fix in onLocationChanged ignored.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the field lets the next activate build a fresh client.
        mlocationClient = null;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The order arrives as the parcelable extra "orderBean". Without it, every branch field
        // keeps its default: null names and points and zero coordinates.
        OrderBean orderBean = intent.getParcelableExtra("orderBean");
        if (orderBean != null) {
            // Null branch names become empty strings so the text views and marker titles always
            // get a non-null value.
            pickBranchName = (orderBean.getPickupBranchName() == null ? "" : orderBean.getPickupBranchName());
            returnBranchName = (orderBean.getReturnBranchName() == null ? "" : orderBean.getReturnBranchName());
            mTvTakeAddress.setText(pickBranchName);
            mTvReturnAddress.setText(returnBranchName);
            pickLatLng = new LatLng(orderBean.getPickBranchLat(), orderBean.getPickBranchLng());
            returnLatLng = new LatLng(orderBean.getReturnBranchLat(), orderBean.getReturnBranchLng());
            pickPoint = new LatLonPoint(orderBean.getPickBranchLat(), orderBean.getPickBranchLng());
            returnPoint = new LatLonPoint(orderBean.getReturnBranchLat(), orderBean.getReturnBranchLng());
            pickLat = orderBean.getPickBranchLat();
            pickLng = orderBean.getPickBranchLng();
            returnLat = orderBean.getReturnBranchLat();
            returnLng = orderBean.getReturnBranchLng();
            // This value picks the target branch later in routeToSelectedBranch.
            sendType = orderBean.getIsSend();
            orderBean.getIsComeTakeCar();
        }
        // The activity receives every search result; only the driving callback does any work.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissProgress();
        // Clearing every overlay drops the previous route, so the two branch markers are added
        // back before any new path is drawn.
        aMap.clear(true);// 清理地图上的所有覆盖物
        addBranchMarkers(pickLatLng, returnLatLng);
        // Only error code 1000 draws a path; any other code shows a toast and leaves just the
        // markers.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn, with traffic colouring on and node
                    // icons hidden, and the camera then zooms to fit it.
                    DrivePath drivePath = result.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setTrafficEnabled(true);
                    // The overlay is removed before it is added, so addToMap always starts from an
                    // empty overlay.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showToastRes(this, R.string.no_result);
                }
            } else {
                ToastUtils.showToastRes(this, R.string.no_result);
            }
        } else {
            ToastUtils.showToast(this, "");
        }

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views outside the three ids fall through after the base class has handled the click.
        switch (v.getId()) {
            case R.id.guide_back:
                //退出当前页面
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.btn_to_guide:
                // Navigation needs a start point, so it is only offered after at least one
                // successful fix.
                if (currentLatLng != null) {
                    showNavigationDialog();
                } else {
                    ToastUtils.showToast(this, getString(R.string.locate_failed));
                }
                break;
            case R.id.to_mylocation:
                if (currentLatLng != null) {
                    // Moves the camera onto the last fix and then zooms to level 16; with no fix,
                    // the click does nothing.
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(currentLatLng);
                    aMap.moveCamera(update);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs the activity's lifecycle calls forwarded; onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy each relay to guideMap.
        guideMap.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is destroyed here too, since it may still exist when no pause
        // cleared it.
        guideMap.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are only handled while the map has an active listener, between activate and
        // deactivate.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LogUtils.e("AmapErr------amapfragment-----定位成功，精度：" + aMapLocation.getLongitude() + "" + aMapLocation.getLatitude());
                // Forwarding the fix to the map's listener draws the my-location icon.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点


                currentLat = aMapLocation.getLatitude();
                currentLng = aMapLocation.getLongitude();
                currentAddress = aMapLocation.getAddress();
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mCurrentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // 规划到目标门店的驾车路线
                routeToSelectedBranch();

                // Destroying the client after a good fix stops further updates, so the route is
                // requested once for this fix rather than on every update.
                if (mlocationClient != null) {
                    mlocationClient.onDestroy();
                }
            } else {
                // A failed fix is logged with its error code and message, then location is started
                // again to retry.
                String errText = aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtils.e("AmapErr------amapfragment-----" + errText);//定位失败
                ToastUtils.showToast(this, "");
                mlocationClient.startLocation();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tapped marker becomes the destination, and a new route is planned to it from the
        // last fix.
        LatLng latLng = marker.getPosition();
        destLat = latLng.latitude;
        destLng = latLng.longitude;
        searchDriveRoute(LatLngConverter.convertToLatLonPoint(latLng));
        // Returning true marks the click as handled by this listener.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        guideMap.onPause();
        // Location stops while paused; when location is requested again, activate builds a new
        // client.
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        guideMap.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        guideMap.onSaveInstanceState(outState);
    }

    /**
     * 驾车路径规划
     */
    public void searchDriveRoute(LatLonPoint latLonPoint) {
        showProgress();
        // The query runs from mCurrentPoint to the given point, so the route starts at the last
        // successful fix.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mCurrentPoint, latLonPoint);
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 根据取还车门店添加marker
     */
    private void addBranchMarkers(LatLng pickLatLng, LatLng returnLatLng) {
        View pickView = createMarkerView(R.mipmap.ic_point);
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the branch position, so the
        // pin's tip marks the spot.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .position(pickLatLng)
                .icon(BitmapDescriptorFactory.fromView(pickView))
        ).setTitle(pickBranchName);

        View returnView = createMarkerView(R.mipmap.ic_point);
        // The return marker uses the same icon as the pickup marker; the two are told apart only
        // by their titles.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .position(returnLatLng)
                .icon(BitmapDescriptorFactory.fromView(returnView))
        ).setTitle(returnBranchName);
    }
}
