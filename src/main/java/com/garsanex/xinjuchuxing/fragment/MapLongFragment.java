/*
 * Shows rental branches on an AMap map so the user can pick a pickup and a return branch for a
 * chosen rent type, then starts the car-use flow. initViews builds a MapSelector from the stored
 * location and city, configures the map and listeners, centres the camera and requests the branch
 * list. loadBranchList fills branches and branchIds and redraws markers only once onMapLoaded has
 * set mapLoaded, while onMapLoaded draws whatever is already loaded, so either may finish first.
 * Choices come from marker taps or FindBranchActivity results and are kept as
 * takeBranchId/returnBranchId ("-1" for none) plus names, with the same-branch checkbox copying
 * pickup into return. EventBus events from the host activity change the city, the pageType that
 * gates toasts, and the view state; registration in bindViews pairs with unregistration in
 * onDestroy.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import base.common.util.LogUtils;
import base.common.utils.PrefsUtils;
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
import com.garsanex.dependencieslib.map.geocode.GeocodeHelper;
import com.garsanex.dependencieslib.map.listener.OnGeocodeListener;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CarControllerActivity;
import com.garsanex.xinjuchuxing.activity.FindBranchActivity;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.UseCarActivity;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetMapBranchRequest;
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

/**
 * 描述: 长租
 */
public class MapLongFragment extends BaseFragment implements
        AMap.OnMarkerClickListener, AMap.OnMapLoadedListener,
        AMap.OnMapClickListener {
    /**
     * Map view whose onCreate, onResume, onPause, onSaveInstanceState and onDestroy are forwarded
     * from the matching fragment callbacks below; the AMap used everywhere is taken from it in
     * initViews.
     */
    @BindView(R.id.map)
    TextureMapView mMapView;
    /**
     * Use-car button, shown only while both the pickup and return texts are non-empty, as decided
     * by the two TextWatchers in setupListeners.
     */
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    /**
     * Same-branch checkbox; setupListeners makes it non-clickable, so it changes only from code:
     * checked on marker taps and resets, unchecked before the return-branch picker opens.
     */
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    /**
     * Pickup branch name; while mCbSame is checked its watcher copies every change into
     * mTvReturnCar.
     */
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
    /**
     * Tapping it runs the rotation animation and updateViewState, which may reload the branch
     * list.
     */
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    /**
     * Label of the current rent type; tapping it fades in mLlRentTimeList.
     */
    @BindView(R.id.tv_rent_time)
    TextView mTvRentTime;
    /**
     * tv_1 to tv_5 are the rent options, setting rent type "13", "14", "3", "4" and "5"
     * respectively in onClick.
     */
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.ll_rent_time_list)
    LinearLayout mLlRentTimeList;
    @BindView(R.id.ll_rent_time)
    LinearLayout mLlRentTime;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    /**
     * Visible only while the stored LONG_TO_KEY is 1; its click routes on the stored order state.
     */
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    /**
     * Shows the LONG_RENT_NOTICE text; its row is hidden when that text is empty.
     */
    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;

    /**
     * Empty public no-argument constructor, which the framework needs when it re-creates the
     * fragment.
     */
    public MapLongFragment() {

    }

    /**
     * Filter sent with the branch request and handed to FindBranchActivity and UseCarActivity; it
     * is created in initViews, so the event handlers that read it assume initViews has already
     * run.
     */
    private MapSelector mapSelector;

    /**
     * clickLat/clickLng hold the chosen pickup branch coordinates as strings for re-centring the
     * camera; "-1" in either branch id means nothing is chosen.
     */
    private String clickLat = "", clickLng = "", returnBranchId = "-1", takeBranchId = "-1";
    /**
     * Markers are drawn from this list; a successful load replaces it, and picker results whose id
     * is not in branchIds are appended to it.
     */
    private List<MapData.DataBean> branches = new ArrayList<>();
    /**
     * Ids collected from each loaded list and replaced on every load; used to tell whether a
     * picked branch already has a marker.
     */
    private List<String> branchIds = new ArrayList<>();
    /**
     * Set from the "page_index" event; error toasts and map refreshes act only while it equals
     * MainActivity.getCurrentTabIndex().
     */
    private int pageType;
    /**
     * Return branch from the picker that was not in the loaded list; it is re-appended after each
     * reload, and tapping its marker is refused.
     */
    private MapData.DataBean extraBranch;
    /**
     * Becomes true after any successful picker result; while false, a map refresh sets the rent
     * label back to 短租.
     */
    private boolean branchChosen;

    private AMap aMap;
    private boolean mapLoaded = false;
    /**
     * Markers drawn by addMarkersToMap, destroyed and cleared before each redraw so none pile up.
     */
    private List<Marker> markers = new ArrayList<>();
    private String returnBranchName = "", takeBranchName = "";

    /**
     * Main-thread EventBus handler that dispatches on the event tag; the payload is cast to String
     * for the location tag and to int for "page_index", so a payload of another type throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            // Only the payload "1" acts: the selector's city becomes the stored cityAreaIdKey as a
            // string ("-1" when absent) and the camera re-centres.
            case "NewMainActivity_location_change":
                String finished = (String) messageEvent.getT();
                if ("1".equals(finished)) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveCameraToCity();
                    LogUtils.info("mapLong调用：" + finished);
                }
                break;
            case "page_index":
                // Maps the host's page index to this fragment's tab id: 1 gives 3, 2 gives 2, 3
                // gives 4, anything else gives 1; for example index 3 yields pageType 4, which is
                // then compared with the current tab index.
                int pageTypeTemp = (int) messageEvent.getT();

                switch (pageTypeTemp) {
                    default:
                        this.pageType = 1;
                        break;
                    case 1:
                        this.pageType = 3;
                        break;
                    case 2:
                        this.pageType = 2;
                        break;
                    case 3:
                        this.pageType = 4;
                        break;
                }

                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Acts only when this fragment's tab is current: fetches support data, updates the
                // in-use or browsing layout, and relabels the rent type from the selector.
                if (pageType == MainActivity.getCurrentTabIndex()) {


                    CommonUtils.PublicGetSupport(netManager, preferences);

                    updateViewState();

                    updateRentTimeText(mapSelector.getRentType());


                    // Until a picker has returned a result, the label is forced to 短租, overriding
                    // the text updateRentTimeText has just set.
                    if (!branchChosen) {
                        mTvRentTime.setText("短租");
                    }
                }

                break;
        }
    }

    /**
     * Order matters here: mapSelector must exist before moveCameraToCity and loadBranchList read
     * it, and aMap must be taken before initMap. The centre is built as "lng,lat" from map_lng and
     * map_lat, e.g. 116.4 and 39.9 give "116.4,39.9". The closing label is 短租 even though
     * updateRentTimeText would show 日租 for "13".
     */
    @Override
    protected void initViews() {
        mLlBottom.setClickable(false);
        mapSelector = new MapSelector("13", "0", "10000", preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", ""),
                String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)), "ECON", "AUTO");
        mLlRentTime.setVisibility(View.VISIBLE);
        setRentTimeListeners();
        // The null check configures the map only once if initViews runs again on the same
        // instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
        }
        setupListeners();
        moveCameraToCity();
        loadBranchList();
        mapSelector.setRentType("13");
        mTvRentTime.setText("短租");

    }

    /**
     * EventBus registration happens here and is undone only in onDestroy.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
        mBtnToCar.setOnClickListener(this);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_long;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---MapLongFragment------onDestroy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        LogUtils.debug("---MapLongFragment------onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for the user's status and casts the result to double. Only the value 2 opens
     * UseCarActivity with both branch names and ids, the selector, the pickup coordinates and the
     * stored map location; any other value shows the real-name prompt. A non-numeric result fails
     * the cast, and the exception is caught and only printed. Errors toast only while this tab is
     * current.
     */
    private void checkAuthAndUseCar() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String errcode, String errmsg) {
                if (pageType == MainActivity.getCurrentTabIndex()) {
                    ToastUtils.show(getActivity(), errmsg);
                }
            }

            @Override
            public void onSuccess(Object t, Call call, Response response) {
                double obj;
                try {
                    obj = (double) t;
                    LogUtils.debug("**************是否认证**************" + obj);
                    if (obj == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("takeCar", mTvTakeCar.getText().toString().trim());
                        bundle.putString("returnCar", mTvReturnCar.getText().toString().trim());
                        bundle.putString("branchId", takeBranchId);
                        bundle.putString("retBranchId", returnBranchId);
                        bundle.putParcelable("mapSelector", mapSelector);
                        bundle.putString("clickLat", clickLat);
                        bundle.putString("clickLng", clickLng);
                        bundle.putString("branchLat", preferences.getString("map_lat", ""));
                        bundle.putString("branchLng", preferences.getString("map_lng", ""));
                        openActivity(UseCarActivity.class, bundle);
                    } else {
                        ToastUtils.show(getActivity(), activity.getString(R.string.map_text_realname));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares the selected city (cityNameKey) with the stored map_city_name, both defaulting to
     * cc_sp_defaultcity. When they differ it geocodes the city name and animates to the result at
     * zoom 11; when equal, including when neither is stored, it animates to the stored
     * map_lat/map_lng at zoom 11.
     */
    private void moveCameraToCity() {
        String cityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
        if (!cityName.equals(preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            GeocodeHelper.getInstance()
                    .geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                        @Override
                        public void onGeocoded(LatLonPoint point) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 11));
                        }
                    });
        } else {
            // The Handler is bound to the calling thread's looper, so the camera move runs on that
            // thread 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "")),
                            CommonUtils2.parseDouble(preferences.getString("map_lng", ""))), 11));
                }
            }, 500);
        }
    }

    /**
     * Clears both choices to "-1" and empty names and checks mCbSame; if that changes the box, its
     * listener copies the pickup text and id ("-1" now) into return, so no redraw happens. Then
     * extraBranch is dropped from branches when the return id is not among branchIds.
     */
    private void resetBranchSelection() {
        returnBranchId = "-1";
        takeBranchId = "-1";
        returnBranchName = "";
        takeBranchName = "";
        mCbSame.setChecked(true);
        if (!branchIds.contains(returnBranchId)) {
            if (extraBranch != null) {
                branches.remove(extraBranch);
                extraBranch = null;
            }
        }
    }

    /**
     * Registers marker and load callbacks (onMapLoaded does the first marker draw) and hides
     * AMap's built-in zoom, location and scale controls, leaving sdv_map_location as the re-centre
     * control.
     */
    private void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(1);
        initLocationStyle();
    }

    /**
     * My-location marker uses the arrow icon centred on the point, with a transparent, zero-width
     * accuracy circle.
     */
    private void initLocationStyle() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_arrow));
        style.anchor(0.5f, 0.5f);
        style.strokeColor(Color.TRANSPARENT);
        style.radiusFillColor(Color.TRANSPARENT);
        style.strokeWidth(0f);
        style.myLocationType(5);
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);
    }

    private void setRentTimeListeners() {
        mTvRentTime.setOnClickListener(this);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);
    }

    /**
     * Every click goes to onClick; the checkbox listener and the text watchers keep the return
     * branch and the use-car button in step with the pickup.
     */
    private void setupListeners() {
        mLlReturnCar.setClickable(false);
        mCbSame.setText(R.string.map_cb_sameshop);
        mTvTakeCar.setHint(R.string.map_tv_takeshop);
        mTvReturnCar.setHint(R.string.map_tv_returnshop);
        mCbSame.setFocusable(false);
        mCbSame.setClickable(false);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, return mirrors pickup; the markers are redrawn and the camera
                // centred on clickLat/clickLng only when a pickup exists (id not "-1"). Unchecking
                // clears the return text.
                if (isChecked) {
                    LogUtils.debug("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId;
                    if (!"-1".equals(returnBranchId)) {
                        addMarkersToMap(branches, takeBranchId, returnBranchId);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonUtils2.parseDouble(clickLat),
                                CommonUtils2.parseDouble(clickLng)), 11));
                    }
                } else {
                    mTvReturnCar.setText("");
                }
            }
        });
        // Both texts have watchers because either can change; each one hides the button if either
        // text is empty.
        mTvReturnCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mTvReturnCar.getText().toString().trim()) || TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    mBtUseCar.setVisibility(View.GONE);
                } else {
                    mBtUseCar.setVisibility(View.VISIBLE);
                }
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
            public void afterTextChanged(Editable s) {
                // When checked, each pickup text change is copied into the return text, which also
                // fires the return watcher; the id is copied so ids stay paired with the labels.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    returnBranchId = takeBranchId;
                }

                if (TextUtils.isEmpty(mTvReturnCar.getText().toString().trim()) || TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    mBtUseCar.setVisibility(View.GONE);
                } else {
                    mBtUseCar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Dispatches every click registered in bindViews, setRentTimeListeners and setupListeners.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_use_car://用车
                // Without a USER_ID the isMapFindCar flag is stored before login opens; otherwise
                // the server status check decides.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isMapFindCar", true);
                    PrefsUtils.apply(editor);
                    openActivity(LoginActivity.class);
                } else {
                    checkAuthAndUseCar();
                }
                break;
            case R.id.sdv_map_location://定位点击
                aMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(CommonUtils2.parseDouble(preferences.getString("map_lat", "-1")),
                                CommonUtils2.parseDouble(preferences.getString("map_lng", "-1"))), 11));
                break;
            // Pickup picker gets the selector; its result returns with
            // AppConstants.requestCodeThird.
            case R.id.ll_take_car:
                Bundle bundle = new Bundle();
                bundle.putParcelable("mapSelector", mapSelector);
                bundle.putString("publishVehId", "");
                openActivityForResult(FindBranchActivity.class, bundle, AppConstants.requestCodeThird);
                break;
            // The return picker needs a pickup first and receives its id as vehBranchId with
            // branchType "2". Unchecking the box clears the return text before the picker opens;
            // the result returns with code 103.
            case R.id.ll_return_car:
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("vehBranchId", takeBranchId);
                bundle1.putString("branchLat", preferences.getString("map_lat", ""));
                bundle1.putString("branchLng", preferences.getString("map_lng", ""));
                bundle1.putString("branchType", "2");
                bundle1.putString("branchCityId", "");
                bundle1.putString("publishVehId", "");
                mCbSame.setChecked(false);
                openActivityForResult(FindBranchActivity.class, bundle1, 103);
                break;
            // Each rent option sets the type and its label, closes the list, clears both choices
            // and reloads; the codes match updateRentTimeText, e.g. tv_2 gives "14" and 月租.
            case R.id.tv_1:
                mapSelector.setRentType("13");
                mTvRentTime.setText("日租");
                toggleRentTimeList(false);
                resetBranchSelection();
                loadBranchList();
                break;
            case R.id.tv_2:
                mapSelector.setRentType("14");
                mTvRentTime.setText("月租");
                resetBranchSelection();
                toggleRentTimeList(false);
                loadBranchList();
                break;
            case R.id.tv_3:
                mapSelector.setRentType("3");
                mTvRentTime.setText("季租");
                resetBranchSelection();
                toggleRentTimeList(false);
                loadBranchList();
                break;
            case R.id.tv_4:
                mTvRentTime.setText("半年租");
                mapSelector.setRentType("4");
                resetBranchSelection();
                toggleRentTimeList(false);
                loadBranchList();
                break;
            case R.id.tv_5:
                mTvRentTime.setText("年租");
                mapSelector.setRentType("5");
                resetBranchSelection();
                toggleRentTimeList(false);
                loadBranchList();
                break;
            case R.id.tv_rent_time:
                toggleRentTimeList(true);
                break;
            case R.id.rl_refresh://刷新
                startRefreshAnimation();
                updateViewState();
                break;
            case R.id.btn_to_car:
                // A non-zero publishLongVehId routes on longStatus: 0 opens order detail with
                // status 0 and the vehicle number, 1 and 2 open CarControllerActivity with the
                // stored ids, other values do nothing. A zero id opens order detail with status 1.
                int lngVehid = preferences.getInt("publishLongVehId", 0);
                int longStatus = preferences.getInt("longStatus", 0);
                String vehNo = preferences.getString("VEHNO_IN_ORDER", "");

                if (lngVehid != 0) {
                    switch (longStatus) {
                        case 0:
                            Intent goDetail = new Intent(getActivity(), OrderDetailActivity.class);
                            goDetail.putExtra("orderNo", preferences.getString("longOrderNo", ""));
                            goDetail.putExtra("flag", 1);
                            goDetail.putExtra("status", 0);
                            goDetail.putExtra("orderType", preferences.getInt("orderType", 0));
                            goDetail.putExtra("vehNo", vehNo);
                            startActivity(goDetail);
                            break;
                        case 1:
                            CarControllerActivity.start(getActivity(), preferences.getInt("publishLongVehId", 0),
                                    preferences.getString("longOrderNo", ""), preferences.getInt("orderType", 0), preferences.getInt("hourStatus", 0),
                                    preferences.getInt("isComeTakeCar", 0));
                            break;
                        case 2:
                            CarControllerActivity.start(getActivity(), preferences.getInt("publishLongVehId", 0),
                                    preferences.getString("longOrderNo", ""), preferences.getInt("orderType", 0), preferences.getInt("hourStatus", 0),
                                    preferences.getInt("isComeTakeCar", 0));
                            break;
                        default:
                    }
                } else {
                    Intent goDetail = new Intent(getActivity(), OrderDetailActivity.class);
                    goDetail.putExtra("orderNo", preferences.getString("longOrderNo", ""));
                    goDetail.putExtra("flag", 1);
                    goDetail.putExtra("status", 1);
                    goDetail.putExtra("orderType", preferences.getInt("orderType", 0));
                    startActivity(goDetail);
                }
                break;
        }
    }

    /**
     * On RESULT_OK reads the branch id, name (findBranchKey) and coordinates and marks a branch as
     * chosen. Code 103 sets the return branch, wrapping an unlisted one as extraBranch so it gets
     * a marker; requestCodeThird sets the pickup and clickLat/clickLng and appends an unlisted
     * pickup without tracking it. Setting the texts fires the watchers. Any other result clears
     * the choice for that request code. Markers are not redrawn here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String branchLat = data.getStringExtra("branchLat");
            String branchLng = data.getStringExtra("branchLng");
            updateRentTimeText(mapSelector.getRentType());
            branchChosen = true;

            if (requestCode == 103) {
                returnBranchId = data.getStringExtra("branchId");
                returnBranchName = data.getStringExtra(AppConstants.findBranchKey);
                if (!"-1".equals(returnBranchId)) {
                    if (!branchIds.contains(returnBranchId)) {
                        extraBranch = new MapData.DataBean(returnBranchId, returnBranchName, branchLat, branchLng, "", "", returnBranchName);
                        branches.add(extraBranch);
                    }
                }
                mTvReturnCar.setText(returnBranchName);
            } else if (requestCode == AppConstants.requestCodeThird) {
                takeBranchId = data.getStringExtra("branchId");
                takeBranchName = data.getStringExtra(AppConstants.findBranchKey);
                clickLat = branchLat;
                clickLng = branchLng;
                if (!branchIds.contains(takeBranchId)) {
                    branches.add(new MapData.DataBean(takeBranchId, takeBranchName, branchLat, branchLng, "", "", takeBranchName));
                }
                mTvTakeCar.setText(takeBranchName);
            }
        } else {
            if (requestCode == 103) {
                returnBranchId = "-1";
                returnBranchName = "";
            } else if (requestCode == AppConstants.requestCodeThird) {
                takeBranchId = "-1";
                takeBranchName = "";
            }
        }
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        addMarkersToMap(branches, takeBranchId, returnBranchId);
    }


    @Override
    public void onMapClick(LatLng latLng) {
        if (mLlRentTimeList.getVisibility() == View.VISIBLE) {
            toggleRentTimeList(false);
        }
    }

    /**
     * The marker's object is the DataBean attached in addMarkersToMap. A tap on extraBranch's
     * marker is refused with a toast; any other tap makes that branch the pickup, checks the
     * same-branch box so return follows, and redraws the icons. Returning true consumes the tap so
     * AMap skips its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mLlRentTimeList.getVisibility() == View.VISIBLE) {
            toggleRentTimeList(false);
        }

        MapData.DataBean dataBean = (MapData.DataBean) marker.getObject();
        if (extraBranch != null && extraBranch.getBranchId().equals(dataBean.getBranchId())) {
            ToastUtils.show(getActivity(), activity.getString(R.string.map_text_denied));
        } else {
            // Return is about to follow the new pickup, so an unlisted return branch no longer
            // needs its marker.
            if (!branchIds.contains(returnBranchId)) {
                if (extraBranch != null) {
                    branches.remove(extraBranch);
                    extraBranch = null;
                }
            }
            takeBranchId = dataBean.getBranchId();
            takeBranchName = dataBean.getBranchName();
            clickLat = dataBean.getLat();
            clickLng = dataBean.getLng();
            mTvTakeCar.setText(dataBean.getBranchName());
            mCbSame.setChecked(true);
            addMarkersToMap(branches, takeBranchId, returnBranchId);
        }


        return true;
    }

    /**
     * First restores the texts from the stored names: pickup, then return as the pickup when
     * checked, else the return name or empty. It then requests branches with the selector's
     * fields. On success it replaces branches and their ids, re-appends extraBranch and
     * redraws if the map has loaded; a null response or null data leaves everything as it was.
     */
    public void loadBranchList() {

        if (!TextUtils.isEmpty(takeBranchName)) {
            mTvTakeCar.setText(takeBranchName);

            if (mCbSame.isChecked()) {
                mTvReturnCar.setText(takeBranchName);
            } else {

                if (!TextUtils.isEmpty(returnBranchName)) {
                    mTvReturnCar.setText(returnBranchName);

                } else {
                    mTvReturnCar.setText("");
                }

            }

        } else {
            mTvTakeCar.setText("");
            mTvReturnCar.setText("");
        }


        GetMapBranchRequest request = new GetMapBranchRequest(mapSelector.getRentType(), mapSelector.getPriceStart(), mapSelector.getPriceEnd(),
                mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType(), "");
        netManager.getData(ServerApi.Api.GET_SHOPLIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData t, Call call, Response response) {
                if (t == null || t.getData() == null) {
                    return;
                }

                branches = t.getData();
                if (branches.size() == 0) {
                    // getActivity() returns null once detached, so the toast is wrapped to catch
                    // the resulting exception.
                    try {
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                branchIds.clear();
                for (MapData.DataBean branch : branches) {
                    branchIds.add(branch.getBranchId());
                }
                if (extraBranch != null) {
                    branches.add(extraBranch);
                }

                if (mapLoaded) {
                    addMarkersToMap(branches, takeBranchId, returnBranchId);
                }

            }

            @Override
            public void onErrors(String errcode, String errmsg) {
                if (pageType == MainActivity.getCurrentTabIndex()) {
                    ToastUtils.show(getActivity(), errmsg);
                }
            }
        });
    }

    /**
     * Showing fades from alpha 0 to 0.8 over 500 ms; hiding fades to 0 and sets GONE when the fade
     * ends. The show clears the listener because the view's animator keeps it, and the GONE
     * listener from an earlier hide would otherwise run at the end of the show.
     */
    private void toggleRentTimeList(boolean visible) {
        if (visible) {
            mLlRentTimeList.setAlpha(0f);
            mLlRentTimeList.setVisibility(View.VISIBLE);
            mLlRentTimeList.animate().alpha(0.8f).setDuration(500).setListener(null);
        } else {
            mLlRentTimeList.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLlRentTimeList.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Clears the map and destroys old markers, redraws the return-area fence from
     * MainActivity.getReturnLocs(), then adds one marker per branch. The pickup icon wins over the
     * return icon, so with the same id for both only the pickup icon shows. Coordinates go through
     * Double.valueOf, so a non-numeric lat or lng throws NumberFormatException.
     */
    private void addMarkersToMap(List<MapData.DataBean> markerList, String takeBranchId, String returnBranchId) {
        LogUtils.info("---MapLongFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + returnBranchId);
        aMap.clear(true);
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        for (MapData.DataBean branch : markerList) {
            BitmapDescriptor bitmapDescriptor;
            if (branch.getBranchId().equals(takeBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_pickup));
            } else if (branch.getBranchId().equals(returnBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_return));
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            }
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(Double.valueOf(branch.getLat()), Double.valueOf(branch.getLng()))).icon(bitmapDescriptor));
            marker.setObject(branch);
            markers.add(marker);
        }
    }

    /**
     * Inflates the map_marker layout with the given image; fromView then renders this view into
     * the marker bitmap.
     */
    private View createMarkerView(int drawableId) {
        View view = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvCar = view.findViewById(R.id.sdv_map_marker);
        sdvCar.setImageResource(drawableId);

        return view;
    }

    /**
     * Maps rent type codes to labels, e.g. "3" gives 季租; an unknown code leaves the label
     * unchanged.
     */
    private void updateRentTimeText(String rentType) {
        switch (rentType) {
            case "13":
                mTvRentTime.setText("日租");
                break;
            case "14":
                mTvRentTime.setText("月租");
                break;
            case "3":
                mTvRentTime.setText("季租");
                break;
            case "4":
                mTvRentTime.setText("半年租");
                break;
            case "5":
                mTvRentTime.setText("年租");
                break;
        }
    }

    /**
     * LONG_TO_KEY 1 switches to the in-use layout: the go-to-car button shows, the location and
     * rent controls hide, and the map keeps only the fence. Any other value restores the browsing
     * layout and reloads branches. Either way the return-area notice shows only when
     * LONG_RENT_NOTICE is non-empty.
     */
    private void updateViewState() {
        int lngTo = preferences.getInt("LONG_TO_KEY", 0);

        if (lngTo == 1) {//在用车中 初始化
            mBtnToCar.setVisibility(View.VISIBLE);
            mLlCheckLocation.setVisibility(View.GONE);
            mLlRentTime.setVisibility(View.GONE);
            aMap.clear();
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();

            CommonUtils.SetMapFence(MainActivity.getReturnLocs(), aMap);
        } else {
            mBtnToCar.setVisibility(View.GONE);
            mLlCheckLocation.setVisibility(View.VISIBLE);
            mLlRentTime.setVisibility(View.VISIBLE);

            loadBranchList();
        }


        String retnnote = (String) SharedPreferencesUtils.get(getActivity(), "LONG_RENT_NOTICE", "");
        if (!TextUtils.isEmpty(retnnote)) {
            tvReturnArea.setText(retnnote);
            llReturnArea.setVisibility(View.VISIBLE);
        } else {
            llReturnArea.setVisibility(View.GONE);
        }

    }


    /**
     * Spins the icon from 0 to 360 degrees over 500 ms at a steady rate; repeatCount 1 plays it
     * twice, one second in all.
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0, 360f);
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
        mIvRefresh.clearAnimation();
    }

}
