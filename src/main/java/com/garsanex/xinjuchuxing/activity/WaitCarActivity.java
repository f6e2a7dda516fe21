/*
 * Runs the screen a rider sees after placing a ride order: it reads the start and end points,
 * order id, order number and price from the launching intent, puts pickup and dropoff markers on
 * an AMap map, and polls the order status endpoint every 3 seconds. Each poll result sets
 * orderStatus and waitStatus, switches which panels are visible, and draws a driving route from
 * the driver's reported position to the pickup (status 2) or to the destination (status 3).
 * Polling stops on status 5, 8 or 9. The same orderStatus decides what the pay button does, and
 * waitStatus decides which cancel dialog appears. Location fixes come through the LocationSource
 * and AMapLocationListener pair, and both a broadcast and the pay screen's result can mark the
 * order finished.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.CancelNetOrderRequest;
import com.garsanex.xinjuchuxing.net.request.FinishUseRequest;
import com.garsanex.xinjuchuxing.net.request.IdRequest;
import com.garsanex.xinjuchuxing.net.result.CallDetailBean;
import com.garsanex.xinjuchuxing.net.result.WaitCarParams;
import com.garsanex.xinjuchuxing.net.result.WaitStatusBean;
import com.garsanex.dependencieslib.overlay.DriveRouteOverlay;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 等待接单页面
 */
public class WaitCarActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    //定位资源
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created lazily in activate and destroyed in deactivate; null means no location updates are
     * running, and activate then builds a fresh client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;//高德定位
    /**
     * Last successful fix, written only when the error code is 0; while it is null the locate
     * button does nothing.
     */
    private LatLng currentLocation;

    //路线规划
    private RouteSearch routeSearch;

    /**
     * These BindView fields are filled by ButterKnife.bind in initLayout and stay null before that
     * call.
     */
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.sdv_waitcar_pay)
    SimpleDraweeView sdvWaitCarPay;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mv_map)
    MapView mMapView;
    @BindView(R.id.sdv_location)
    SimpleDraweeView sdvLocation;
    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.ll_wait_waiting)
    LinearLayout llWaitWaiting;
    @BindView(R.id.ll_wait_reply)
    LinearLayout llWaitReply;
    @BindView(R.id.tv_wait_number)
    TextView tvWaitNumber;
    @BindView(R.id.tv_wait_driver)
    TextView tvWaitDriver;
    @BindView(R.id.sdv_wait_call)
    SimpleDraweeView sdvWaitCall;
    @BindView(R.id.tv_wait_start)
    TextView tvWaitStart;
    @BindView(R.id.tv_wait_end)
    TextView tvWaitEnd;
    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait_details)
    TextView tvWaitDetails;
    @BindView(R.id.ll_wait_final)
    LinearLayout llWaitFinal;

    /**
     * Registered at the end of initViews and unregistered in onDestroy.
     */
    private StatusReceiver statusReceiver;//订单完成广播接收者

    /**
     * Built once in initViews; the fee dialog is rebuilt on every cancel tap because its text uses
     * the latest minute and money values from waitStatus.
     */
    private AlertDialog cancelDialog;//取消弹窗
    private AlertDialog cancelFeeDialog;//取消费用弹窗
    private AMap aMap;//地图对象
    /**
     * Holds the route currently on the map so the next route result can remove it first; each poll
     * in status 2 or 3 replaces it.
     */
    private DriveRouteOverlay routeOverlay;//高德地图驾车路径规划

    private WaitCarParams startParam;//起点参数
    private WaitCarParams endParam;//终点参数
    /**
     * Latest poll response, replaced on every successful poll even when the response is null; it
     * stays null until the first one.
     */
    private WaitStatusBean waitStatus;//等待订单数据
    private String orderId;//此次叫车之后的订单号
    /**
     * Set to true on status 5, 8 or 9, and overwritten by the broadcast receiver and by the pay
     * screen result.
     */
    private boolean orderFinished;//订单是否完成
    /**
     * Stays 0 until the first poll succeeds; 0 matches none of the pay button branches, so a tap
     * before then does nothing.
     */
    private int orderStatus = 0;//订单状态
    private String orderNo;//订单流水号
    private boolean cityChecked;//定位城市是否已检查

    /**
     * Empty until a poll supplies the driver's mobile number; the call button ignores taps while
     * it is empty.
     */
    private String driverPhone = "";//司机电话

    @Override
    protected void initLayout() {
        // The layout must be set before ButterKnife.bind, because binding looks views up in it;
        // onCreate uses mMapView right after super.onCreate, so the binding has to be in place by
        // then.
        setContentView(R.layout.activity_waitcar);
        initToolbar(getString(R.string.wc_text_waitreply));
        ButterKnife.bind(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextSize(14);
        tvRight.setTextColor(getResources().getColor(R.color.gray));
        tvRight.setText(R.string.wc_tv_quitcall);
        // Cancel, pay, locate, call and details taps all go to onClick, which switches on the view
        // id.
        tvRight.setOnClickListener(this);
        sdvWaitCarPay.setOnClickListener(this);
        sdvLocation.setOnClickListener(this);
        sdvWaitCall.setOnClickListener(this);
        tvWaitDetails.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity's lifecycle calls forwarded, starting with onCreate and the
        // saved state, before its map is used.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The map and route search are set up before the first poll is posted, because poll
        // callbacks draw routes on aMap through routeSearch.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
        setupRouteSearch();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //地址参数
            startParam = bundle.getParcelable("startParam");
            endParam = bundle.getParcelable("endParam");
            //订单号
            orderId = bundle.getString("orderId");
            orderNo = bundle.getString("orderNo");
            //起点终点
            tvStart.setText(startParam.getLocation());
            tvEnd.setText(endParam.getLocation());
            //价格
            String money = bundle.getString("money");
            // The price is shown with the 元 suffix only when it is not empty; otherwise the
            // layout's default text stays. For example, "18.5" is shown as "18.5元".
            if (!TextUtils.isEmpty(money)) {
                tvWaitPay.setText(money + "元");
            }
        }

        addMarkers();
        // Zoom level 12 is also the level used by the locate button and by the saved-city
        // fallback.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        //初始化取消弹窗
        showCancelDialog();
        //轮询接口,获取订单状态
        handler.removeCallbacks(statusPoller);
        handler.post(statusPoller);
        //行程结束广播
        statusReceiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.waitPayFlagKey);
        // Only the AppConstants.waitPayFlagKey action is delivered to StatusReceiver.
        registerReceiver(statusReceiver, filter);
    }

    //地图初始化
    private void setupMap() {
        //设置地图定位资源
        aMap.setLocationSource(this);
        //隐藏地图缩放按钮
        UiSettings uiSetting = aMap.getUiSettings();
        // The built-in zoom, my-location and scale controls are hidden; the sdvLocation button
        // takes over recentering.
        uiSetting.setZoomControlsEnabled(false);
        uiSetting.setMyLocationButtonEnabled(false);
        uiSetting.setScaleControlsEnabled(false);
        // Enabling the my-location layer makes the map call activate on this LocationSource, which
        // starts the location client.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
        setupLocationStyle();
    }
    //自定义定位方式样式
    private void setupLocationStyle() {
        // Draws the rider's position as the custom arrow, centered on the fix by the 0.5/0.5
        // anchor, with the accuracy circle made fully transparent.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    //地图在activity生命周期的处理
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle event is passed on to MapView so the map pauses, resumes and saves state
        // along with the activity.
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
        // deactivate stops and destroys the location client, and removing the poller callbacks
        // keeps queued polls from running after the activity is gone.
        deactivate();
        handler.removeCallbacks(statusPoller);
        unregisterReceiver(statusReceiver);
    }

    //添加地图角标
    private void addMarkers() {
        // Both markers use a 0.5/0.5 anchor so the icon's center sits on the coordinate; they are
        // never removed, so they stay while routes are redrawn.
        LogUtils.d("startparam:" + startParam.toString() + "--endParam--" + endParam.toString());
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(new LatLng(startParam.getLat(), startParam.getLng()))
                .icon(BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_pickup_t))));
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(new LatLng(endParam.getLat(), endParam.getLng()))
                .icon(BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_dropoff_t))));
    }

    private View createMarkerView(int resourceId){
        // A new marker layout is inflated on each call; BitmapDescriptorFactory.fromView turns it
        // into the marker bitmap.
        View view = View.inflate(this,R.layout.map_marker,null);
        SimpleDraweeView sdvMapMarker = view.findViewById(R.id.sdv_map_marker);
        sdvMapMarker.setImageResource(resourceId);
        return view;
    }

    /**
     * Created when the activity is constructed, on the main thread, so the poller's runs and the
     * UI updates they lead to happen on the main thread.
     */
    private Handler handler = new Handler();

    //定时轮询
    private Runnable statusPoller = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled 3000 ms later whatever the request's outcome, and the
            // request does not wait for the previous one's response. The chain ends only through
            // removeCallbacks, on status 5, 8 or 9 or in onDestroy.
            pollStatus();
            handler.postDelayed(this, 3000);
        }
    };

    //等待订单状态
    private void pollStatus() {
        // Besides the poller, this is called directly after a cancel, a trip start and a
        // successful pay result so the screen updates without waiting up to 3 seconds.
        IdRequest request = new IdRequest(orderId);
        netManager.getData(ServerApi.Api.GET_STATUS, request, new JsonCallback<WaitStatusBean>(WaitStatusBean.class) {
            @Override
            public void onSuccess(WaitStatusBean waitStatusBean, Call call, Response response) {
                waitStatus = waitStatusBean;
                if (waitStatus != null) {
                    orderStatus = waitStatus.getStatus();
                    // Driver, plate and address texts are refreshed on every non-null response,
                    // whatever the status.
                    tvWaitDriver.setText(waitStatus.getDriverName() + " " + waitStatus.getMobile());
                    tvWaitNumber.setText(waitStatus.getVehNo());
                    tvWaitEnd.setText(endParam.getLocation());
                    tvWaitStart.setText(startParam.getLocation());
                    driverPhone = waitStatus.getMobile();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status cases: 1 shows the waiting panel; 2 shows the driver panel
                            // and routes driver to pickup; 3 routes driver to destination; 4 keeps
                            // the last route; 5, 8 and 9 end the order; 6 goes back to the waiting
                            // panel with cancel hidden. Any other value leaves the panels as they
                            // are.
                            switch (orderStatus) {
                                case 1:
                                    mStatus.setText(R.string.wc_text_status1);
                                    llWaitWaiting.setVisibility(View.VISIBLE);
                                    llWaitReply.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    mStatus.setText(R.string.wc_text_status2);
                                    llWaitWaiting.setVisibility(View.GONE);
                                    llWaitReply.setVisibility(View.VISIBLE);
                                    // The driver's coordinates arrive as strings and are trimmed
                                    // before parsing, so " 30.25 " becomes 30.25.
                                    if (!hasDriverPosition()) break;
                                    LatLonPoint driverLatLng = new LatLonPoint(
                                            Double.valueOf(waitStatus.getLat().trim()),
                                            Double.valueOf(waitStatus.getLng().trim()));
                                    LatLonPoint startLatLng = new LatLonPoint(startParam.getLat(), startParam.getLng());
                                    drawRoute(driverLatLng, startLatLng);
                                    break;
                                case 3:
                                    mStatus.setText(R.string.wc_text_status3);
                                    // From status 3 on, the cancel action is hidden and the pay
                                    // button image changes.
                                    tvRight.setVisibility(View.GONE);
                                    sdvWaitCarPay.setImageURI("res:///2131492899");

                                    llWaitWaiting.setVisibility(View.GONE);
                                    llWaitReply.setVisibility(View.VISIBLE);
                                    if (!hasDriverPosition()) break;
                                    LatLonPoint startLatLng1 = new LatLonPoint(Double.valueOf(waitStatus.getLat().trim()),
                                            Double.valueOf(waitStatus.getLng().trim()));
                                    LatLonPoint endLatLng = new LatLonPoint(endParam.getLat(), endParam.getLng());
                                    drawRoute(startLatLng1, endLatLng);
                                    break;
                                case 4:
                                    mStatus.setText(R.string.wc_text_status4);
                                    tvRight.setVisibility(View.GONE);
                                    sdvWaitCarPay.setImageURI("res:///2131492899");
                                    llWaitWaiting.setVisibility(View.GONE);
                                    llWaitReply.setVisibility(View.VISIBLE);

                                    // No route is requested here, so the route and ETA from the
                                    // last status 2 or 3 poll stay on the map.
                                    break;
                                case 5:
                                case 8:
                                case 9:
                                    // This is the only place inside the poll that stops polling;
                                    // the final panel replaces the ETA and the call button.
                                    handler.removeCallbacks(statusPoller);//停止轮询

                                    orderFinished = true;
                                    tvRight.setVisibility(View.GONE);
                                    mStatus.setText(R.string.wc_text_status5);
                                    llWaitWaiting.setVisibility(View.GONE);
                                    llWaitReply.setVisibility(View.VISIBLE);
                                    tvWaitTime.setVisibility(View.GONE);
                                    llWaitFinal.setVisibility(View.VISIBLE);
                                    sdvWaitCall.setVisibility(View.GONE);
                                    sdvWaitCarPay.setImageURI("res:///2131492899");
                                    break;
                                case 6:
                                    tvRight.setVisibility(View.GONE);
                                    mStatus.setText(R.string.wc_text_status6);
                                    llWaitWaiting.setVisibility(View.VISIBLE);
                                    llWaitReply.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrors(String code, String message) {
                // Only a toast is shown; the poller is already rescheduled, so the next attempt
                // comes 3 seconds later.
                ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_getfail));
            }
        });
    }

    private boolean hasDriverPosition() {
        String lat = waitStatus.getLat();
        String lng = waitStatus.getLng();
        return lat != null && !lat.trim().isEmpty() && lng != null && !lng.trim().isEmpty();
    }

    //规划地图路线
    private void drawRoute(LatLonPoint startPoint,LatLonPoint endPoint){
        // The query has no pass-through points, avoid areas or avoided road. The search runs
        // asynchronously and its result arrives in onDriveRouteSearched.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,endPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0,null,null,"");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    //设置地图路线规划
    private void setupRouteSearch(){
        // Only the driving callback does anything; the bus, ride and walk callbacks are required
        // by the listener interface and stay empty.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Any other result code is ignored without a message, so the previous route and
                // ETA stay on screen.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null
                        && result.getPaths() != null && !result.getPaths().isEmpty()){
                    LogUtils.d("-------------------路径规划成功-------------------");
                    // Only the first path in the result is drawn.
                    final DrivePath drivePath = result.getPaths().get(0);
                    // The old overlay is removed before the new one is added, so only one route is
                    // shown at a time.
                    if (routeOverlay != null){
                        routeOverlay.removeFromMap();//清除已有覆盖物
                    }
                    routeOverlay = new DriveRouteOverlay(
                            WaitCarActivity.this,aMap,drivePath,
                            result.getStartPos(),result.getTargetPos(),null
                    );
                    routeOverlay.setNodeIconVisibility(false);
                    routeOverlay.addToMap();
                    // The ETA is the path's duration cast to int and formatted by
                    // CommonUtils2.formatDuration, drawn in grey and blue through Html.fromHtml.
                    tvWaitTime.setText(Html.fromHtml(
                            "<font color='#666666'>预计时间 </font>"+
                                    "<font color='#2faeff'>"+
                                    CommonUtils2.formatDuration((int) drivePath.getDuration())+"</font>"));
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the id decides the action.
        super.onClick(v);
        switch (v.getId()){
            case R.id.sdv_location://定位
                // Recentering needs at least one successful fix; before that the tap is ignored.
                if (currentLocation != null){
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation,12));
                }
                break;
            case R.id.tv_right://取消
                // When the last poll returned tishi "1", the fee dialog is rebuilt with the
                // current minute and money values; otherwise the plain cancel dialog is shown. The
                // waitStatus null check also covers taps made before any poll has succeeded.
                if (waitStatus!=null && "1".equals(waitStatus.getTishi())){
                    showCancelFeeDialog();
                    cancelFeeDialog.show();
                }else{
                    cancelDialog.show();
                }
                break;
            case R.id.sdv_wait_call://打电话
                // Calling is possible only after a poll has supplied the driver's number.
                if (!TextUtils.isEmpty(driverPhone)){
                    checkCallPermission();
                }
                break;
            case R.id.sdv_waitcar_pay://支付按钮
                // In status 2 the button starts the trip, in 3 and 4 it asks for the fare, and in
                // 1, 5 and 6 it only shows a toast; status 0 and other values do nothing.
                if (orderStatus == 2){
                    startTrip();
                }else if (orderStatus == 1) {
                    ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_clickstatus1));
                } else if (orderStatus == 3) {
                    requestPayment();
                } else if (orderStatus == 4) {
                    requestPayment();
                } else if (orderStatus == 5) {
                    ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_clickstatus5));
                } else if (orderStatus == 6) {
                    ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_clickstatus6));
                }
                break;
            case R.id.tv_wait_details://查看明细
                showCostDetails();
                break;
        }
    }

    //检查打电话权限
    private void checkCallPermission() {
        // With CALL_PHONE already granted the call starts at once; otherwise an explanation dialog
        // appears before the system request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED){
            dialDriver();
        }else{
            showCallPermissionDialog();
        }
    }

    //拨打司机电话
    private void dialDriver() {
        // ACTION_CALL dials without a confirmation screen, which is why CALL_PHONE is required;
        // the number is trimmed first.
        Uri uri = Uri.parse("tel:"+driverPhone.trim());
        Intent myIntent = new Intent(Intent.ACTION_CALL,uri);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    //订单支付

    private void requestPayment() {
        // The loading dialog is closed in onError and onSuccess; the server message passed to
        // onMessage is shown as a toast.
        LoadingDialog.getInstance().show(this);
        FinishUseRequest request = new FinishUseRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderId);
        netManager.getData(ServerApi.Api.CALCULATION, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.getInstance().dismiss();
            }


            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.show(WaitCarActivity.this, message);
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                mStatus.setText(R.string.wc_tv_beginpay);
                try {
                    // The result must arrive as a Double; anything else throws ClassCastException,
                    // which is caught and printed, and the screen stays open. For example, 23.5
                    // becomes payMoney "23.5".
                    double money = (double) o;
                    Bundle bundle = new Bundle();
                    bundle.putString("payMoney", money + "");
                    bundle.putString("orderId", orderId);
                    bundle.putBoolean("isWaitCar",true);
                    // PayActivity receives the amount, the order id and the isWaitCar flag under
                    // request code 112, and its result comes back to onActivityResult.
                    openActivityForResult(PayActivity.class, bundle, 112);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //显示费用明细弹窗
    private void showCostDetails() {
        // The details request uses orderNo, the order serial number, not the orderId that the
        // other requests send.
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_CALL_DETAIL, request, new JsonCallback<CallDetailBean>(CallDetailBean.class) {
            @Override
            public void onSuccess(CallDetailBean bean, Call call, Response response) {
                if (bean != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WaitCarActivity.this);
                    builder.setTitle("费用详情");

                    String timeStr = "";
                    // The time is in minutes and split into hours and minutes, dropping zero
                    // parts. For example, 135 becomes 2小时15分钟, 120 becomes 2小时 and 45 stays 45分钟.
                    if (Integer.valueOf(bean.getTime()) >= 60) {
                        timeStr = (Integer.valueOf(bean.getTime()) / 60) == 0 ? "" : (Integer.valueOf(bean.getTime()) / 60) + "小时";
                        timeStr = timeStr + (Integer.valueOf(bean.getTime()) % 60 == 0 ? "" : (Integer.valueOf(bean.getTime()) % 60) + "分钟");
                    } else {
                        timeStr = bean.getTime() + "分钟";
                    }
                    String mileage = bean.getMileage();
                    String price = bean.getPrice();
                    String carFee = bean.getCarFee();

                    // The <br /> tags become line breaks when the text goes through Html.fromHtml.
                    String priceDetails = "用车时间：" + timeStr + " " + "<br /> 用车里程：" + mileage + "公里 " +
                            "<br />用车费用：" + bean.getUseMoney() + "元 " +
                            "<br />额外费用：" + carFee + "元 " +
                            "<br />费用总计：" + price + "元";
                    builder.setMessage(Html.fromHtml(priceDetails));
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(WaitCarActivity.this, message);
            }
        });
    }

    //显示权限请求提示信息
    private void showCallPermissionDialog() {
        // An in-app explanation is shown first; only the 允许 button goes on to the system
        // permission request.
        new AlertDialog.Builder(this,R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要获取您的通话话权限以进行拨号操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallPermission();
                    }
                }).show();
    }
    //请求打电话权限
    private void requestCallPermission(){
        String[] perm = {Manifest.permission.CALL_PHONE};
        // Permission is checked again because it may have been granted between the check and the
        // tap; the request uses code 0.
        if (EasyPermissions.hasPermissions(this, perm)) {
           dialDriver();
        } else {
           EasyPermissions.requestPermissions(this, "联系司机" +
                    getString(R.string.request_call_phone_permission), 0, perm);
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions reports the grant here, and the call starts without checking the request
        // code.
        dialDriver();
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSettingsDialog(perms,"联系司机"+
                getString(R.string.request_call_phone_permission));
    }
    public void showSettingsDialog(List<String> perms,String rationale) {
        // The settings dialog appears only when the permission was permanently denied; after a
        // plain denial nothing more happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(rationale);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }


    /**
     * Built once from the shared custom_dialog layout; confirming cancels without a fee, and
     * touching outside does not close the dialog.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.custom_dialog, null);
        TextView tvHint = view.findViewById(R.id.tv_dialog_message);
        Button cancelBt = view.findViewById(R.id.dialog_cancel);
        Button ensureBt = view.findViewById(R.id.dialog_ok);
        ImageView icon = view.findViewById(R.id.iv_dialog_title);
        icon.setImageResource(R.mipmap.ic_cry);

        ensureBt.setBackgroundResource(R.color.red);
        tvHint.setText(R.string.wc_tv_ordercancle);
        cancelBt.setText(R.string.wc_bt_nocancle);
        ensureBt.setText(R.string.wc_bt_ascertaincancle);

        ensureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(false);
                cancelDialog.dismiss();
            }
        });

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        builder.setView(view);
        cancelDialog = builder.create();
        cancelDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reads the minute and money values from waitStatus, so onClick calls it only after a poll has
     * filled waitStatus. Confirming cancels with a fee.
     */
    private void showCancelFeeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.custom_dialog, null);
        TextView tvHint = view.findViewById(R.id.tv_dialog_message);
        Button cancelBt = view.findViewById(R.id.dialog_cancel);
        Button ensureBt = view.findViewById(R.id.dialog_ok);
        ImageView icon = view.findViewById(R.id.iv_dialog_title);
        icon.setImageResource(R.mipmap.ic_cry);

        tvHint.setText(Html.fromHtml("司机师傅已经出发" + waitStatus.getMinute() + "分钟," +
                "取消订单将需产生<font color='#ff6a49'>" + waitStatus.getMoney() + "元" + "</font>的取消费用,您确定要取消订单?"));
        cancelBt.setText(R.string.wc_bt_nocancle);
        ensureBt.setText(R.string.wc_bt_ascertaincancle);

        ensureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(true);
                cancelFeeDialog.dismiss();
            }
        });

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFeeDialog.dismiss();
            }
        });

        builder.setView(view);
        cancelFeeDialog = builder.create();
        cancelFeeDialog.setCanceledOnTouchOutside(false);
    }

    private void cancelOrder(final boolean hasCost) {
        // The order is cancelled by orderId, sent together with the user id, token, TRACKID and
        // the fixed value "2".
        CancelNetOrderRequest request = new CancelNetOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderId, ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.CANCEL_CALL_CAR, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_failcancle));
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                try {
                    Intent intent = new Intent();
                    // The loginKey broadcast with refreshHome set to true tells listening screens
                    // to refresh after the cancellation.
                    intent.setAction(AppConstants.loginKey);
                    intent.putExtra("refreshHome", true);
                    sendBroadcast(intent);

                    tvRight.setVisibility(View.GONE);
                    ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_successcacle));
                    mStatus.setText("已取消");
                    // Polls once right away so the server's new status is shown, even though the
                    // status text was just set by hand.
                    pollStatus();

                    // With a fee, PayActivity opens with the amount shown in the fee dialog,
                    // waitStatus's money, under request code 112, and its result comes back here.
                    if (hasCost) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payMoney", waitStatus.getMoney() + "");
                        bundle.putString("orderId", orderId);
                        bundle.putBoolean("isWaitCar",true);
                        openActivityForResult(PayActivity.class, bundle, 112);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //开始行程请求
    private void startTrip() {
        // Sent when the rider taps the pay button in status 2; on success the cancel action is
        // hidden and a poll runs at once instead of waiting up to 3 seconds.
        LoadingDialog.getInstance().show(this);
        FinishUseRequest request = new FinishUseRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderId);
        netManager.getData(ServerApi.Api.CALL_START, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.show(WaitCarActivity.this, message);
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                mStatus.setText(R.string.wc_tv_start);
                tvRight.setVisibility(View.GONE);
                sdvWaitCarPay.setImageURI("res:///2131492899");
                //轮询请求
                pollStatus();
            }
        });
    }

    //将地图移动到已保存城市的位置
    public void moveCameraToCity(){
        // Geocodes the saved city name, or the default city string when none is saved, and centers
        // the map on it at zoom 12 when the lookup returns a point.
        GeocodeHelper.getInstance().geocodeCity(WaitCarActivity.this,
                preferences.getString(AppConstants.cityNameKey,
                        getString(R.string.cc_sp_defaultcity)), new OnGeocodeListener() {
                    @Override
                    public void onGeocoded(LatLonPoint point) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                point.getLatitude(),point.getLongitude()),12));
                    }
                });
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate, or null fixes, are dropped.
        if (locationListener == null || aMapLocation == null) {
            return;
        }
        // Error code 0 means a good fix: it is stored for the locate button, passed to the map's
        // location layer, and its city is checked against the saved one. On failure the city check
        // still runs and a toast is shown.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LogUtils.e("AmapErr----------定位成功，精度：" + aMapLocation.getLongitude() + "纬度：" + aMapLocation.getLatitude());
            currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            locationListener.onLocationChanged(aMapLocation);
            onCityChanged(aMapLocation.getCity());
        } else {
            String errorStr = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            LogUtils.e("AmapErr-----------" + errorStr);
            onCityChanged(aMapLocation.getCity());
            ToastUtils.show(WaitCarActivity.this, getString(R.string.wc_text_faillocation));
        }
    }

    //定位城市为空或与已保存城市不同时移动地图
    public void onCityChanged(String city) {
        // Only the first call checks. A null city, or one different from the saved city, moves
        // the map to the saved city; a match changes nothing. For example, with city A saved, a
        // fix in city B recenters the map on city A.
        if (cityChecked) {
            return;
        }
        cityChecked = true;
        if (city != null) {
            if (!city.equals(preferences.getString(AppConstants.cityNameKey,
                    getString(R.string.cc_sp_defaultcity)))) {
                if (aMap != null) {
                    moveCameraToCity();
                }
            }
        } else {
            if (aMap != null) {
                moveCameraToCity();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is created and started only once
        // while it exists.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // Hight_Accuracy is the AMap enum's own spelling.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }


    /**
     * 广播接收者
     */
    private class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing isSuccess extra counts as false and also sets orderFinished back to false;
            // only true changes the status text.
            orderFinished = intent.getBooleanExtra("isSuccess",false);
            if (orderFinished){
                mStatus.setText(R.string.wc_tv_end);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 112 matches both PayActivity launches; a successful payment hides cancel, shows the
        // paid amount with 元 and polls once.
        if (resultCode == RESULT_OK && requestCode == 112) {
            orderFinished = data.getBooleanExtra("isSuccess", false);
            String money = data.getStringExtra("money");
            if (orderFinished) {
                tvRight.setVisibility(View.GONE);
                mStatus.setText(R.string.wc_tv_end);
                tvWaitPay.setText(money + "元");
                pollStatus();
            }
        }
    }
}
