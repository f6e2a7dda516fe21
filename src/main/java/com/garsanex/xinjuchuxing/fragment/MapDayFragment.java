/*
 * Displays rental branches on a map for one tab of the main screen, lets the user pick pickup and
 * return branches, and starts the car rental flow from a button or a marker tap. initViews builds
 * the MapSelector filter, configures the map once and centres the camera on the city. EventBus
 * messages and the refresh button call updateMapState, which either clears the map or fetches
 * branches through loadBranchList. addMarkers draws the fetched list, but only after onMapLoaded
 * has set mapLoaded. A marker tap or the use-car button sets selectedBranchId and nearType, then
 * requestUseCarStatus decides between UseCarActivity, a real-name toast and the login page.
 * takeBranchId and returnBranchId use "-1" to mean no branch chosen.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.common.util.LogUtils;
import base.common.utils.PrefsUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.amap.api.services.core.LatLonPoint;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CarControllerActivity;
import com.garsanex.xinjuchuxing.activity.FindBranchActivity;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.MalfunctionActivity;
import com.garsanex.xinjuchuxing.activity.ScanActivity;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.HourRentRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.MapData;
import com.garsanex.xinjuchuxing.net.result.MapSelector;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment is its own marker-click and map-loaded listener; both are registered in
 * initMapSettings. Its view clicks all go to onClick, which sorts them by view id.
 */
public class MapDayFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.ll_check_location)
    LinearLayout mLlCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
    @BindView(R.id.ll_take_car)
    LinearLayout mLlTakeCar;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;
    Unbinder unbinder;


    /**
     * Fetched from mMapView only once, in initViews. The null check there keeps the listeners and
     * location style from being set up again.
     */
    private AMap aMap;
    /**
     * When non-null, loadBranchList appends it to every list it fetches, so this branch gets a
     * marker as well.
     */
    private MapData.DataBean selectedBean;
    /**
     * Request filter for the branch list. Location events change its city and refresh events set
     * its rent type, and the whole object is handed to UseCarActivity.
     */
    private MapSelector mapSelector;
    /**
     * Compared with MainActivity.getCurrentTabIndex() so that refreshes, the locate button and
     * error toasts only act while this tab is shown; set from "page_index" events.
     */
    private int pageType;
    private Marker selectedMarker;
    /**
     * Sent to UseCarActivity as they stand; both start out empty.
     */
    private String clickLat = "";
    private String clickLng = "";
    /**
     * Second comma-separated field of the tapped marker's data string, sent as both the pickup and
     * the return branch id.
     */
    private String selectedBranchId;
    /**
     * "-1" means no branch chosen. While the same-branch box is checked, the return id copies the
     * take id.
     */
    private String returnBranchId = "-1";
    private String takeBranchId = "-1";
    /**
     * Replaced by the server's list object in loadBranchList, not copied into it, so appending
     * selectedBean changes that response list.
     */
    private List<MapData.DataBean> branchList = new ArrayList<>();
    private List<String> branchIds = new ArrayList<>();
    /**
     * Holds the id of the last branch flagged isNear == 1, and is only written while no pickup
     * branch is chosen.
     */
    private String nearBranchId;
    /**
     * Guards drawing before the map is ready. A list that arrives early is drawn by onMapLoaded
     * instead.
     */
    private boolean mapLoaded = false;
    /**
     * Markers from the last addMarkers call; both redraw paths remove them before drawing again.
     */
    private List<Marker> markers = new ArrayList<>();
    private String placeholderText = "";
    private String placeholderValue = "";
    /**
     * Passed as "isNear": -1 until set, 1 from the use-car button, 2 for a tapped type "0" marker
     * and 0 for any other tapped marker.
     */
    private int nearType = -1;

    /**
     * 恢复地图。
     */
    @Override
    public void onResume() {
        super.onResume();
        // The view field is null after onDestroyView unbinds it, so the map view only gets the
        // lifecycle call while it is bound.
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.debug("---MapDAYFragment------onResume");
        }
    }

    /**
     * 方法必须重写，暂停设置中的 onPause()。
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.debug("---MapDAYFragment------onPause");
        }
    }

    /**
     * 方法必须重写，保存设置中的 onSaveInstanceState(Bundle)。
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle that onViewCreated later
        // passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---MapDAYFragment------onDestroy");
    }

    /**
     * 方法必须重写，销毁设置中的 destroy()。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            //销毁地图
            mMapView.onDestroy();
            LogUtils.debug("---MapDAYFragment------onDestroy");
        }
        // Pairs with the register call in bindViews; after this the fragment gets no more
        // MessageEvents.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理 EventBus 的消息事件：位置变化、页面索引变化、地图刷新或还车时，更新 UI。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        String tag = event.getTag();
        // Each known tag is turned into a small code. The start value 65535 (the char maximum)
        // matches no case, so unknown tags fall to the default branch and nothing happens.
        char c = 65535;

        // 根据事件的标识执行不同的操作，如更新城市信息、记录页面类型、刷新地图、隐藏按钮等
        switch (tag) {
            case "EVENT_BUS_MAP_REFRESH":
                c = 2;
                break;
            case "NewMainActivity_location_change":
                c = 0;
                break;
            case "page_index":
                c = 1;
                break;
            case "CarControllerActivity_return_car":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                // 加载当前用户所在的城市
                if ("1".equals((String) event.getT())) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveCameraToCity();
                    updateMapState();
                }
                return;
            case 1:
                // The payload is the tab position as an int. Positions 1 and 2 give pageType 2,
                // position 3 gives 3, and anything else gives 1, so position 0 ends up as 1.
                int pos=(int)event.getT();
                switch (pos) {
                    case 1:
                    case 2:
                        pageType = 2;
                        break;
                    case 3:
                        pageType = 3;
                        break;
                    default:
                        pageType = 1;
                        return;
                }
                return;
            case 2:
                // Refetches only when this fragment's page is the current tab. With pageType 2 and
                // current tab 2 it reloads; with current tab 1 it ignores the event.
                if (pageType == MainActivity.getCurrentTabIndex()) {

                    CommonUtils.PublicGetSupport(netManager,preferences);
                    updateMapState();
                    // The branch request built inside updateMapState reads no rent type, so this
                    // value only travels with mapSelector to UseCarActivity.
                    mapSelector.setRentType("1");
                    return;
                }
                return;
            case 3:
                // 还车后隐藏去车辆按钮和扫码入口，显示位置选择
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * 设置布局文件，通常包含地图视图和其他UI组件。
     */
    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_day;
    }

    /**
     * 在视图创建后创建地图。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the map view the bundle written by onSaveInstanceState so it can restore its
        // state.
        mMapView.onCreate(savedInstanceState);
        LogUtils.debug("---MapDAYFragment------onViewCreated");
    }

    /**
     * 初始化基本方法。设置地图视图、监听器、还车区域显示，并移动到当前城市。
     */
    @Override
    protected void initViews() {
        //创建一个 MapSelector 对象，初始化地图选择器的参数，包括经纬度、城市ID和车型
        mapSelector = new MapSelector(
                "1",
                "0",
                "500",
                preferences.getString("map_lng","")+","+preferences.getString("map_lat",""),
                String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)),
                "ECON",
                "AUTO");
        // The selector above sends its centre as "lng,lat" from preferences (just "," when neither
        // is stored) and its city as the stored area id, or -1. getMap runs only while aMap is
        // null, so listeners and the location style are applied once.
        if (aMap == null) {
            //初始化地图实例
            aMap = mMapView.getMap();
            initMapSettings();
        }
        // 根据保存的自定义还车区域显示或隐藏还车区域
        String customReturnArea = (String) SharedPreferencesUtils.get(getActivity(), "custom_return_area", "");
        // A stored return-area text shows the row; an empty or missing value hides it.
        if (!TextUtils.isEmpty(customReturnArea)) {
            tvReturnArea.setText(customReturnArea);
            llReturnArea.setVisibility(View.VISIBLE);
        } else {
            llReturnArea.setVisibility(View.GONE);
        }
        initListeners();
        //将地图视图的摄像机移动到当前城市的中心位置
        moveCameraToCity();
    }

    /**
     * 注册 EventBus，用于接收其他组件的通知。
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        // Registered here and unregistered only in onDestroy, so events reach the fragment for its
        // whole life, including while its tab is hidden.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化地图设置，包括标记点击、地图加载、UI 控制等。
     */
    private void initMapSettings() {
        // onMapLoaded is the callback that draws the first markers; onMarkerClick handles taps on
        // branch markers.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        // The built-in zoom, locate and scale controls are turned off; the layout's own locate
        // view (sdv_map_location) and refresh view take their place.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    /**
     * 初始化监听器，包括按钮点击和复选框状态变化。
     */
    private void initListeners() {
        // Each of these goes to onClick, which dispatches by view id.
        ivWarn.setOnClickListener(this);
        mBtnToCar.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mLlReturnCar.setOnClickListener(this);
        mCbSame.setText(R.string.map_cb_samebranch);
        mCbSame.setFocusable(true);
        mCbSame.setClickable(true);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the pickup name and id are copied to the return side. With take id
                // "-1" it stops without redrawing; otherwise it redraws markers with both ids
                // equal. Unchecking clears only the text and leaves returnBranchId unchanged.
                if (isChecked) {
                    LogUtils.debug("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId;
                    if ("-1".equals(returnBranchId)) {
                        return;
                    }
                    addMarkers(branchList, takeBranchId, returnBranchId);
                    return;
                }
                mTvReturnCar.setText("");
            }
        });
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the return side in sync whenever the pickup text changes while the box is
                // checked.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(editable.toString());
                    returnBranchId = takeBranchId;
                }
            }
        });
    }

    /**
     * 初始化定位样式。
     */
    private void initLocationStyle() {
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        // Centres the arrow icon on the position and makes the accuracy circle invisible.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        // 设置定位蓝点的展现模式
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 请求用户的认证状态：已认证则打开用车页面，否则提示实名认证；出错且未登录时打开登录页面。
     */
    private void requestUseCarStatus() {
        // Built from the static user id and token, so the request reflects whoever is logged in
        // when the call is made.
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, userRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object t, Call call, Response response) {
                try {
                    // Expects the response to be a bare number. A non-numeric body fails the cast
                    // and is swallowed by the catch, so nothing is shown.
                    double status = (double) t;
                    LogUtils.debug("**************" + "是否认证" + "**************" + status);
                    // Only 2.0 opens the rental page; any other status shows the real-name
                    // verification toast.
                    if (status == 2.0d) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("isNear", nearType);
                        // The picked pickup and return branches are sent, else the tapped or
                        // last-selected branch as both.
                        // branchLat and branchLng are the stored map_lat and map_lng, not the
                        // branch's own coordinates.
                        bundle.putString("branchId", "-1".equals(takeBranchId) ? selectedBranchId : takeBranchId);
                        bundle.putString("retBranchId", "-1".equals(returnBranchId) ? selectedBranchId : returnBranchId);
                        bundle.putParcelable("mapSelector", mapSelector);
                        bundle.putString("clickLat", clickLat);
                        bundle.putString("clickLng", clickLng);
                        bundle.putString("branchLat", preferences.getString("map_lat", ""));
                        bundle.putString("branchLng", preferences.getString("map_lng", ""));
                        openActivity(UseCarActivity.class, bundle);
                        return;
                    }
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_realname));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // 如果用户未登录（USER_ID为空），则将takeBranchId设置为-1，并打开登录页面
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    takeBranchId = "-1";
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(ed);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    /**
     * 将摄像头移动到当前城市的中心位置。
     */
    private void moveCameraToCity() {
        String saveCity = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
        String mapCity = preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity));
        // If the selected city name differs from the stored map city, the selected name is
        // geocoded and the camera zooms to it at level 11. Otherwise, after 500 ms, it zooms to
        // the stored map_lat and map_lng at the same level.
        if (!saveCity.equals(mapCity)) {
            GeocodeHelper.getInstance().geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                @Override
                public void onGeocoded(LatLonPoint point) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 11.0f));
                }
            });
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11.0f));
            }
        }, 500L);
    }

    /**
     * 检查相机权限，并根据用户的权限状态执行相应的操作。
     */
    @TargetApi(16)
    private void checkCameraPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED. If the camera is already allowed, the scanner
        // opens at once; otherwise the rationale dialog comes first.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == 0) {
            openActivity(ScanActivity.class);
        } else {
            showCameraPermissionRationale();
        }
    }

    /**
     * 请求相机权限，处理权限请求结果。
     */
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Checks again because the user may have granted the permission since the dialog opened.
        // Request code 0 is the one that onPermissionsGranted and onPermissionsDenied filter on.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
            return;
        }
        EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1),
                0, perms);
    }

    /**
     * 弹出相机权限说明对话框，用户点击允许后再请求权限。
     */
    private void showCameraPermissionRationale() {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme).setTitle("权限申请")
                .setMessage("我们需要获取您的相机权限以进行扫码操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCameraPermission();
                    }
                }).show();
    }

    /**
     * 在 onMapLoaded() 方法中，调用 addMarkers() 方法来添加标记点，并传入必要的参数。
     */
    @Override
    public void onMapLoaded() {
        // The flag is set before drawing so that any later loadBranchList result redraws right
        // away.
        mapLoaded = true;
        addMarkers(branchList, takeBranchId, returnBranchId);
    }

    /**
     * 定制不同类型标记的显示。
     */
    private void addMarkers(List<MapData.DataBean> branchList, String takeBranchId, String returnBranchId) {
        LogUtils.info("---MapDayFragment--addMarkersToMap---markerList" + branchList.size() + "--take:" + takeBranchId + "---return:" + returnBranchId);

        // 清除所有旧的标记/还车区域
        aMap.clear();

        // 销毁旧的标记
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        //地图标记标注的还车区域
        CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);

        // Branch type decides icon and anchor. "0" gets a car icon centred with its count hidden,
        // "BRAN" a pin anchored at 0.9 of its height, and "ELEC" a charging pin anchored at its
        // bottom edge. Coordinates are parsed with Double.valueOf, which throws on non-numeric
        // text.
        for (MapData.DataBean data : branchList) {
            BitmapDescriptor retBitmapDescriptor;
            //普通网点的显示样式
            BitmapDescriptor defaultMarker = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            if (data != null) {
                if (data.getBranchType().equals("0")) {
                    retBitmapDescriptor = BitmapDescriptorFactory
                            .fromView(createCarMarkerView(R.mipmap.ic_car, data.getVehCount(), data.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(data.getLat()).doubleValue(), Double.valueOf(data.getLng()).doubleValue()))
                            .icon(retBitmapDescriptor));
                } else if (data.getBranchType().equals("BRAN")) {
                    retBitmapDescriptor = BitmapDescriptorFactory
                            .fromView(createCarMarkerView(R.mipmap.ic_point, data.getVehCount(), data.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(data.getLat()).doubleValue(), Double.valueOf(data.getLng()).doubleValue()))
                            .icon(retBitmapDescriptor));
                } else if (data.getBranchType().equals("ELEC")) {
                    retBitmapDescriptor = BitmapDescriptorFactory
                            .fromView(createCarMarkerView(R.mipmap.ic_point_charge, data.getVehCount(), data.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1f)
                            .position(new LatLng(Double.valueOf(data.getLat()).doubleValue(), Double.valueOf(data.getLng()).doubleValue()))
                            .icon(retBitmapDescriptor));
                } else {
                    continue;
                }
            } else {
                continue;
            }
            // Seven comma-joined fields, for example "A,12,BRAN,Road 1,30.1,120.2,12".
            // onMarkerClick reads index 1 as the id ("12") and index 2 as the type ("BRAN"), so a
            // comma in the name is written as "，".
            selectedMarker.setObject(
                    String.valueOf(data.getBranchName()).replace(",", "，") + ","
                            + data.getBranchId() + ","
                            + data.getBranchType() + ","
                            + data.getBranchAddress() + ","
                            + data.getLat() + ","
                            + data.getLng() + ","
                            + data.getBranchId());
            markers.add(selectedMarker);
        }
    }

    /**
     * 定制不同类型标记的显示。
     * 方法接受一个资源ID作为参数，该资源ID指向地图标记的图标。
     * 函数加载一个XML布局文件，该文件定义了标记的外观,找到并设置SimpleDraweeView的图像资源，使用传入的资源ID；
     * 在完成视图的加载和设置后，将返回这个View对象，它现在代表了地图上的一个自定义标记。
     */
    private View createMarkerView(int resId) {
        // Inflated with no parent because BitmapDescriptorFactory.fromView turns the view into a
        // bitmap icon instead of attaching it.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView markerImg = markerView.findViewById(R.id.sdv_map_marker);
        markerImg.setImageResource(resId);
        return markerView;
    }

    /**
     * 定制不同类型标记的显示。
     */
    private View createCarMarkerView(int resId, String vehCount, String branchType) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView markerImg = markerView.findViewById(R.id.sdv_map_marker);
        TextView markerTv = markerView.findViewById(R.id.tv_num);
        markerTv.setVisibility(View.VISIBLE);
        // A resId of 0 leaves the layout's default image in place.
        if (resId != 0) {
            markerImg.setImageResource(resId);
        }
        // Type "0" hides the count. An empty count shows "0", so count "" on a "BRAN" branch shows
        // 0, and "5" shows 5.
        if (branchType.equals("0")) {
            markerTv.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(vehCount)) {
            markerTv.setText("0");
        } else {
            markerTv.setText(vehCount);
        }
        return markerView;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 0, the camera request, is handled; the scanner opens 300 ms after the
        // grant.
        if (requestCode != 0) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                openActivity(ScanActivity.class);
            }
        }, 300);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied camera request only leads to the settings dialog, and only if the permission
        // was denied permanently.
        if (requestCode == 0) {
            showSettingsDialog(perms, getString(R.string.request_camera_pession1));
        }
    }

    public void showSettingsDialog(List<String> perms, String message) {
        // Otherwise nothing is shown, and the user can trigger the request again from the scan
        // entry.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(message);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }

    /**
     * 取车/还车网点选择结果(FindBranchActivity): 记下网点 id 并显示名称。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        if (requestCode == AppConstants.requestCodeThird) {
            returnBranchId = takeBranchId = data.getStringExtra("branchId");
            mTvTakeCar.setText(data.getStringExtra(AppConstants.findBranchKey));
            mCbSame.setChecked(true);
        } else if (requestCode == 103) {
            returnBranchId = data.getStringExtra("branchId");
            mCbSame.setChecked(false);
            mTvReturnCar.setText(data.getStringExtra(AppConstants.findBranchKey));
        }
    }

    /**
     * 当点击按钮时，处理点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_use_car:
                // Records a tracking event first. The button asks for the picked pickup branch's
                // cars (nearType 0), or for nearby cars (1) while no pickup branch is picked.
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "day");
                nearType = "-1".equals(takeBranchId) ? 1 : 0;
                // 判断用户是否登录
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    // The isMapFindCar flag is stored before the login page opens, the same as in
                    // requestUseCarStatus's error path.
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(ed);
                    openActivity(LoginActivity.class);//未登录：打开登录页面
                } else {
                    requestUseCarStatus();//已登录：请求用户的认证状态
                }
                return;
            case R.id.ll_take_car:
                // Opens the picker in pickup mode ("1") for the stored city, falling back to 3
                // when no area id is stored.
                Bundle bundle2 = new Bundle();
                bundle2.putString("vehBranchId", "");
                bundle2.putString("branchLat", preferences.getString("map_lat", ""));
                bundle2.putString("branchLng", preferences.getString("map_lng", ""));
                bundle2.putString("branchType", "1");
                bundle2.putString("branchCityId", String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, 3)));
                bundle2.putString("publishVehId", "");
                // The pickup and return pickers use different request codes (requestCodeThird and
                // 103), which is how their results can be told apart.
                openActivityForResult(FindBranchActivity.class, bundle2, AppConstants.requestCodeThird);
                return;
            case R.id.ll_return_car:
                // A return branch can only be chosen after the pickup text is filled; the return
                // picker gets takeBranchId as vehBranchId.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("vehBranchId", takeBranchId);
                bundle3.putString("branchLat", preferences.getString("map_lat", ""));
                bundle3.putString("branchLng", preferences.getString("map_lng", ""));
                bundle3.putString("branchType", "2");
                bundle3.putString("branchCityId", "");
                bundle3.putString("publishVehId", "");
                openActivityForResult(FindBranchActivity.class, bundle3, 103);
                return;
            case R.id.btn_to_car:
                // Opens the car controller only when HOUR_TO_KEY is non-zero, passing the stored
                // vehicle id, order number, status and come-to-take flag.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(), preferences
                            .getInt("publishHourVehId", 0), preferences
                            .getString("hourOrderNo", ""), 0, preferences
                            .getInt("hourStatus", 0), preferences.getInt("isComeTakeCar", 0));
                    return;
                }
                return;
            case R.id.tv_scan:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                    return;
                } else {
                    checkCameraPermission();
                    return;
                }
            case R.id.sdv_map_location:
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // Recentres on the stored location at zoom 16, closer than the city level of 11,
                // and only while this tab is visible.
                if (pageType == MainActivity.getCurrentTabIndex()) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 16.0f));
                    return;
                }
                return;
            case R.id.rl_refresh:
                // The animation runs on its own and does not wait for the network request started
                // by updateMapState.
                startRefreshAnimation(); // 开始刷新动画
                updateMapState(); // 更新地图状态
                return;
            case R.id.iv_warn://故障报警
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MalfunctionActivity.class);
                return;
            default:
                return;
        }
    }

    /**
     * 负责处理不同类型车辆到点标记的点击,根据标记数据决定用户的操作
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String markerData = (String) marker.getObject();
        // The object is the seven-field string set in addMarkers. A marker without that string
        // fails here before any field is read.
        String[] markerStr = markerData.split(",");
        selectedBranchId = markerStr[1];
        String branchType = markerStr[2];

        if (marker != null) {
            // Type "0" gives nearType 2 and every other type gives 0; both then go through the
            // same verification check as the use-car button.
            if (branchType.equals("0")) {
                nearType = 2;
            } else {
                nearType = 0;
            }
            requestUseCarStatus();
        }
        // Returning true consumes the tap, so the map skips its default behaviour for marker
        // clicks.
        return true;
    }

    /**
     * 刷新动画和状态更新方法
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE); // 显示刷新部分的视图

        // 创建旋转动画
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 360f); // 从0度旋转到360度
        // A repeat count of 1 means two full turns, about 1000 ms in total, before onAnimationEnd
        // runs.
        rotation.setDuration(500); // 动画持续时间
        rotation.setRepeatCount(1); // 设置重复次数，1表示重复一次
        rotation.setInterpolator(new LinearInterpolator()); // 设置线性插值器

        // 添加动画监听器，以便在动画结束后停止动画
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation(); // 停止刷新动画
            }
        });
        rotation.start(); // 启动动画
    }

    /**
     * 停止刷新动画
     */
    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    /**
     * 根据 HOUR_TO_KEY 的状态来更新地图上的标记
     */
    private void updateMapState() {
        mTvScan.setVisibility(View.GONE);
        LogUtils.info("----MapDayFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + preferences.getInt("DAY_TO_KEY", 0));
        // When HOUR_TO_KEY is 1, the go-to-car button is shown, all branch markers are removed and
        // only the return fence is redrawn, with no fetch. Any other value hides the button and
        // reloads branches.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            aMap.clear();
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
            return;
        }
        mBtnToCar.setVisibility(View.GONE);
        loadBranchList();
    }

    /**
     * 加载网点列表数据
     */
    public void loadBranchList() {
        // The request is rebuilt from the current selector on each call, with "0" as the user id
        // when no one is logged in.
        HourRentRequest mapRequest = new HourRentRequest(
                "1",
                mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(),
                mapSelector.getCenter(),
                mapSelector.getCity(),
                mapSelector.getGearBox(),
                mapSelector.getVehType(),
                TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID
        );

        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, mapRequest, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData data, Call call, Response response) {
                LogUtils.info("---MapDayFragment---地图数据：" + response.body().toString());
                if (data != null && data.getData() != null) {
                    // Clearing first empties the previous list object before the field switches to
                    // the new response list.
                    branchList.clear();
                    branchIds.clear();
                    branchList = data.getData();
                    // An empty result shows a "no data" toast. The try guards the case where
                    // getActivity() returns null once the fragment is detached.
                    if (branchList.size() == 0) {
                        try {
                            ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (MapData.DataBean d : branchList) {
                        branchIds.add(d.getBranchId());
                        // Example: with no pickup chosen and near branches 7 then 9, nearBranchId
                        // ends up as 9.
                        if (d.getIsNear() == 1 && takeBranchId.equals("-1")) {
                            nearBranchId = d.getBranchId();
                        }
                    }

                    if (selectedBean != null) {
                        branchList.add(selectedBean);
                    }

                    // If the map has not loaded yet, onMapLoaded draws this list later.
                    if (mapLoaded) {
                        addMarkers(branchList, takeBranchId, returnBranchId);
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                //只有在地图页面才报错
                if (pageType == MainActivity.getCurrentTabIndex()) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields right after the base class inflates the layout; they stay set
        // until onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unbinding sets the view fields back to null, which is why onResume, onPause and
        // onDestroy check mMapView.
        unbinder.unbind();
    }
}
