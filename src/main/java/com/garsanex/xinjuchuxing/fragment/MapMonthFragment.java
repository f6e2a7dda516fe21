/*
 * Shows a map of branch and vehicle markers and routes the user from it into picking branches,
 * using a car, scanning or reporting a fault. initViews builds the MapSelector filter from stored
 * coordinates and city and wires the map listeners; loadBranchList fetches branches into
 * branchList, and addMarkersToMap redraws the return-area fence and one marker per branch once
 * onMapLoaded has set mapLoaded. EventBus messages trigger refreshes and city moves and set which
 * tab index this page owns, while onActivityResult stores pickup and return choices in the shared
 * id and list fields. checkUserStatus is the single gate before UseCarActivity opens, carrying the
 * nearType and selectedBranchId set by the button or marker that called it.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.common.utils.PrefsUtils;
import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;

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
 * 月租地图页面
 */
public class MapMonthFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {

    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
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
    SimpleDraweeView mSdvMapLocation;//定位到当前位置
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
    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;

    /**
     * Obtained once from mMapView in initViews; every camera move, clear and marker call assumes
     * it is already set.
     */
    private AMap aMap;

    //定位点击坐标
    private String clickLat = "";
    private String clickLng = "";
    //还车网点ID，"-1" 表示未选择
    private String returnBranchId = "-1";
    //取车网点ID，"-1" 表示未选择
    private String takeBranchId = "-1";

    /**
     * Ids from the last server load, rebuilt in loadBranchList; onActivityResult checks it so a
     * picked branch already on the map is not appended again.
     */
    private List<String> branchIds = new ArrayList<String>();
    /**
     * The entries addMarkersToMap draws. loadBranchList replaces this reference with the server
     * list, so a pickup branch appended in onActivityResult lasts only until the next load, while
     * returnBranchBean is re-appended every time.
     */
    private List<MapData.DataBean> branchList = new ArrayList<>();
    private String nearBranchId;

    /**
     * Gates drawing: loadBranchList draws only when this is true, and onMapLoaded draws whatever
     * branchList holds when the map finishes, so either arrival order ends with markers shown.
     */
    private boolean mapLoaded = false; // 标记地图是否已经加载完成

    /**
     * Markers currently on the map; destroyed and emptied before each redraw.
     */
    private List<Marker> markerList = new ArrayList<>();
    private Marker mCurrentMarker;
    private MapSelector mapSelector;
    /**
     * Taken from the clicked marker's data string; null until a marker is clicked, and reused as
     * is when the use-car button calls checkUserStatus.
     */
    private String selectedBranchId; // 当前选中的 branchId

    private String takeBranchName = "";
    private String returnBranchName = "";
    /**
     * Tab index this page owns, set by the page_index event; refresh, locate and error toasts act
     * only when it equals MainActivity.getCurrentTabIndex().
     */
    private int currentPage;
    /**
     * Sent to UseCarActivity as isNear: 1 from the use-car button, 2 for a marker of type "0", 0
     * for any other marker, -1 before either.
     */
    private int nearType = -1;

    /**
     * Keeps a chosen return branch that the server list lacked, so it survives reloads:
     * loadBranchList appends it after replacing branchList.
     */
    private MapData.DataBean returnBranchBean;

    // 处理与 Tab 相关的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        // The string switch needs a non-null tag; tags not listed below are ignored.
        String tag = messageEvent.getTag();
        switch (tag) {
            case "EVENT_BUS_MAP_REFRESH": // 刷新地图
                if (currentPage == MainActivity.getCurrentTabIndex()) {
                    CommonUtils.PublicGetSupport(netManager, preferences);
                    refreshMapView();
                }
                break;
            case "NewMainActivity_location_change": // 更新经纬度
                // Only a payload of "1" acts; the city id is reread into mapSelector so the next
                // loadBranchList filters by the new city.
                if ("1".equals((String) messageEvent.getT())) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveCameraToCity();
                    refreshMapView();
                }
                break;
            case "page_index": // 设置当前页索引
                int pageIndex = (int) messageEvent.getT();
                // Turns the event's index into this page's tab index: 1 or 2 give 3, 3 gives 4,
                // anything else gives 2. The payload must be an Integer or the cast throws.
                switch (pageIndex) {
                    case 1:
                        currentPage = 3;
                        break;
                    case 2:
                        currentPage = 3;
                        break;
                    case 3:
                        currentPage = 4;
                        break;
                    default:
                        currentPage = 2;
                        break;
                }
                break;
            case "CarControllerActivity_return_car": // 服务中在地图页面还车
                // Switches the bottom area to the return-location row, hiding the to-car button
                // and the scan entry.
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for a successful one branchLat and branchLng are read
        // before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return;

        String branchLat = data.getStringExtra("branchLat");
        String branchLng = data.getStringExtra("branchLng");

        if (requestCode == AppConstants.requestCodeThird) {
            // 取车门店选择结果
            returnBranchId = takeBranchId = data.getStringExtra("branchId");
            mCbSame.setChecked(true);
            takeBranchName = data.getStringExtra(AppConstants.findBranchKey);
            mTvTakeCar.setText(takeBranchName);
            clickLat = branchLat;
            clickLng = branchLng;
            // Appended only when the last server load lacked this id, so the branch gets a marker
            // without a duplicate entry.
            if (!branchIds.contains(takeBranchId)) {
                branchList.add(new MapData.DataBean(takeBranchId, takeBranchName, branchLat, branchLng, "", "", takeBranchName));
            }
        } else if (requestCode == 103) { // 还车场景的门店更新
            returnBranchId = data.getStringExtra("branchId");
            returnBranchName = data.getStringExtra(AppConstants.findBranchKey);
            // If the box was checked, unchecking it clears the return text through the mCbSame
            // listener.
            mCbSame.setChecked(false);
            mTvReturnCar.setText(returnBranchName);
            // A real id missing from the server list is kept in returnBranchBean; it is not drawn
            // until the next addMarkersToMap call.
            if (!"-1".equals(returnBranchId) && !branchIds.contains(returnBranchId)) {
                returnBranchBean = new MapData.DataBean(returnBranchId, returnBranchName, branchLat, branchLng, "", "", returnBranchName);
                branchList.add(returnBranchBean);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_warn: // 故障提示
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MalfunctionActivity.class);
                }
                break;
            case R.id.bt_use_car: //立即用车
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "month");
                // Before either login or the status check runs: the button asks for the picked pickup
                // branch's cars (nearType 0), or for nearby cars (1) while no pickup branch is picked.
                nearType = "-1".equals(takeBranchId) ? 1 : 0;
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor spe = preferences.edit();
                    spe.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(spe);
                    openActivity(LoginActivity.class);

                } else {
                    /** 实名状态检查 */
                    checkUserStatus();
                }
                break;

            case R.id.sdv_map_location: // 回到当前位置
                if (currentPage == MainActivity.getCurrentTabIndex()) {
                    // Jumps to the last stored location at zoom 16, but only when this page is the
                    // visible tab.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 16));
                }
                break;
            case R.id.ll_take_car: // 上车门店
                // Asks FindBranchActivity for a pickup branch near the stored location with
                // branchType "1"; the choice returns through onActivityResult under
                // AppConstants.requestCodeThird.
                Bundle takeBundle = new Bundle();
                takeBundle.putString("vehBranchId", "");
                takeBundle.putString("branchLat", preferences.getString("map_lat", ""));
                takeBundle.putString("branchLng", preferences.getString("map_lng", ""));
                takeBundle.putString("branchType", "1");
                takeBundle.putString("branchCityId", String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, 3)));
                takeBundle.putString("publishVehId", "");
                openActivityForResult(FindBranchActivity.class, takeBundle, AppConstants.requestCodeThird);
                break;
            case R.id.ll_return_car: // 还车门店
                // A return branch can be chosen only after the pickup field has text; otherwise
                // only a toast is shown.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                } else {
                    Bundle returnBundle = new Bundle();
                    // Passes the current pickup id with branchType "2" and request code 103, which
                    // onActivityResult treats as the return choice.
                    returnBundle.putString("vehBranchId", takeBranchId);
                    returnBundle.putString("branchLat", preferences.getString("map_lat", ""));
                    returnBundle.putString("branchLng", preferences.getString("map_lng", ""));
                    returnBundle.putString("branchType", "2");
                    returnBundle.putString("branchCityId", "");
                    returnBundle.putString("publishVehId", "");
                    openActivityForResult(FindBranchActivity.class, returnBundle, 103);
                }
                break;
            case R.id.btn_to_car: // 进入服务中页面
                // Opens the service screen only when HOUR_TO_KEY is non-zero, passing the stored
                // vehicle id, order number and status flags, with 0 as the fourth argument.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(),
                            preferences.getInt("publishHourVehId", 0),
                            preferences.getString("hourOrderNo", ""),
                            0,
                            preferences.getInt("hourStatus", 0),
                            preferences.getInt("isComeTakeCar", 0)
                    );
                }
                break;
            case R.id.rl_refresh:
                // The spin and the reload start together; the animation does not wait for the
                // network result.
                startRefreshAnimation();
                refreshMapView();
                break;
            case R.id.tv_scan:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    checkCameraAndScan();
                }
                break;
        }
    }

    @TargetApi(16)
    private void checkCameraAndScan() {
        // With camera permission already granted the scanner opens directly; otherwise an
        // explanation dialog comes first, and its positive button leads to
        // requestCameraPermission.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openActivity(ScanActivity.class);
        } else {
            showCameraPermissionDialog();
        }
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Rechecks, so a permission granted since the dialog opened leads straight to the scanner;
        // request code 0 is what onPermissionsGranted and onPermissionsDenied match on.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0, perms);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // Ends the map view lifecycle that onViewCreated, onResume, onPause and
            // onSaveInstanceState forward to it.
            mMapView.onDestroy();
            LogUtils.log("---MapMonthFragment------onDestroy");
        }
        // Pairs with the register call in bindViews so no further events reach this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMapLoaded() {
        // Set before drawing so later loadBranchList results also draw; this call shows whatever
        // branchList holds at that moment, which may be empty.
        mapLoaded = true;
        addMarkersToMap(branchList, takeBranchId, returnBranchId);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads the comma-joined string set in addMarkersToMap: index 1 is the branch id, index 2
        // the type. For example "A,12,BRAN,..." gives id "12" and type "BRAN", so nearType becomes
        // 0; type "0" would give 2.
        String content = (String) marker.getObject();
        String[] split = content.split(",");

        selectedBranchId = split[1]; // 网点ID
        String branchType = split[2];

        if (marker != null) {
            if (branchType.equals("0")) {
                nearType = 2;
            } else {
                nearType = 0;
            }
            // Every marker click goes through the status check and, on success, to UseCarActivity.
            checkUserStatus();
        }
        // Returning true consumes the click, so the map's own marker-click handling does not run.
        return true; // 返回true表示事件已处理
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.log("---MapMonthFragment------onPause");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.log("---MapMonthFragment------onResume");

        }

    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Forwards saved state to the map view; onViewCreated hands it back through onCreate.
        mMapView.onSaveInstanceState(state);
        LogUtils.log("---MapMonthFragment------onDestroy");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the map view lifecycle with any saved state before later lifecycle calls are
        // forwarded.
        mMapView.onCreate(savedInstanceState);
        LogUtils.log("---MapMonthFragment------onViewCreated");

    }


    @Override
    protected void initViews() {
        // The center is "lng,lat" from the stored strings, for example map_lng 121.4 and map_lat
        // 31.2 give "121.4,31.2"; the city id falls back to -1 when none is stored. loadBranchList
        // reads every request filter from this object.
        mapSelector = new MapSelector("2", "0", "500", preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", ""), String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)), "ECON", "AUTO");

        // Map settings and listeners are applied only the first time, while aMap is still null.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMapSettings();
        }
        // The return-area row is shown only when custom_return_area holds non-empty text.
        String returnArea = (String) SharedPreferencesUtils.get(getActivity(), "custom_return_area", "");
        if (!TextUtils.isEmpty(returnArea)) {
            tvReturnArea.setText(returnArea);
            llReturnArea.setVisibility(View.VISIBLE);
        } else {
            llReturnArea.setVisibility(View.GONE);
        }

        initListeners();
        moveCameraToCity();

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Pairs with the unregister in onDestroy; locationChange receives events only after this
        // point.
        EventBus.getDefault().register(this);
        mTvScan.setVisibility(View.GONE);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_month;
    }

    /**
     * 检查用户状态
     */
    private void checkUserStatus() {
        // Sends the stored user id and token; the callback chooses between login, UseCarActivity
        // and a toast.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String msg) {
                /* 未登录时跳转登录页 */
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    takeBranchId = "-1";
                    SharedPreferences.Editor spe = preferences.edit();
                    spe.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(spe);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(getActivity(), msg);
                }
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                try {
                    // The result is cast to double, so the status must arrive as a JSON number;
                    // any other type throws here and is caught below, showing nothing.
                    double status = (double) result;
                    LogUtils.log("**************是否认证**************" + status);
                    // Only status 2.0 opens UseCarActivity; any other number shows the
                    // map_text_realname toast.
                    if (status == 2.0) {
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt("isNear", nearType);
                        // branchId and retBranchId get the picked pickup and return branches, else
                        // the last clicked marker's id, alongside the selector, pickup coordinates
                        // and stored location.
                        bundle4.putString("branchId", "-1".equals(takeBranchId) ? selectedBranchId : takeBranchId);
                        bundle4.putString("retBranchId", "-1".equals(returnBranchId) ? selectedBranchId : returnBranchId);
                        bundle4.putParcelable("mapSelector", mapSelector);
                        bundle4.putString("clickLat", clickLat);
                        bundle4.putString("clickLng", clickLng);
                        bundle4.putString("branchLat", preferences.getString("map_lat", ""));
                        bundle4.putString("branchLng", preferences.getString("map_lng", ""));
                        openActivity(UseCarActivity.class, bundle4);
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.map_text_realname));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void moveCameraToCity() {
        // 获取当前选择的城市名称
        String currentCity = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));

        // 获取上次保存的城市名称
        String lastSelectedCity = preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity));

        // A changed city name is geocoded and the camera moved to the result at zoom 16; an
        // unchanged one returns to the stored location instead. This method does not write
        // map_city_name.
        if (!currentCity.equals(lastSelectedCity)) {
            GeocodeHelper.getInstance().geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                @Override
                public void onGeocoded(LatLonPoint locationPoint) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationPoint.getLatitude(), locationPoint.getLongitude()), 16));
                }
            });
        } else {
            //如果城市没有改变，则保持地图移动到当前位置
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 16));
                }
            }, 500);
        }
    }

    private void initMapSettings() {
        // This fragment handles marker clicks and the map-loaded callback, which draws the first
        // set of markers.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    private void initListeners() {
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

        // Checking copies the pickup text and id into the return fields and redraws markers unless
        // the id is "-1"; unchecking clears only the text and leaves returnBranchId unchanged.
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.log("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId;
                    // 仅当 returnBranchId 不是默认值时才更新地图标记
                    if (!"-1".equals(returnBranchId)) {
                        addMarkersToMap(branchList, takeBranchId, returnBranchId);
                    }
                } else {
                    mTvReturnCar.setText("");
                }
            }
        });
        //上车还车
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the box is checked, every pickup text change is mirrored into the return
                // field and id.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    returnBranchId = takeBranchId;
                }
            }
        });

    }

    private void refreshMapView() {
        LogUtils.debug("----MapMonthFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + preferences.getInt("MONTH_TO_KEY", 0));

        mTvScan.setVisibility(View.GONE);

        // HOUR_TO_KEY of 1 shows the to-car button and leaves only the return-area fence on the
        // map, loading no branches; any other value hides the button and reloads branches.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            // clear removes every overlay; markerList is emptied too, so the next redraw does not
            // touch removed markers.
            aMap.clear();
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();// 清空标记列表

            CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        } else {
            mBtnToCar.setVisibility(View.GONE);
            mTvScan.setVisibility(View.GONE);
            loadBranchList();
        }
    }

    private void initLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        locationStyle.anchor(0.5f, 0.5f);
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.strokeWidth(0.0f);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
    }

    public void loadBranchList() {
        // Every filter comes from mapSelector; a missing user id is sent as "0".
        HourRentRequest hourRentRequest = new HourRentRequest("2", mapSelector.getPriceStart(), mapSelector.getPriceEnd(),
                mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(),
                mapSelector.getVehType(), TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID);

        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, hourRentRequest, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData mapData, Call call, Response response) {
                LogUtils.debug("---MapMonthFragment---地图数据：" + response.body().toString());
                // A null body or data list leaves the previous branches and markers unchanged.
                if (mapData != null && mapData.getData() != null) {
                    // Empties the previous list object before the reference is replaced by the
                    // server's list.
                    branchList.clear();
                    branchIds.clear();
                    branchList = mapData.getData();
                    // An empty list still redraws, leaving only the fence, after a no-data toast;
                    // the toast is wrapped because getActivity returns null once the fragment is
                    // detached.
                    if (branchList.size() == 0) {
                        try {
                            ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (MapData.DataBean dataBean : branchList) {
                        branchIds.add(dataBean.getBranchId());
                        // While no pickup branch is chosen, the last branch with isNear 1 becomes
                        // nearBranchId.
                        if (dataBean.getIsNear() == 1 && takeBranchId.equals("-1")) {
                            nearBranchId = dataBean.getBranchId();
                        }
                    }
                    // The stored return branch is appended after ids are collected, so it is drawn
                    // but not listed in branchIds.
                    if (returnBranchBean != null) branchList.add(returnBranchBean);
                    if (mapLoaded) {
                        addMarkersToMap(branchList, takeBranchId, returnBranchId);
                    }

                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Error messages are toasted only when this page is the visible tab.
                if (currentPage == MainActivity.getCurrentTabIndex()) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    /**
     * 向地图添加网点
     *
     * @param dataList        需要添加到地图上的数据列表
     * @param pickupBranchId  取车门店的ID
     * @param returnBranchId  还车门店的ID
     */
    private void addMarkersToMap(List<MapData.DataBean> dataList, String pickupBranchId, String returnBranchId) {
        LogUtils.debug("---MapMonthFragment--addMarkersToMap---markerList" + dataList.size() + "--take:" + pickupBranchId + "---return:" + returnBranchId);
        // clear also removes the fence, which is redrawn below before the markers are added.
        aMap.clear();


        for (Marker marker : markerList) {
            marker.destroy();
        }
        markerList.clear();


        CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);

        for (MapData.DataBean dataBean : dataList) {
            BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));

            mCurrentMarker = null;
            if (dataBean != null) {
                // The marker style follows the branch type: "0" uses the centred car icon with no
                // count, "BRAN" the point icon anchored near its bottom, "ELEC" the charging icon
                // anchored at its bottom centre. The pickup and return ids are only logged and do
                // not change any icon.
                if (dataBean.getBranchType().equals("0")) {
                    BitmapDescriptor carIcon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_car, dataBean.getVehCount(), dataBean.getBranchType()));
                    mCurrentMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(carIcon));
                } else if (dataBean.getBranchType().equals("BRAN")) {
                    BitmapDescriptor branchIcon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point, dataBean.getVehCount(), dataBean.getBranchType()));
                    mCurrentMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(branchIcon));
                } else if (dataBean.getBranchType().equals("ELEC")) {
                    BitmapDescriptor elecIcon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point_charge, dataBean.getVehCount(), dataBean.getBranchType()));
                    mCurrentMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(elecIcon));
                }
            }

            if (mCurrentMarker == null) {
                continue;
            }
            // Stores name (a comma in it written as "，"), id, type, address, lat, lng and the id
            // again, joined by commas; onMarkerClick reads positions 1 and 2.
            mCurrentMarker.setObject(
                    String.valueOf(dataBean.getBranchName()).replace(",", "，") + "," + dataBean.getBranchId() + "," +
                            dataBean.getBranchType() + "," + dataBean.getBranchAddress() + "," +
                            dataBean.getLat() + "," + dataBean.getLng() + "," + dataBean.getBranchId()
            );

            markerList.add(mCurrentMarker);
        }
    }


    private View createMarkerView(int ic1Resource) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView imageView = markerView.findViewById(R.id.sdv_map_marker);
        imageView.setImageResource(ic1Resource);
        return markerView;
    }

    /**
     * The third parameter receives the branch type from addMarkersToMap; type "0" hides the count,
     * and an empty or null count shows "0".
     */
    private View createCountMarkerView(int ic1Resource, String totalVeh, String branchId) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView imageView = markerView.findViewById(R.id.sdv_map_marker);
        TextView textView = markerView.findViewById(R.id.tv_num);
        textView.setVisibility(View.VISIBLE);
        // A resource id of 0 keeps the layout's own image.
        if (ic1Resource != 0) {
            imageView.setImageResource(ic1Resource);
        }
        if (branchId.equals("0")) {
            textView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(totalVeh)) {
                textView.setText("0");
            } else {
                textView.setText(totalVeh);
            }
        }
        return markerView;
    }

    /**
     * 显示相机权限说明对话框，点击“允许”后请求权限。
     */
    private void showCameraPermissionDialog() {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要获取您的相机权限以进行扫码操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); // 取消弹窗
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCameraPermission();
                    }
                })
                .show();
    }

    /**
     * 启动刷新动画
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE); // 显示刷新布局

        // One run plus one repeat gives two linear 500 ms turns, about 1 s in all, and a full
        // 360-degree turn leaves the icon at its starting angle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 360f);
        animator.setDuration(500); // 每次旋转动画的持续时间为 500ms
        animator.setRepeatCount(1); // 重复一次
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clearRefreshAnimation(); // 清除动画效果
            }
        });

        animator.start(); // 启动动画
    }

    /**
     * 清除刷新动画效果
     */
    private void clearRefreshAnimation() {
        mIvRefresh.clearAnimation(); // 清除 ImageView 上的动画
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 权限请求成功
        if (requestCode == 0) {
            // 每次请求权限成功后，延时后再跳转到扫码页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openActivity(ScanActivity.class);
                }
            }, 300);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 当权限被拒绝时，执行相应的操作
        if (requestCode == 0) {
            // requestCode 为 0 表示是扫码需要的权限
            showAppSettingsDialog(perms, getString(R.string.request_camera_pession1));
        }
    }

    /**
     * 显示一个对话框，提示用户打开应用设置来授予必要的权限。
     */
    public void showAppSettingsDialog(List<String> perms, String msg) {
        // The settings dialog appears only when a permission was permanently denied; a plain
        // denial shows nothing, and the next scan tap starts again at the explanation dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setRationale(msg)
                    .setTitle("权限请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .build()
                    .show();
        }
    }
}
