/*
 * Hourly-rental map screen: it shows rental branches and cars as markers on an AMap map and sends
 * the user on to login, scanning, fault reports or booking. initViews builds the search filter
 * (MapSelector), sets up the map once and asks the server for branches. The reply may come before
 * or after the map finishes loading, so mapLoaded and onMapLoaded together make sure addMarkers
 * runs once both are ready. MessageEvent posts from other screens change mapStatus, move the
 * camera or trigger refreshMap. refreshMap either shows only the return fence for an ongoing
 * hourly order or reloads the branch list. Marker clicks and the use-car button share nearType and
 * branchId, and checkUserStatus hands both to UseCarActivity.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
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
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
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

/**
 * 分时租赁
 */

public class VarnishFragment extends BaseFragment implements
        AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {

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
    Button mBtnToCar;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;
    private AMap aMap;
    private MapSelector mapSelector;
    /**
     * Markers now on the map, kept so the next redraw can remove them before adding new ones.
     */
    private List<Marker> markers = new ArrayList<>();
    private Marker currentMarker;
    /**
     * Set by onMapLoaded; until then loadBranches only stores the branches and leaves drawing to
     * onMapLoaded.
     */
    private boolean mapLoaded = false;
    /**
     * Latest branch list from the server; replaced, not merged, on each successful load.
     */
    private List<MapData.DataBean> branches = new ArrayList<>();
    private String clickLat = "";
    private String clickLng = "";
    /**
     * Compared with MainActivity.getCurrentTabIndex() to decide whether refreshes, error toasts
     * and camera moves apply; see the "page_index" case for how it is set.
     */
    private int mapStatus;
    /**
     * Passed as "isNear" to UseCarActivity: 1 from the use-car button, 2 for a car marker, 0 for a
     * branch marker; it starts at -1 and other marker types leave it unchanged.
     */
    private int nearType = -1;
    /**
     * Branch id of the last clicked marker, sent as both branchId and retBranchId.
     */
    private String branchId;

    /**
     * Receives MessageEvent posts on the main thread, so the view changes below are made on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        switch (event.getTag()) {
            case "EVENT_BUS_MAP_REFRESH":
                // Refreshes only while this screen's mapStatus matches the current tab.
                if (mapStatus == MainActivity.getCurrentTabIndex()) {
                    CommonUtils.PublicGetSupport(netManager, preferences);
                    refreshMap();
                }
                break;
            case "page_index":
                // Maps the page index to mapStatus: 2 gives 1, 3 gives 2, and 1 or any other value
                // gives 100. For example, index 3 sets mapStatus to 2, so later refresh events act
                // only while the current tab index is 2.
                int index = (Integer) event.getT();
                switch (index) {
                    case 1:
                        mapStatus = 100;
                        break;
                    case 2:
                        mapStatus = 1;
                        break;
                    case 3:
                        mapStatus = 2;
                        break;
                    default:
                        mapStatus = 100;
                        break;
                }
                break;
            case "NewMainActivity_location_change":
                String isSaveLogin = (String) event.getT();
                // Only the payload "1" resets the city filter to the stored city area id (or "-1"
                // if none is saved), recentres the camera and reloads.
                if ("1".equals(isSaveLogin)) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveToCity();
                    refreshMap();
                }
                break;
            case "CarControllerActivity_return_car":
                llCheckLocation.setVisibility(View.VISIBLE);
                tvScan.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan:
                // Scanning and fault reports both need a logged-in user; an empty
                // ServerApi.USER_ID sends the user to login instead.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    checkCameraPermissionAndScan();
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
                startRefreshAnimation();
                refreshMap();
                break;
            case R.id.bt_use_car:
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "hour");
                // Set before the login check so that checkUserStatus passes 1 as "isNear".
                nearType = 1;
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    // 设置登录后找车标志位
                    SharedPreferences.Editor editor = preferences.edit();
                    // The flag records that the user asked to find a car before logging in.
                    editor.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(editor);
                    openActivity(LoginActivity.class);
                } else {
                    checkUserStatus();
                }

                break;
            case R.id.sdv_map_location:
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // Recentres on the stored map_lat/map_lng at zoom 16, only while this tab is
                // showing; both strings go through CommonUtils2.parseDouble.
                if (mapStatus == MainActivity.getCurrentTabIndex()) {
                    aMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 16));
                }
                break;
            case R.id.btn_to_car:
                // Opens the car controller only when HOUR_TO_KEY is non-zero, passing the stored
                // vehicle id, order number, a fixed 0, hour status and isComeTakeCar.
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
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before mMapView is used, and the map view must get onCreate with the
        // saved state before getMap is called in initViews.
        unbinder = ButterKnife.bind(this, inflate);
        mMapView.onCreate(savedInstanceState);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the view field having already been cleared by unbinding.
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
        unbinder.unbind();
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        // Draws whatever branches loadBranches has already stored; if none have arrived yet, the
        // list is empty and only the fence is drawn.
        addMarkers(branches);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The object is the comma-joined string set in addMarkers. Fields are read by position, so
        // index 1 is the branch id and index 2 the type; addMarkers writes a comma in the name as
        // "，", so the name stays one field. Example: "A,12,BRAN,addr,lat,lng,12" gives branchId
        // "12" and type "BRAN", so nearType becomes 0.
        String markerStr = (String) marker.getObject();
        String markerArr[] = markerStr.split(",");
        branchId = markerArr[1];
        String branchType = markerArr[2];
        if (marker != null) {
            if (branchType.equals("0")) {
                nearType = 2;//找车
            } else if (branchType.equals("BRAN")) {
                nearType = 0;//网点
            }
            checkUserStatus();
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    @Override
    public void onPause() {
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
        // Forwards the saved state so the map view can restore itself on recreation.
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---VarnishFragment------onDestroy");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermissionAndScan() {
        String[] localPerms = {Manifest.permission.CAMERA};
        // If camera permission is missing, this call only requests it with request code 0 and the
        // rationale string; the scanner is not opened here.
        if (EasyPermissions.hasPermissions(activity, localPerms)) {
            openActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_camera_pession1), 0, localPerms);
        }
    }

    private void loadBranches() {
        // The request takes its filter from mapSelector, so mapSelector must be built first. A
        // user id of "0" is sent when nobody is logged in.
        HourRentRequest hourRentRequest = new HourRentRequest("15",
                mapSelector.getPriceStart(), mapSelector.getPriceEnd(),
                mapSelector.getCenter(), mapSelector.getCity(),
                mapSelector.getGearBox(), mapSelector.getVehType(),
                TextUtils.isEmpty(ServerApi.USER_ID) ? "0"
                        : ServerApi.USER_ID);
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, hourRentRequest,
                new JsonCallback<MapData>(MapData.class) {
                    @Override
                    public void onSuccess(MapData mapData, Call call,
                                          Response response) {
                        LogUtils.info("---VarnishFragment---地图数据：" + response.body().toString());
                        if (mapData != null && mapData.getData() != null) {
                            branches.clear();
                            branches = mapData.getData();
                            // getActivity() returns null once the fragment is detached, so the
                            // toast is wrapped to tolerate a reply that arrives late.
                            if (branches.size() == 0) {
                                try {
                                    ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // If the map has not loaded yet, onMapLoaded draws these branches
                            // later.
                            if (mapLoaded) {
                                addMarkers(branches);
                            }
                        }
                    }


                    @Override
                    public void onErrors(String code, String msg) {
                        // Errors are shown only while this tab is the current one.
                        if (mapStatus == MainActivity.getCurrentTabIndex()) {
                            ToastUtils.show(getActivity(), msg);
                        }
                    }
                });
    }

    private void refreshMap() {
        LogUtils.info("----VarnishFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---"
                + preferences.getInt("HOUR_TO_KEY", 0));
        // With HOUR_TO_KEY equal to 1 the map shows only the return fence and the to-car button,
        // and no branches are loaded; any other value hides both buttons and reloads the branches.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            tvScan.setVisibility(View.GONE);
            // The map is cleared and the tracked markers are removed so no branch markers remain
            // under the fence.
            aMap.clear();
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        } else {
            tvScan.setVisibility(View.GONE);
            mBtnToCar.setVisibility(View.GONE);
            loadBranches();
        }
    }

    private void setClickListeners() {
        mBtnToCar.setOnClickListener(this);
        ivWarn.setOnClickListener(this);
        rlRefresh.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
        btUseCar.setOnClickListener(this);
        tvScan.setOnClickListener(this);
    }

    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        // The anchor 0.5,0.5 centres the arrow icon on the location point.
        myLocationStyle.anchor(0.5f, 0.5f);
        // The transparent stroke and fill, with zero width, hide the accuracy circle around the
        // location point.
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0); // 设置圆形的边框粗细
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 启动显示定位蓝点
    }

    // 检查用户的是否认证
    private void checkUserStatus() {
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID,
                ServerApi.TOKEN);
        netManager.getData(
                ServerApi.Api.USER_GET_STATUS,
                userRequest,
                new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onErrors(String code, String msg) {
                        // 设置登录后找车标志位
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isMapFindCar", true);
                        PrefsUtils.apply(editor);

                        openActivity(LoginActivity.class);
                    }

                    @Override
                    public void onSuccess(Object s, Call call, Response response) {
                        try {
                            // The status arrives as a Double; a null or other type throws and is
                            // caught below, so nothing is opened.
                            double data = (Double) s;
                            LogUtils.debug("**************是否认证**************"
                                    + data);

                            // 2 为已认证
                            if (data == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("isNear", nearType);
                                bundle.putString("branchId", branchId);
                                bundle.putString("retBranchId", branchId);
                                bundle.putParcelable("mapSelector",
                                        mapSelector);
                                bundle.putString("clickLat", clickLat);
                                bundle.putString("clickLng", clickLng);
                                bundle.putString("branchLat",
                                        preferences.getString("map_lat", ""));
                                bundle.putString("branchLng",
                                        preferences.getString("map_lng", ""));
                                openActivity(UseCarActivity.class, bundle);
                            } else {
                                ToastUtils.show(getActivity(),
                                        activity.getString(R.string.map_text_realname));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void moveToCity() {
        // 获得当前城市的名称
        String cityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
        // If the chosen city name differs from map_city_name, the city is geocoded and the camera
        // zooms to it at level 11; otherwise the camera zooms to the stored coordinates.
        if (!cityName.equals(preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            GeocodeHelper.getInstance()
                    .geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)),
                            new OnGeocodeListener() {
                                @Override
                                public void onGeocoded(LatLonPoint latLonPoint) {
                                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                            latLonPoint.getLatitude(), latLonPoint.getLongitude()), 11));
                                }
                            });
        } else {
            // Zooms to the stored coordinates at level 11 after a 500 ms delay on a Handler
            // created on the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")), CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
                }
            }, 500);
        }
    }

    private void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        uiSettings.setScaleControlsEnabled(false); // 隐藏地图比例尺
        // Marker clicks and map-loaded events both come back to this fragment.
        aMap.setMyLocationType(1);
        initLocationStyle();
    }

    private void startRefreshAnimation() {
        rlRefresh.setVisibility(View.VISIBLE);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(rlRefresh,
                "rotation", 0f, 360f).setDuration(500);
        // A repeat count of 1 plays the rotation twice, so 0 to 360 degrees at constant speed
        // twice in about 1000 ms before onAnimationEnd runs.
        rotationAnim.setRepeatCount(1);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        rotationAnim.start();
    }

    private void stopRefreshAnimation() {
        ivRefresh.clearAnimation();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_hour;
    }

    @Override
    protected void initViews() {
        // 搜索参数模型
        mapSelector = new MapSelector("15", "0", "500",
                preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", ""),
                String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)),
                "ECON", "AUTO");

        // The map is fetched and set up only the first time, so repeated initViews calls do not
        // add listeners or location style again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
            aMap.setOnMarkerClickListener(this);
        }

        setClickListeners();
        moveToCity();
        loadBranches();

        // The return-area notice is shown only when a stored text exists; otherwise its row is
        // hidden.
        String varnishNotice = (String) SharedPreferencesUtils.get(getActivity(), "VARNISH_RENT_NOTICE", "");
        if (!TextUtils.isEmpty(varnishNotice)) {
            tvReturnArea.setText(varnishNotice);

            llReturnArea.setVisibility(View.VISIBLE);
        } else {
            llReturnArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
    }

    // 添加marker
    private void addMarkers(List<MapData.DataBean> branches) {
        // Every redraw clears the map, destroys the old markers and draws the return fence again
        // before adding branch markers, so the map always shows exactly the current list.
        aMap.clear();
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);

        for (MapData.DataBean branch : branches) {
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            if (branch != null) {
                // Type "0" gets a centred car icon with no count. "BRAN" gets a point icon
                // anchored near its bottom (0.5,0.9) with a count. "ELEC" gets a charging icon
                // whose bottom centre (0.5,1) sits on the coordinate. Coordinates are parsed with
                // Double.valueOf, which throws on text that is not a number.
                if (branch.getBranchType().equals("0")) {
                    markerIcon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_car, branch.getVehCount(), branch.getBranchType()));
                    currentMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(branch.getLat()), Double.valueOf(branch.getLng()))).icon(markerIcon));
                } else if (branch.getBranchType().equals("BRAN")) {
                    markerIcon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point, branch.getVehCount(), branch.getBranchType()));
                    currentMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(branch.getLat()), Double.valueOf(branch.getLng()))).icon(markerIcon));
                } else if (branch.getBranchType().equals("ELEC")) {
                    markerIcon = BitmapDescriptorFactory.fromView(createCountMarkerView(R.mipmap.ic_point_charge, branch.getVehCount(), branch.getBranchType()));
                    currentMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                            .position(new LatLng(Double.valueOf(branch.getLat()), Double.valueOf(branch.getLng()))).icon(markerIcon));
                } else {
                    continue;
                }
            }
            // This string is what onMarkerClick splits; the branch id is written at both index 1
            // and index 6.
            currentMarker.setObject(String.valueOf(branch.getBranchName()).replace(",", "，") + "," + branch.getBranchId() + "," + branch.getBranchType() + "," +
                    branch.getBranchAddress() + "," + branch.getLat() + "," + branch.getLng() + "," + branch.getBranchId());
            markers.add(currentMarker);
        }
    }

    private View createMarkerView(int icon) {
        View view = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView mapIcon = view.findViewById(R.id.sdv_map_marker);
        TextView tvCar = view.findViewById(R.id.tv_num);
        // The count text keeps whatever the layout sets; only the icon changes.
        mapIcon.setImageResource(icon);
        return view;
    }

    private View createCountMarkerView(int icon, String vehCount, String branchType) {
        View view = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView mapIcon = view.findViewById(R.id.sdv_map_marker);
        TextView tvCarNum = view.findViewById(R.id.tv_num);
        tvCarNum.setVisibility(View.VISIBLE);
        // An icon of 0 leaves the layout's default image in place.
        if (icon != 0) {
            mapIcon.setImageResource(icon);
        }
        // Car markers (type "0") hide the count; other types show the vehicle count, or "0" when
        // it is null or empty.
        if (branchType.equals("0")) {
            tvCarNum.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(vehCount)) {
                tvCarNum.setText("0");
            } else {
                tvCarNum.setText(vehCount);
            }
        }
        return view;
    }
}
