/*
 * Shows rental branches and cars as markers on an AMap map and routes taps on markers and buttons
 * to login, scanning, fault reporting, car control or the car-use screen. initViews builds the
 * MapSelector filter from the stored position and city, sets up the map once, centers on the city
 * and requests the branch list. The reply fills branches, and markers are drawn right away if the
 * map has loaded or later from onMapLoaded, so either order of arrival ends with markers shown.
 * Marker taps and the use-car button set nearType and then ask the server for the user's status,
 * which decides whether UseCarActivity opens. EventBus events, registered in bindViews and
 * unregistered in onDestroy, change the city, set mapState and trigger refreshes; mapState is
 * compared with MainActivity's current tab index to decide whether toasts, camera moves and
 * refreshes apply.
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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import pub.devrel.easypermissions.EasyPermissions;

public class BusinessFragment extends BaseFragment implements AMap.OnMarkerClickListener,
        AMap.OnMapLoadedListener {

    /**
     * Markers currently drawn for branches; addMarkers empties and refills it, so each reload
     * replaces the previous set.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Set once in initViews from mMapView; the null check there keeps listeners and style from
     * being applied again.
     */
    private AMap aMap;
    /**
     * Id of the last tapped branch, read from position 1 of the marker's tag string and sent as
     * both branchId and retBranchId.
     */
    private String branchId;
    /**
     * Working variable of the addMarkers loop; after a load it holds the last marker added.
     */
    private Marker marker;
    /**
     * Becomes true in onMapLoaded; until then a branch reply is only stored in branches and not
     * drawn.
     */
    private boolean mapLoaded = false;
    /**
     * Latest branch list from the server, replaced by reference on each successful load.
     */
    private List<MapData.DataBean> branches = new ArrayList<>();
    /**
     * Filter built in initViews; loadBranches reads its price range, center, city, gearbox and
     * vehicle type, and a location-change event replaces its city.
     */
    private MapSelector mapSelector;
    /**
     * Starts at -1; a tap on a type "0" marker sets 2, on a "BRAN" marker 0, and the use-car
     * button 1, while other marker types keep the previous value, which is passed to
     * UseCarActivity as isNear.
     */
    private int nearType = -1;
    /**
     * Starts at 0 and is set only by the page_index event to 1 or 100; it must equal
     * MainActivity.getCurrentTabIndex() for the location button, error toasts and map-refresh
     * events to act.
     */
    private int mapState;
    private String clickLat = "";
    private String clickLng = "";

    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView sdvMapLocation;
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
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.bt_use_car)
    Button btUseCar;
    @BindView(R.id.ll_check_location)
    LinearLayout llCheckLocation;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar; // 去取车
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_hour;
    }

    @Override
    protected void initViews() {
        // Arguments are positional; the center is the stored longitude and latitude joined by a
        // comma, for example "116.4,39.9", and the city is the stored area id or -1 when none is
        // stored.
        mapSelector = new MapSelector("16", "0", "500",
                preferences.getString("map_lng", "") + "," +
                        preferences.getString("map_lat", ""),
                String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)),
                "ECON",
                "AUTO");
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
            aMap.setOnMarkerClickListener(this);
        }
        bindClickListeners();
        // Centering and loading run independently; markers appear once both the branch reply and
        // the map load have happened.
        moveToCity();
        loadBranches();
        // A non-empty stored notice is shown in the return-area banner; an empty one hides the
        // banner.
        String businessReturnArea = (String) SharedPreferencesUtils.get(getActivity(), "BUSINESS_RENT_NOTICE", "");
        if (!TextUtils.isEmpty(businessReturnArea)) {
            tvReturnArea.setText(businessReturnArea);
            llReturnArea.setVisibility(View.VISIBLE);
        } else {
            llReturnArea.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);//注册event事件
    }

    private void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false); //是否显示+ -
        mUiSettings.setMyLocationButtonEnabled(false); //是否显示定位
        mUiSettings.setScaleControlsEnabled(false); //是否显示比例尺
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        setupLocationStyle();
    }

    /**
     * Centers the location icon on the position with no visible accuracy circle, since stroke and
     * fill are transparent and the stroke width is 0; the rotate-no-center type turns the icon
     * with heading without moving the camera.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Rebuilds all markers from the list; clearing the map also removes the fence overlay, so
     * SetMapFence draws the return area again before branch markers are added.
     */
    private void addMarkers(List<MapData.DataBean> list) {
        aMap.clear();
        for (Marker m : markers) {
            m.destroy();
        }
        markers.clear();
        CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        // An empty list leaves only the fence on the map.
        for (MapData.DataBean branch : list) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            if (branch != null) {
                // Type "0" uses a car icon centered on the point with no count; "BRAN" and "ELEC"
                // use pin icons anchored at 0.9 and 1.0 of their height so the tip sits on the
                // coordinate, and they show the vehicle count.
                if (branch.getBranchType().equals("0")) {
                    bitmap = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_car, branch.getVehCount(), branch.getBranchType()));
                    marker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(branch.getLat()),
                                    Double.valueOf(branch.getLng())))
                            .icon(bitmap));
                } else if (branch.getBranchType().equals("BRAN")) {
                    bitmap = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point, branch.getVehCount(), branch.getBranchType()));
                    marker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(branch.getLat()),
                                    Double.valueOf(branch.getLng())))
                            .icon(bitmap));
                } else if (branch.getBranchType().equals("ELEC")) {
                    bitmap = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point_charge, branch.getVehCount(), branch.getBranchType()));
                    marker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf((branch.getLat())),
                                    Double.valueOf(branch.getLng())))
                            .icon(bitmap));
                } else {
                    continue;
                }
            } else {
                continue;
            }
            // Tag layout is name, id, type, address, lat, lng, id joined by commas, with a comma in
            // the name written as "，"; onMarkerClick splits it and reads positions 1 and 2.
            marker.setObject(String.valueOf(branch.getBranchName()).replace(",", "，") + ","
                    + branch.getBranchId() + ","
                    + branch.getBranchType() + ","
                    + branch.getBranchAddress() + ","
                    + branch.getLat() + ","
                    + branch.getLng() + ","
                    + branch.getBranchId());
            markers.add(marker);
        }
    }

    /**
     * Sets only the icon; the count text keeps the visibility given in the map_marker layout.
     */
    private View createMarkerView(int res) {
        View view = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = ((SimpleDraweeView) view.findViewById(R.id.sdv_map_marker));
        TextView tvNum = view.findViewById(R.id.tv_num);
        sdvMapMarker.setImageResource(res);
        return view;
    }

    /**
     * The count is hidden for type "0", shows "0" when the count is null or empty, and otherwise
     * shows the count as given; a res of 0 keeps the layout's own image.
     */
    private View createCountMarkerView(int res, String count, String branchType) {
        View view = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = ((SimpleDraweeView) view.findViewById(R.id.sdv_map_marker));
        TextView tvNum = view.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.VISIBLE);
        if (0 != res) {
            sdvMapMarker.setImageResource(res);
        }
        if (branchType.equals("0")) {
            tvNum.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(count)) {
            tvNum.setText("0");
        } else {
            tvNum.setText(count);
        }
        return view;
    }

    /**
     * Every view here reports to this fragment's onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        mBtnToCar.setOnClickListener(this);
        ivWarn.setOnClickListener(this);
        rlRefresh.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
        btUseCar.setOnClickListener(this);
        tvScan.setOnClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object obj = marker.getObject();
        String[] strings = ((String) obj).split(",");
        branchId = strings[1];
        String branchType = strings[2];
        if (marker != null) {
            if (branchType.equals("0")) {
                nearType = 2;
            } else if (branchType.equals("BRAN")) {
                nearType = 0;
            }
            checkUserStatus();
        }
        return true;
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        addMarkers(branches);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    startScan();
                }
                break;
            case R.id.iv_warn:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MalfunctionActivity.class);
                }
                break;
            case R.id.rl_refresh:
                // The spin and the reload start together; the animation does not wait for the
                // reply.
                startRefreshAnimation();
                refreshMap();
                break;
            case R.id.bt_use_car:
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "hour");
                nearType = 1;
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(editor);
                    openActivity(LoginActivity.class);
                } else {
                    checkUserStatus();
                }
                break;
            case R.id.sdv_map_location:
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // Recenters on the stored position at zoom 16 only when this fragment's mapState
                // matches the current tab.
                if (mapState == MainActivity.getCurrentTabIndex()) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2
                                    .parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 16));
                }
                break;
            case R.id.btn_to_car:
                // Opens car control only while HOUR_TO_KEY is non-zero, passing the stored vehicle
                // id, order number, a fixed 0, status and isComeTakeCar.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(),
                            preferences.getInt("publishHourVehId",
                                    0), preferences.getString("hourOrderNo", ""), 0,
                            preferences.getInt("hourStatus", 0),
                            preferences.getInt("isComeTakeCar", 0));
                }
                break;
        }
    }

    /**
     * A numeric reply of 2 opens UseCarActivity with the tapped branch, nearType and filter; any
     * other number shows the real-name prompt.
     */
    private void checkUserStatus() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object
                .class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                try {
                    // Throws ClassCastException when the reply is not a Double; the catch below
                    // only prints it, so nothing is shown to the user.
                    double result = (double) o;
                    LogUtils.debug("**************是否认证**************" + result);
                    if (result == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("isNear", nearType);
                        bundle.putString("branchId", branchId);
                        // The same tapped branch is sent as both pickup and return branch.
                        bundle.putString("retBranchId", branchId);
                        bundle.putParcelable("mapSelector", mapSelector);
                        bundle.putString("clickLat", clickLat); // 点击处的经纬度
                        bundle.putString("clickLng", clickLng);
                        // branchLat and branchLng carry the stored map position, not the tapped
                        // branch's coordinates.
                        bundle
                                .putString("branchLat", preferences.getString("map_lat", ""));
                        bundle.putString("branchLng", preferences.getString("map_lng", ""));
                        openActivity(UseCarActivity.class, bundle);
                    } else {
                        ToastUtils.show(getActivity(), activity.getString(R.string
                                .map_text_realname));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Errors lead to login only when no user id is set; a signed-in user sees the
                // message.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(editor);
                    openActivity(LoginActivity.class);
                } else {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startScan() {
        // With camera permission already granted the scanner opens directly; otherwise a dialog
        // explains the request first.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openActivity(ScanActivity.class);
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要获取您的相机权限以进行扫码操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestCameraPermission();
                    }
                }).show();
    }

    /**
     * Checks again before requesting, so a grant made in the meantime opens the scanner at once;
     * the request uses code 0 and the rationale string.
     */
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0, perms);
        }
    }

    /**
     * 地图信息刷新
     */
    private void refreshMap() {
        LogUtils.info("----BusinessFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---"
                + preferences.getInt("HOUR_TO_KEY", 0));
        // When HOUR_TO_KEY is 1, branch markers are removed, only the fence is redrawn and the
        // go-to-car button replaces scan. Any other value hides both buttons and reloads branches.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            tvScan.setVisibility(View.GONE);
            aMap.clear();
            for (Marker m : markers) {
                m.remove();
            }
            markers.clear();
            CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        } else {
            tvScan.setVisibility(View.GONE);
            mBtnToCar.setVisibility(View.GONE);
            loadBranches();
        }
    }

    /* 刷新按钮旋转动画，结束后清除动画 */
    private void startRefreshAnimation() {
        rlRefresh.setVisibility(View.VISIBLE);
        // Rotates the refresh container from 0 to 360 degrees over 500 ms and repeats once, so it
        // spins twice in about one second at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlRefresh, "rotation", 0f, 360f);
        animator.setDuration(500);
        animator.setRepeatCount(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        animator.start();
    }

    private void stopRefreshAnimation() {
        ivRefresh.clearAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding has to come before mMapView.onCreate because
        // mMapView is a bound field.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The map view gets each lifecycle callback from this fragment: onCreate here, then
        // onResume, onPause, onSaveInstanceState and onDestroy below.
        mMapView.onCreate(savedInstanceState);
        return view;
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
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---BusinessFragment------onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        EventBus.getDefault().unregister(this);//取消event事件注册
    }

    private void loadBranches() {
        // Request fields come from mapSelector; without a user id the request carries "0".
        HourRentRequest hourRentRequest = new HourRentRequest("16", mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(),
                mapSelector.getGearBox(), mapSelector.getVehType(), TextUtils.isEmpty(ServerApi
                .USER_ID) ? "0" : ServerApi.USER_ID);
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, hourRentRequest, new JsonCallback<MapData>
                (MapData.class) {
            @Override
            public void onSuccess(MapData result, Call call, Response response) {
                LogUtils.info("---BusinessFragment---地图数据："
                        + response.body().toString());
                if (result != null && result.getData() != null) {
                    // The old list is cleared before the field points at the new one, so any other
                    // holder of the old reference sees it empty.
                    branches.clear();
                    branches = result.getData();
                    // An empty list still reaches addMarkers below, which clears all markers; the
                    // toast is wrapped because getActivity() returns null once the fragment is
                    // detached.
                    if (branches.size() == 0) {
                        try {
                            ToastUtils.show(getActivity(), getActivity().getString(R.string
                                    .map_text_nodata));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mapLoaded) {
                        addMarkers(branches);
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Error toasts show only when this fragment's mapState matches the current tab.
                if (mapState == MainActivity.getCurrentTabIndex()) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    /* 以城市中心定位 */
    private void moveToCity() {
        // When the chosen city name differs from the map's city name, the camera geocodes the
        // chosen city; otherwise it returns to the stored position. Both moves use zoom 11.
        if (!preferences.getString(AppConstants.cityNameKey, getString(R.string
                .cc_sp_defaultcity)).equals(preferences.getString("map_city_name", getString(R.string
                .cc_sp_defaultcity)))) {
            GeocodeHelper.getInstance().geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                @Override
                public void onGeocoded(LatLonPoint result) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(result.getLatitude
                            (), result.getLongitude()), 11));
                }
            });
        } else {
            // The move to the stored position is posted to run 500 ms later on the calling
            // thread's Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2
                            .parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
                }
            }, 500);
        }
    }

    /**
     * EventBus接口回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        // Delivered on the main thread per ThreadMode.MAIN, so views and the map can be changed
        // directly here.
        switch (event.getTag()) {
            case "NewMainActivity_location_change":
                // Only a payload of "1" changes the city: the filter takes the stored area id, the
                // camera recenters and the map reloads.
                if ("1".equals((String) event.getT())) {
                    mapSelector.setCity(preferences.getInt(AppConstants.cityAreaIdKey, -1) + "");
                    moveToCity(); // 切换城市
                    refreshMap();
                }
                break;
            case "page_index":
                // The payload must be an Integer; 1 and 3 become 1, while 2 and any other value
                // become 100, so a payload of 3 lets this page act while the current tab index is
                // 1.
                int i = (int) event.getT();
                switch (i) {
                    case 1:
                        mapState = i;
                        break;
                    case 2:
                        mapState = 100;
                        break;
                    case 3:
                        mapState = 1;
                        break;
                    default:
                        mapState = 100;
                        break;
                }
                break;
            case "CarControllerActivity_return_car":
                // After a return event the location check panel shows and scan is hidden.
                llCheckLocation.setVisibility(View.VISIBLE);
                tvScan.setVisibility(View.GONE);
                break;
            case "EVENT_BUS_MAP_REFRESH":
                if (mapState == MainActivity.getCurrentTabIndex()) {
                    // Support data is fetched before the redraw; both run only when this page is
                    // the current tab.
                    CommonUtils.PublicGetSupport(netManager, preferences);
                    //地图刷新
                    refreshMap();
                }
                break;

        }
    }
}
