/*
 * Lets the user pick a new return branch for an order on a map and send that choice to the server.
 * onCreate sets up the map with this activity as its location source. The map then calls activate,
 * which starts a high-accuracy location client. The first successful fix is stored in
 * currentLocation, further updates are stopped, and the type "2" branch list near that point is
 * requested. showBranchMarkers draws one marker per branch and tags it with its branch data. A
 * branch can be chosen by tapping a marker or through FindBranchActivity, whose result returns
 * under request code 104. Both paths set selectedBranchId and show the confirm panel, and
 * confirming posts the order number with that id.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ChangeReturnRequest;
import com.garsanex.xinjuchuxing.net.request.GetSearchBrandRequest;
import com.garsanex.xinjuchuxing.net.result.FindBranchData;
import com.garsanex.xinjuchuxing.net.result.OrderBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更换还车点
 */
public class ChangeReturnActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {

    @BindView(R.id.change_return)
    MapView mapView;

    @BindView(R.id.img_mylocation)
    ImageView imgMylocation;

    @BindView(R.id.to_change_list)
    TextView toChangeList;

    @BindView(R.id.ll_change)
    LinearLayout llChange;

    @BindView(R.id.tv_change_address)
    TextView tvChangeAddress;

    @BindView(R.id.ll_tv_reminder)
    LinearLayout llTvReminder;

    @BindView(R.id.btn_cancel_change)
    Button btnCancelChange;

    @BindView(R.id.btn_ok_change)
    Button btnOkChange;

    @BindView(R.id.ll_is_ok)
    LinearLayout llIsOk;

    @BindView(R.id.rl_complete)
    RelativeLayout rlComplete;

    @BindView(R.id.rl_not_complete)
    RelativeLayout rlNotComplete;

    private OrderBean order;

    private AMap aMap;
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationListener;

    /**
     * "-1" means no branch is chosen, and the confirm button ignores taps while it holds that
     * value. Loading the branch list sets it to the order's current return branch, and each later
     * choice overwrites it.
     */
    private String selectedBranchId = "-1";
    private List<FindBranchData.DataBean> branchList;
    /**
     * Holds the markers in the order the branch list was drawn; each marker's object is its
     * FindBranchData.DataBean.
     */
    private List<Marker> branchMarkers = new ArrayList<>();
    /**
     * Points at the marker currently shown as the return branch, and is reassigned when the user
     * taps a marker.
     */
    private Marker returnMarker;
    private Marker pickupMarker;
    /**
     * Null until the first successful location fix; the branch request and the branch picker both
     * need it.
     */
    private LatLng currentLocation;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initViews() {
        // The order arrives as a Parcelable extra under "orderBean". Later steps check it for null
        // before sending any request.
        order = getIntent().getParcelableExtra("orderBean");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && RESULT_OK == resultCode) {
            // 104 is the request code used when opening FindBranchActivity from the branch-list
            // text.
            switch (requestCode) {
                case 104://选择门店
                    final String branchNameSeled = data.getStringExtra(AppConstants.findBranchKey);
                    selectedBranchId = data.getStringExtra("branchId");
                    toChangeList.setText(branchNameSeled);
                    // The branch beans are read back from the markers' attached objects, so these
                    // are null until markers have been drawn.
                    FindBranchData.DataBean pickupBranch = pickupMarker == null ? null : (FindBranchData.DataBean) pickupMarker.getObject();
                    FindBranchData.DataBean returnBranch = returnMarker == null ? null : (FindBranchData.DataBean) returnMarker.getObject();
                    View viewPoint = createMarkerView(R.mipmap.ic_point);
                    View viewCar = createMarkerView(R.mipmap.ic_point);

                    //用户选择的门店如果不是当前还车门店
                    if (returnBranch == null || !String.valueOf(returnBranch.getVehBranchId()).equals(selectedBranchId)) {
                        if (returnMarker != null) returnMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
                        for (int i = 0; i < branchMarkers.size(); i++) {
                            Marker marker = branchMarkers.get(i);
                            FindBranchData.DataBean branchBeanItem = (FindBranchData.DataBean) marker.getObject();

                            // The id is turned into a string to compare it with selectedBranchId.
                            // A branch that is also the pickup branch is skipped, so the pickup
                            // marker's icon is left to the block that follows.
                            if (String.valueOf(branchBeanItem.getVehBranchId()).equals(selectedBranchId)
                                    && (pickupBranch == null || branchBeanItem.getVehBranchId() != pickupBranch.getVehBranchId())) {
                                branchMarkers.get(i).setIcon(BitmapDescriptorFactory.fromView(viewPoint));
                            }
                        }
                    }

                    //只要是用户选择取车门店之外的门店就还原成还车图标
                    if (pickupBranch != null && !String.valueOf(pickupBranch.getVehBranchId()).equals(selectedBranchId)) {
                        pickupMarker.setIcon(BitmapDescriptorFactory.fromView(viewCar));
                    }
                    //还车门店
                    tvChangeAddress.setText(branchNameSeled);
                    // Hides the locate button and branch-list bar and shows the reminder and
                    // confirm panel, the same panel a marker tap shows.
                    imgMylocation.setVisibility(View.GONE);
                    llChange.setVisibility(View.GONE);
                    llTvReminder.setVisibility(View.VISIBLE);
                    llIsOk.setVisibility(View.VISIBLE);
                    slideView(rlComplete, -0.03f);
                    break;
            }
        }
    }

    /**
     * Y runs from 0.2 of the view's own height to y times that height; negative y ends above the
     * start. Example: a 500px view with y = -0.03 moves from +100px to -15px over 800ms.
     * Fill-after keeps the view at its end position after the animation.
     */
    private void slideView(View view, float y) {
        TranslateAnimation tAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, y);
        tAnim.setDuration(800);
        tAnim.setFillAfter(true);
        view.startAnimation(tAnim);
    }

    /**
     * Reads currentLocation without a null check, so it may run only after a fix has been stored.
     * Its one caller in onLocationChanged does that.
     */
    private void loadReturnBranches() {
        if (order != null) {
            selectedBranchId = String.valueOf(order.getReturnBranchId());
            String branchLat = String.valueOf(currentLocation.latitude);
            String branchLng = String.valueOf(currentLocation.longitude);
            // Searches around the user's position rather than around any branch, sends the pickup
            // branch id and the order's published vehicle id, and leaves the city and
            // search-branch filters empty.
            loadBranches(String.valueOf(order.getPickupBranchId()), branchLat, branchLng, "", "2", "", order.getPublishVehicleId());
        }
    }

    private void loadBranches(String vehBranchId, String publishLat, String publishLng, String branchCityId,
                              String branchType, String findVehBranchId, String publishVehicleId) {
        GetSearchBrandRequest request = new GetSearchBrandRequest(vehBranchId, publishLat, publishLng, branchType, branchCityId, findVehBranchId, publishVehicleId);
        netManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, request,
                new JsonCallback<FindBranchData>(FindBranchData.class) {
                    @Override
                    public void onSuccess(FindBranchData object, Call call, Response response) {
                        // A non-null response replaces branchList. An empty list only shows a
                        // toast and leaves the markers already on the map in place.
                        if (object != null) {
                            branchList = object.getData();
                            if (branchList.size() == 0) {
                                ToastUtils.showToast(ChangeReturnActivity.this, "");
                            } else {
                                showBranchMarkers(branchList);
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        ToastUtils.showToast(ChangeReturnActivity.this, msg);
                    }
                });
    }

    /**
     * Each call inflates a new map_marker layout. The view is turned into a bitmap by
     * BitmapDescriptorFactory.fromView, so one view per icon is needed.
     */
    private View createMarkerView(int icon) {
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView img = view.findViewById(R.id.sdv_map_marker);
        img.setImageResource(icon);
        return view;
    }

    //绘制所有地图标识
    private void showBranchMarkers(List<FindBranchData.DataBean> branchList) {
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        scale.setDuration(300);
        // Old markers are removed from the map before redrawing, so repeated calls do not stack
        // duplicates.
        for (Marker marker : branchMarkers) {
            marker.remove();
        }
        branchMarkers.clear();
        BitmapDescriptor b;
        for (FindBranchData.DataBean branchBean : branchList) {
            // When pickup and return are the same branch, that branch skips this case and is drawn
            // in the return case instead.
            if (order.getPickupBranchId() == branchBean.getVehBranchId()
                    && order.getPickupBranchId() != order.getReturnBranchId()) { //取车门点
                View pickupMarkerView = createMarkerView(R.mipmap.ic_point);
                b = BitmapDescriptorFactory.fromView(pickupMarkerView);

            } else if (order.getReturnBranchId() == branchBean.getVehBranchId()) { //还车门点
                View returnMarkerView = createMarkerView(R.mipmap.ic_point);
                b = BitmapDescriptorFactory.fromView(returnMarkerView);

            } else {//普通门店
                View viewCar = createMarkerView(R.mipmap.ic_car);
                b = BitmapDescriptorFactory.fromView(viewCar);
            }

            // Latitude and longitude come from strings, so a branch with a non-numeric coordinate
            // makes Double.valueOf throw and stops the loop.
            MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).draggable(true)
                    .position(new LatLng(Double.valueOf(branchBean.getBranchLat()), (Double.valueOf(branchBean.getBranchLng()))))
                    .icon(b);

            Marker addMarker = aMap.addMarker(options);
            addMarker.setAnimation(scale);
            // Attaching the branch bean lets the click and result handlers get the branch id and
            // name back from a marker.
            addMarker.setObject(branchBean);
            branchMarkers.add(addMarker);
        }

        // When no marker matches the order's pickup or return id, pickupMarker and returnMarker
        // keep their earlier values.
        for (Marker marker : branchMarkers) {
            if (order.getPickupBranchId() == ((FindBranchData.DataBean) marker.getObject()).getVehBranchId()) {//取车门点
                pickupMarker = marker;
            }
            if (order.getReturnBranchId() == ((FindBranchData.DataBean) marker.getObject()).getVehBranchId()) {//还车门点
                returnMarker = marker;
            }
        }
        //设置marker的显示区域
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : branchMarkers) {
            builder.include(marker.getPosition());
        }

        // build() needs at least one point; callers only reach here with a non-empty list.
        LatLngBounds bounds = builder.build();
        //设置地图可视范围
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    /**
     * The map calls this once the my-location layer is enabled. The client is created only when
     * none exists, so repeated calls do not start a second client.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationListener = listener;
        if (this.locationClient == null) {
            this.locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            this.locationClient.setLocationListener(this);
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            this.locationClient.setLocationOption(locationClientOption);
            this.locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        this.locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            // AMap reports success with error code 0. The fix is forwarded to the map's listener,
            // which draws the blue dot.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                String information = "定位成功，精度：" + amapLocation.getLongitude() + "" + amapLocation.getLatitude();
                LogUtils.info("AmapErr------amapfragment-----" + information);
                this.locationListener.onLocationChanged(amapLocation);
                currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Location stops after the first good fix, so the branch list is requested once
                // per activation rather than on every update.
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
                loadReturnBranches();
            } else {
                String errText = amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.info("AmapErr------amapfragment-----" + errText);
                ToastUtils.showToast(ChangeReturnActivity.this, "");
                // A failed fix shows a toast and restarts location, so the client keeps retrying
                // until a fix succeeds.
                locationClient.startLocation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_return);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.change_return_point));
        setToolbarColor(getResources().getColor(R.color.white));
        // MapView needs onCreate before getMap returns a usable map. ButterKnife.bind must come
        // first so mapView is not null.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
        // Each listener is this activity, and onClick sorts the taps by view id.
        bindClickListeners();
    }

    private void bindClickListeners() {
        imgMylocation.setOnClickListener(this);
        toChangeList.setOnClickListener(this);
        btnCancelChange.setOnClickListener(this);
        btnOkChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_mylocation:
                // Does nothing before the first fix. Otherwise it centers on the user and zooms to
                // level 16 in two camera moves.
                if (currentLocation != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLocation));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                }
                break;
            case R.id.to_change_list:
                Bundle bundle = new Bundle();
                bundle.putString("branchType", "2");
                // Passes the same search settings used for the map's branch list, so the picker
                // offers the same type "2" branches. Result code 104 brings the choice back to
                // onActivityResult.
                if (order != null && currentLocation != null) {
                    bundle.putString("vehBranchId", String.valueOf(order.getPickupBranchId()));
                    bundle.putString("branchLat", String.valueOf(currentLocation.latitude));
                    bundle.putString("branchLng", String.valueOf(currentLocation.longitude));
                    bundle.putString("branchCityId", "");
                    bundle.putString("publishVehId", String.valueOf(order.getPublishVehicleId()));
                    openActivityForResult(FindBranchActivity.class, bundle, 104);
                } else {
                    ToastUtils.showToast(this, "");
                }
                break;
            // Puts the branch-list text and locate button back and slides the pending panel.
            // Redrawing the markers resets every icon from the order's original pickup and return
            // branches.
            case R.id.btn_cancel_change: //取消更换还车地点
                toChangeList.setText(R.string.str_chenge_text);
                llTvReminder.setVisibility(View.GONE);
                llIsOk.setVisibility(View.GONE);
                imgMylocation.setVisibility(View.VISIBLE);
                llChange.setVisibility(View.VISIBLE);
                slideView(rlNotComplete, -0.002f);
                if (branchList != null && branchList.size() > 0) {
                    showBranchMarkers(branchList);
                }
                break;
            case R.id.btn_ok_change:
                // Nothing happens while no branch has been chosen; a missing order only shows a
                // toast.
                if (!"-1".equals(selectedBranchId)) {
                    if (order != null) {
                        submitChangeStation();
                    } else {
                        ToastUtils.showToast(this, "");
                    }
                }
                break;
        }
    }

    /**
     * The loading dialog opened here is dismissed on success and in onErrors. Success closes this
     * activity through the shared ActivityStack.
     */
    private void submitChangeStation() {
        LoadingDialog.getInstance().show(this);
        ChangeReturnRequest request = new ChangeReturnRequest(ServerApi.USER_ID, ServerApi.TOKEN, order.getOrderNo(), selectedBranchId);
        netManager.getData(ServerApi.Api.CHANGE_STATION, request,
                new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object object, Call call, Response response) {
                        LoadingDialog.getInstance().dismiss();
                        ActivityStack.getInstance().finishActivity(ChangeReturnActivity.this);
                    }

                    @Override
                    public void onMessage(String code, String msg) {
                        super.onMessage(code, msg);
                        ToastUtils.showToast(ChangeReturnActivity.this, msg);
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }

    private void initMap() {// 设置定位监听
        // Registering this activity as the location source makes the map drive activate and
        // deactivate.
        aMap.setLocationSource(this);
        aMap.setOnMarkerClickListener(this);
        UiSettings settings = aMap.getUiSettings();
        // The built-in zoom, my-location and scale controls are turned off; imgMylocation serves
        // as the locate button.
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(false);
        // 显示定位图层
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //设置定位蓝点样式
        setupMyLocationStyle();
    }


    /**
     * 设置定位
     */
    private void setupMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        // Centers the arrow icon on the position, and the transparent stroke and fill hide the
        // accuracy circle.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        // This type rotates the dot without moving the camera to each fix, so it does not override
        // the camera fit from showBranchMarkers.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * The location client is destroyed only if deactivate has not already cleared it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to it, here and in onPause, onDestroy and
        // onSaveInstanceState.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location while the screen is paused, so no fix arrives in the background.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        View pickupMarkerView = createMarkerView(R.mipmap.ic_point);
        View returnMarkerView = createMarkerView(R.mipmap.ic_point);

        if (!marker.equals(returnMarker)) {
            if (returnMarker != null) returnMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));//普通门店
            marker.setIcon(BitmapDescriptorFactory.fromView(pickupMarkerView));
        }
        //只要是用户选择取车门店之外的门店就还原成还车图标
        if (pickupMarker != null && !marker.equals(pickupMarker)) {
            pickupMarker.setIcon(BitmapDescriptorFactory.fromView(returnMarkerView));
        }
        returnMarker = marker;
        // Brings the tapped marker above overlapping markers.
        marker.setToTop();
        FindBranchData.DataBean returnBranchData = (FindBranchData.DataBean) marker.getObject();
        toChangeList.setText(returnBranchData.getBranchName());
        selectedBranchId = "" + returnBranchData.getVehBranchId();
        tvChangeAddress.setText(returnBranchData.getBranchName());
        imgMylocation.setVisibility(View.GONE);
        llChange.setVisibility(View.GONE);
        llTvReminder.setVisibility(View.VISIBLE);
        llIsOk.setVisibility(View.VISIBLE);
        slideView(rlComplete, -0.03f);
        // Returning true marks the tap as handled, so the map does not also run its default marker
        // behavior.
        return true;
    }

}
