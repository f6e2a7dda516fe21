/*
 * Shows the hourly-rental map. On view creation it binds the views, builds a MapSelector from the
 * saved coordinates and city id, configures the AMap once, centres the camera and requests the
 * branch list. Branch results are kept in branches and drawn as markers only after the map reports
 * it has loaded, so whichever of onMapLoaded and the network callback finishes last does the
 * drawing. A marker tap or the use-car button records nearFlag and branchId, then asks the server
 * for the user's status. EventBus messages and the refresh button switch between drawing branches
 * and showing only the return fence, depending on whether the HOUR_TO_KEY preference equals 1.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CarControllerActivity;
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
 * Registered as both the marker-click and the map-loaded listener in initMap. Every button click
 * goes through the single onClick switch, and bindClickListeners wires those buttons to it.
 */
public class MapHourFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {

    /**
     * View fields are assigned by ButterKnife in onCreateView and set back to null by the unbinder
     * in onDestroyView, so none of them may be touched outside that window.
     */
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.bt_use_car)
    Button btUseCar;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;

    @BindView(R.id.ll_check_location)
    LinearLayout llCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView sdvMapLocation;
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it in onDestroyView nulls
     * every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;
    @BindView(R.id.tv_take_car)
    TextView tvTakeCar;
    @BindView(R.id.ll_take_car)
    LinearLayout llTakeCar;
    @BindView(R.id.tv_return_car)
    TextView tvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout llReturnCar;
    @BindView(R.id.cb_same)
    CheckBox cbSame;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Taken once from mMapView in initViews; the null check there keeps listeners and the location
     * style from being applied twice.
     */
    private AMap aMap;
    /**
     * Filter sent with each branch request. Its city is replaced when the location-change event
     * arrives, and the whole selector is passed to UseCarActivity.
     */
    private MapSelector selector;
    /**
     * Set true only in onMapLoaded; until then a finished branch request stores its data without
     * drawing it.
     */
    private boolean mapLoaded = false;
    /**
     * Working marker in drawMarkers: each added marker is held here before it gets its object and
     * joins markers.
     */
    private Marker lastMarker;
    /**
     * Set from a tapped marker's stored object and sent as both branchId and retBranchId. It stays
     * null if the use-car button is pressed before any marker tap.
     */
    private String branchId;
    /**
     * Checked before every toast and compared with MainActivity.getCurrentTabIndex() for refresh
     * events; the shown code only ever assigns 0.
     */
    private int state = 0;// 0 表示在地图页面
    /**
     * Markers currently on the map, tracked so they can be removed before a redraw or when
     * switching to fence-only mode.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<MapData.DataBean> branches = new ArrayList<>();
    /**
     * Only ever set to empty strings here, and forwarded unchanged to UseCarActivity.
     */
    private String clickLat = "", clickLng = "";
    /**
     * Sent as isNear to UseCarActivity. It becomes 1 from the use-car button, 2 for a tapped
     * branch of type "0" and 0 for any other tapped branch; it stays -1 until one of these runs.
     */
    private int nearFlag = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_map_location:
                // Without fine-location permission it asks for it with request code 1 and returns,
                // so the camera does not move on this click.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EasyPermissions.requestPermissions(this, "请求定位权限,否则您将无法使用我们的APP", 1, Manifest.permission.ACCESS_FINE_LOCATION);
                    return;
                }
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // Recentres the camera at zoom 11 on the last saved coordinates, parsing each
                // preference string with CommonUtils2.parseDouble.
                if (state == 0) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
                }
                break;
            case R.id.iv_warn: {
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MalfunctionActivity.class);
                }
            }
            break;
            case R.id.bt_use_car:
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "hour");
                nearFlag = 1;
                // With no user id it records isMapFindCar in preferences and opens LoginActivity
                // instead of checking the user's status.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(editor);
                    openActivity(LoginActivity.class);
                } else {
                    checkLoginAndUseCar();
                }
                break;
            case R.id.tv_scan:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    //判断是否有相机权限
                    openScanner();
                }
                break;
            case R.id.rl_refresh:
                // Spins the refresh control, then reloads either the branches or the return fence,
                // depending on HOUR_TO_KEY.
                startRefreshAnimation();
                refreshMapState();
                break;
            case R.id.btn_to_car:
                // The car controller opens only when HOUR_TO_KEY is non-zero. It receives the
                // saved vehicle id, order number, hour status and come-take flag, with 0 as the
                // fourth argument.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(),
                            preferences.getInt("publishHourVehId", 0),
                            preferences.getString("hourOrderNo", ""),
                            0,
                            preferences.getInt("hourStatus", 0),
                            preferences.getInt("isComeTakeCar", 0));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before mMapView.onCreate, because mMapView stays null until bind
        // assigns it.
        unbinder = ButterKnife.bind(this, rootView);
        mMapView.onCreate(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Nulls every bound view, so any later callback that touches a view field will see null.
        unbinder.unbind();
    }

    /**
     * Runs on the main thread, so the map and the views can be changed directly. It dispatches on
     * the event's tag string; unknown tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent msg) {
        switch (msg.getTag()) {
            case "relocation":
                Log.e("11111", "MapHourFrgment->EVENT_RELOCATION");
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                if (state == 0) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
                }
                break;
            case "page_index"://主页切换tab
                state = 0; //表示在地图页面
                break;
            case "NewMainActivity_location_change"://根据地址的切换显示地图
                // Acts only when the payload is the string "1". It takes the city id from
                // preferences (-1 when unset), moves the camera and then reloads.
                if ("1".equals((String) msg.getT())) {
                    selector.setCity(preferences.getInt(AppConstants.cityAreaIdKey, -1) + "");
                    moveToCity();
                    refreshMapState();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Refreshes only when state equals the current main tab index. Since state is 0
                // here, this runs only while tab 0 is showing.
                if (state == MainActivity.getCurrentTabIndex()) {
                    refreshMapState();
                }
                break;
            case "CarControllerActivity_return_car":
                // After a car is returned, the go-to-car button is hidden and the scan and
                // location controls are shown again.
                mBtnToCar.setVisibility(View.GONE);
                llCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        // Draws whatever branches are already stored. With an empty list this still clears the map
        // and draws the return fence.
        drawMarkers(branches);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Splits the comma-joined object set in drawMarkers: index 1 is the branch id and index 2
        // the branch type. For example, "A,17,BRAN,..." gives branchId "17" and nearFlag 0.
        String[] infos = ((String) marker.getObject()).split(",");
        branchId = infos[1];
        String type = infos[2];
        if (marker != null) {
            if (type.equals("0")) {
                nearFlag = 2;
            } else {
                nearFlag = 0;
            }
            checkLoginAndUseCar();
        }
        // Returning true consumes the tap, so the map does not run its own marker-click handling.
        return true;
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded so the map view follows the fragment's lifecycle; the
        // null check skips them once the views are unbound.
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle that onCreateView later passes
        // to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---MapHourFragment------onDestroy");
    }

    /**
     * If the camera permission is missing, it first shows an explanation dialog whose Allow button
     * leads to requestCameraPermission; otherwise it opens the scanner directly.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openScanner() {
        // 判断相机权限
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            showCameraPermissionDialog();
        } else {
            openActivity(ScanActivity.class);
        }
    }

    private void loadBranches() {
        // Sends "0" as the first argument, followed by the selector's price range, centre, city,
        // gearbox and vehicle type. The user id is sent as "0" when no one is logged in.
        HourRentRequest request = new HourRentRequest("0", selector.getPriceStart(), selector.getPriceEnd(), selector.getCenter(), selector.getCity(),
                selector.getGearBox(), selector.getVehType(), TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID);
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData response, Call call, Response rawResponse) {
                LogUtils.info("---MapHourFragment---地图数据：" + rawResponse.body().toString());
                // A null response or a null list leaves the previous branches and markers
                // untouched.
                if (response == null || response.getData() == null) {
                    return;
                }
                branches.clear();
                // The response list replaces the stored one; it is drawn now only if the map has
                // loaded, otherwise onMapLoaded draws it later.
                branches = response.getData();
                if (branches.size() == 0 && state == 0) {
                    // The try catches any exception from showing the toast, such as getActivity()
                    // returning null after the fragment is detached.
                    try {
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mapLoaded) {
                    drawMarkers(branches);
                }
            }

            @Override
            public void onErrors(String errorCode, String erroMsg) {
                // Server errors are toasted only while state is 0.
                if (state == 0) {
                    ToastUtils.show(getActivity(), erroMsg);
                }
            }
        });
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Opens the scanner at once if CAMERA is already granted; otherwise it asks
        // EasyPermissions with request code 0 and the camera rationale string.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0,
                    perms);
        }
    }

    private void refreshMapState() {
        LogUtils.info("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + preferences.getInt("HOUR_TO_KEY", 0));
        // A value of 1 means fence-only mode: markers are removed, the scan entry is hidden and
        // the return fence is redrawn. Any other value shows the scan entry and reloads the
        // branches.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            // clear removes everything drawn on the map. The tracked markers are then removed and
            // the list emptied, so a later drawMarkers starts from nothing.
            aMap.clear();
            for (Marker m : markers) {
                m.remove();
            }
            markers.clear();
            CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        } else {
            mTvScan.setVisibility(View.VISIBLE);
            mBtnToCar.setVisibility(View.GONE);
            loadBranches();
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_hour;
    }

    @Override
    protected void initViews() {
        // The centre is stored as "lng,lat": for example, a saved lng 116.4 and lat 39.9 give
        // "116.4,39.9". The city id comes from preferences (-1 if unset), and the other values are
        // fixed defaults.
        selector = new MapSelector("0", "0", "500",
                preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", "")
                , preferences.getInt(AppConstants.cityAreaIdKey, -1) + "", "ECON", "AUTO");
        // Only the first call fetches the map and configures its listeners, controls and location
        // style.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
            aMap.setOnMarkerClickListener(this);
        }

        String notice = (String) SharedPreferencesUtils.get(getActivity(), "HOUR_RENT_NOTICE", "");
        // A non-empty stored notice is shown in the return-area banner; an empty or missing one
        // hides the banner.
        if (!TextUtils.isEmpty(notice)) {
            tvReturnArea.setText(notice);
            llReturnArea.setVisibility(View.VISIBLE);
        } else {
            llReturnArea.setVisibility(View.GONE);
        }


        // Order: listeners, then the camera move, then the branch request. Drawing waits for
        // whichever of onMapLoaded and the response comes last.
        bindClickListeners();
        moveToCity();
        loadBranches();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Calls b on the default EventBus with this fragment; onDestroy calls c on the same
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After the base class handles onPermissionsDenied, the permission list is passed to
        // showSettingsDialog with the camera rationale.
        super.onPermissionsDenied(requestCode, perms);
        // SettingsDialog工具类
        showSettingsDialog(perms, getString(R.string.request_camera_pession1), 0);
    }

    public void showSettingsDialog(List<String> perms, String rationale, int code) {
        // Builds the app-settings dialog only when EasyPermissions reports a permanently denied
        // permission in perms; otherwise nothing happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder dialog = new AppSettingsDialog.Builder(this);
            dialog.setRationale(rationale);
            dialog.setTitle("权限请求");
            dialog.setNegativeButton("取消");
            dialog.setPositiveButton("设置");
            dialog.build().show();
        }
    }


    /**
     * Rebuilds the map from scratch: it clears the map, destroys the tracked markers, redraws the
     * return fence, then adds one marker per branch. Branch type "0" uses the car icon centred
     * with no count, "BRAN" a point icon anchored near its bottom, and "ELEC" a charge icon
     * anchored at its bottom edge.
     */
    private void drawMarkers(List<MapData.DataBean> MapMakers) {
        aMap.clear();
        for (Marker m : markers) {
            m.destroy();
        }
        markers.clear();
        // The fence is drawn after clear, because clear would otherwise wipe it along with the
        // markers.
        CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        for (MapData.DataBean netsite : MapMakers) {
            if (netsite == null) {
                continue;
            }
            Log.e("333333333333", "mPoint=" + netsite.getLat() + "mPoint=" + netsite.getLng() + "index=" + MapMakers.indexOf(netsite));
            BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            if (netsite != null) {
                if (netsite.getBranchType().equals("0")) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_car,
                            netsite.getVehCount(), netsite.getBranchType()));
                    // Latitude and longitude arrive as strings and are parsed with Double.valueOf.
                    lastMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(netsite.getLat()), Double.valueOf(netsite.getLng())))
                            .icon(icon));
                } else if (netsite.getBranchType().equals("BRAN")) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point,
                            netsite.getVehCount(), netsite.getBranchType()));
                    lastMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(netsite.getLat()), Double.valueOf(netsite.getLng())))
                            .icon(icon));
                } else if (netsite.getBranchType().equals("ELEC")) {
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point_charge,
                            netsite.getVehCount(), netsite.getBranchType()));
                    lastMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf(netsite.getLat()), Double.valueOf(netsite.getLng())))
                            .icon(icon));
                } else {
                    continue;
                }
            }
            // Stores name (a comma in it written as "，"), id, type, address, lat, lng and id again,
            // comma-joined; onMarkerClick reads indexes 1 and 2.
            lastMarker.setObject(String.valueOf(netsite.getBranchName()).replace(",", "，") + "," + netsite.getBranchId() + "," + netsite.getBranchType() + "," + netsite.getBranchAddress()
                    + "," + netsite.getLat() + "," + netsite.getLng() + "," + netsite.getBranchId());
            markers.add(lastMarker);
        }
    }

    /**
     * Inflates map_marker and sets only the image; the count text keeps the layout's default.
     */
    private View createMarkerView(int resId) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvAvatar = markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = markerView.findViewById(R.id.tv_num);
        sdvAvatar.setImageResource(resId);
        return markerView;
    }

    /**
     * Uses the same layout with the count shown. Type "0" hides the count; any other type shows
     * vehCount, or "0" when it is null or empty. A resId of 0 keeps the layout's image.
     */
    private View createCountMarkerView(int resId, String vehCount, String branchType) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvAvatar = markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = markerView.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.VISIBLE);
        if (resId != 0) {
            sdvAvatar.setImageResource(resId);
        }
        if (branchType.equals("0")) {
            tvNum.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(vehCount)) {
                tvNum.setText("0");
            } else {
                tvNum.setText(vehCount);
            }
        }

        return markerView;
    }

    /**
     * Sends all six controls to onClick; the check-location area and the bottom bar get no
     * listener here.
     */
    private void bindClickListeners() {
        mBtnToCar.setOnClickListener(this);
        ivWarn.setOnClickListener(this);
        rlRefresh.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
        btUseCar.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
    }

    /**
     * 配置定位
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.ic_location_arrow));
        // Centres the arrow icon on the reported position.
        myLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationType(5);
        // The style is applied first, and only then is the location layer turned on.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Asks the server for the user's status using the id and token. The response is read as a
     * double, and only the value 2 opens UseCarActivity with nearFlag, branchId (also as
     * retBranchId), the selector and the coordinates. Any other value shows the real-name toast
     * while state is 0.
     */
    private void checkLoginAndUseCar() {
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, userRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object response, Call call, Response rawResponse) {
                try {
                    // A non-numeric response makes this cast throw; the catch only prints the
                    // stack trace, so nothing opens.
                    double isRz = (double) response;
                    LogUtils.debug("**************是否认证**************" + isRz);
                    if (isRz == 2) {
                        Bundle bundle = new Bundle();
                        //判断是否点击的附近的 网点
                        bundle.putInt("isNear", nearFlag);
                        bundle.putString("branchId", branchId);
                        bundle.putString("retBranchId", branchId);
                        bundle.putParcelable("mapSelector", selector);
                        bundle.putString("clickLat", clickLat);
                        bundle.putString("clickLng", clickLng);
                        bundle.putString("branchLat", aMap.getMyLocation() != null && TextUtils.isEmpty(aMap.getMyLocation().getLatitude() + "") ?
                                aMap.getMyLocation().getLatitude() + "" : preferences.getString("map_lat", ""));
                        bundle.putString("branchLng", aMap.getMyLocation() != null && TextUtils.isEmpty(aMap.getMyLocation().getLongitude() + "") ?
                                aMap.getMyLocation().getLongitude() + "" : preferences.getString("map_lng", ""));
                        openActivity(UseCarActivity.class, bundle);
                    } else {
                        if (state == 0) {
                            ToastUtils.show(getActivity(), activity.getString(R.string.map_text_realname));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String errorCode, String erroMsg) {
                // On error, a missing user id saves isMapFindCar and opens the login screen; a
                // signed-in user sees the message.
                if (state == 0) {
                    if (TextUtils.isEmpty(ServerApi.USER_ID)) { //未登录
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isMapFindCar", true);
                        PrefsUtils.apply(editor);
                        openActivity(LoginActivity.class);
                    } else {
                        ToastUtils.show(getActivity(), erroMsg);
                    }
                }
            }
        });
    }

    /**
     * If the chosen city name differs from the saved map city name, the chosen name is geocoded
     * and the camera flies there at zoom 11. Otherwise the camera flies to the saved coordinates.
     * Both names default to cc_sp_defaultcity, so when neither key is set they match.
     */
    private void moveToCity() {
        if (!preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity)).equals(
                preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            GeocodeHelper.getInstance().geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)),
                    new OnGeocodeListener() {
                @Override
                public void onGeocoded(LatLonPoint point) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 11));
                }
            });

        } else {
            // Moves after 500 ms. The Handler binds to the calling thread's looper, here the main
            // thread, so the camera call runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
                }
            }, 500);
        }
    }

    private void initMap() {
        // Also sets the listeners and disables the zoom, my-location-button and scale controls;
        // initViews sets the marker-click listener again right after.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(1);
        setupLocationStyle();
    }

    private void showCameraPermissionDialog() {
        // Explains the camera need first: Allow leads to requestCameraPermission, and Cancel just
        // closes the dialog.
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle("权限申请")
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
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16061) {
            String[] perms = new String[1];
            perms[0] = Manifest.permission.CAMERA;
            List<String> permissionList = new ArrayList<>();
            permissionList.add(perms[0]);
            EasyPermissions.hasPermissions(getContext(), perms);
        }
    }

    /**
     * 开始旋转刷新动画
     */
    private void startRefreshAnimation() {
        rlRefresh.setVisibility(View.VISIBLE);

        // Rotates the refresh container linearly from 0 to 360 degrees in 500 ms. One repeat makes
        // it play twice, so two turns over about one second, and stopRefreshAnimation runs at the
        // end.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(rlRefresh, "rotation", 0f, 360f);
        rotation.setDuration(500);
        rotation.setRepeatCount(1);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        rotation.start();
    }

    /**
     * 取消刷新动画
     */
    private void stopRefreshAnimation() {
        ivRefresh.clearAnimation();
    }
}
