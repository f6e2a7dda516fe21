/*
 * Lists the cars available for a rental on an AMap map and a swipeable card pager, then starts an
 * order for the chosen car. initViews reads the search extras and, by isNear, runs one of three
 * loaders; each fills cars and builds one marker per car in the same order, so the pager position,
 * currentIndex and selectedMarker stay matched. The use-car button branches on rentType: to an
 * audit screen, to OrderSubmitActivity, or through the chain loadVehDetail, computeRentTimes,
 * loadRentMoney, createOrder, each step started from the previous one's success callback. EventBus
 * messages set the add-on values that createOrder sends.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.timeselector.util.DateUtil;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.UseCarPagerAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CreateOrderRequest;
import com.garsanex.xinjuchuxing.net.request.GetCarDetails;
import com.garsanex.xinjuchuxing.net.request.GetCarDetails2;
import com.garsanex.xinjuchuxing.net.request.GetNearVehListRequest;
import com.garsanex.xinjuchuxing.net.request.GetRentMoneyRequest;
import com.garsanex.xinjuchuxing.net.request.GetRentMoneyRequest2;
import com.garsanex.xinjuchuxing.net.request.UseCarRequest;
import com.garsanex.xinjuchuxing.net.request.UsecarByClickRequest;
import com.garsanex.xinjuchuxing.net.result.MapSelector;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.RentalMoney;
import com.garsanex.xinjuchuxing.net.result.UseCar;
import com.garsanex.xinjuchuxing.net.result.VehDetail;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用车
 */
public class UseCarActivity extends BaseActivity implements AMap.OnMarkerClickListener {


    /**
     * Bound by ButterKnife in initLayout. The map view must also receive the activity's create,
     * resume, pause, save and destroy calls, which the lifecycle overrides below forward to it.
     */
    @BindView(R.id.map_usecar)
    MapView mMapView;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;// 返回
    @BindView(R.id.tv_take_car)
    TextView tv_take_car;// 取车时间
    @BindView(R.id.tv_return_car)
    TextView tv_return_car;//还车时间
    @BindView(R.id.bt_by_car)
    Button bt_by_car;//确定用车
    /**
     * Card pager over cars. Its page position is the index into cars and markers, and it is
     * mirrored in currentIndex.
     */
    @BindView(R.id.vp_usercar)
    ViewPager vpUserCar;
    /**
     * The arrow buttons step the pager one page. Their visibility is set by showCarList and by the
     * page listener according to the current position.
     */
    @BindView(R.id.sdv_left)
    ImageView mLeft;// 左
    @BindView(R.id.sdv_right)
    ImageView mRight;// 右
    /**
     * Exactly one of ll_no_car and rl_get_car_list is shown. Each loader's success callback
     * switches them on whether any car came back.
     */
    @BindView(R.id.ll_no_car)
    LinearLayout ll_no_car;//没车辆
    @BindView(R.id.rl_get_car_list)
    RelativeLayout rl_get_car_list;//有车辆


    /**
     * Shown as-is in the time fields and forwarded to OrderSubmitActivity. The computed order
     * times in startTime and endTime do not use them.
     */
    private String takeCarTime;//取车时间
    private String returnCarTime;//还车时间
    /**
     * These start as the search branches from the extras. goToOrderSubmit overwrites both with the
     * selected car's pickup and return branches, which createOrder then sends.
     */
    private String takeBranchId;//取车网点Id
    private String returnBranchId;//还车网点Id
    /**
     * Supplies rentType and the filter fields. initViews reads it without a null check, so the
     * launching extras must carry it.
     */
    private MapSelector mapSelector;//车辆查询条件
    /**
     * Branch coordinates kept as strings and parsed with CommonUtils2.parseDouble when a loader
     * centres the map on an empty result.
     */
    private String branchLat;
    private String branchLng;
    private AMap aMap;
    /**
     * Rebuilt by each loader in the same order as cars, then turned into markers.
     */
    private List<LatLng> latLngs = new ArrayList<>();//车辆地点经纬度点的集合
    /**
     * Rent type code, compared as a string throughout. "0" and "15" take the hourly price query,
     * "1" the daily one and "2" the monthly one, and "16" goes to the commercial audit. Only "0",
     * "1", "2", "15" and "16" get map markers.
     */
    private String rentType;//出行方式
    /**
     * Index of the selected car in cars, updated from the pager. Every detail, price and order
     * request reads the car at this index.
     */
    private int currentIndex = 0;
    /**
     * Parallel to cars: markers.get(i) is the marker for cars.get(i). The page listener and
     * onMarkerClick rely on this to translate between page and marker.
     */
    private List<Marker> markers = new ArrayList<>();
    private LatLng clickLatLng;//点击标记地点的经纬度点
    private double clickLat;
    private double clickLng;
    /**
     * Set by the loaders. When it is false, the use-car button only closes the screen.
     */
    private boolean hasCars = false;
    /**
     * Sent in UseCarRequest as "lng,lat", with longitude first.
     */
    private String branchCoordinates;//网点坐标
    /**
     * Marker currently drawn with the checked icon. It is reset to the plain car icon whenever
     * another car is selected.
     */
    private Marker selectedMarker;//选中标记
    private UseCarPagerAdapter carAdapter;//viewpager的适配器
    private List<UseCar.DataBean> cars;// 车辆列表
    /**
     * A value of 1 loads nearby cars and 2 loads cars around a clicked branch. Any other value
     * loads by filter, including the default -1 when the extra is missing.
     */
    private int isNear;
    private LinearLayout llStation;//网点布局
    /**
     * Set by loadVehDetail. createOrder refuses to run while it is null.
     */
    private VehDetail vehDetail;//车辆详情
    private RentalMoney rentalMoney;//订单租金
    /**
     * Sum of insurance, rent and service charge from rentalMoney. It is sent as the order amount
     * and passed to PayActivity.
     */
    private double totalMoney;//计算租金
    /**
     * Both are formatted as "yyyy-MM-dd HH:mm" by computeRentTimes. The price and order requests
     * append ":00" to add seconds.
     */
    private String startTime;
    private String endTime;


    //是否预付
    private boolean prepay = false;
    //是否微保
    private int isRepay;

    /**
     * Billing text read from preferences under "jifei", empty when absent. It is shown in the
     * confirm dialog before ordering.
     */
    private String chargeRate;
    private String bjmpValue;//上传的保驾卖配数据
    /**
     * Set from EventBus messages in bjmpEvent. createOrder sends bjmpValue only while this flag is
     * true.
     */
    private boolean bjmpChecked = false;// 微保是否选中
    /**
     * Value actually sent with the order: bjmpValue when the add-on is checked, otherwise "0".
     */
    private String bjmpParam;
    /**
     * Holds whatever loadVehiclesByClick or goToOrderSubmit wrote last. goToOrderSubmit sets it to
     * the selected car's id before putting it in the bundle.
     */
    private int publishVehId;

    @Override
    protected void initLayout() {

        setStatusBar(this, 66, null);
        setContentView(R.layout.activity_usecar);
        // Binding must happen before bindViewsAndListeners, which attaches listeners to the bound
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        bindViewsAndListeners();
    }

    @Override
    protected void initViews() {

        // The launching intent must carry these extras. With none, getExtras returns null and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        takeCarTime = bundle.getString("takeCar");//取车时间
        returnCarTime = bundle.getString("returnCar");//还车时间
        takeBranchId = bundle.getString("branchId");//取车网点id
        returnBranchId = bundle.getString("retBranchId");//还车网点
        mapSelector = bundle.getParcelable("mapSelector");//筛选条件
        branchLng = bundle.getString("branchLng");//网点经纬度
        branchLat = bundle.getString("branchLat");//网点维度
        chargeRate = (String) SharedPreferencesUtils.get(this, "jifei", "");
        isNear = bundle.getInt("isNear", -1);//1附近车辆,2获取当前点击的车辆
        rentType = mapSelector.getRentType();//租车类型
        // The clicked point only sets where initMap first points the camera. The loaders later
        // move it to the first car or to the branch.
        clickLat = CommonUtils2.parseDouble(bundle.getString("clickLat"));
        clickLng = CommonUtils2.parseDouble(bundle.getString("clickLng"));
        branchCoordinates = bundle.getString("branchLng") + "," + bundle.getString("branchLat");

        clickLatLng = new LatLng(clickLat, clickLng);//地图打点

        // Guarded so the map is fetched and configured only once, even if initViews runs again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
        }
        // The loader starts with a loading dialog, which each of its callbacks hides again.
        loadVehicles();//加载车辆经纬度

        // Both times must be non-empty before either field is filled. A single missing time leaves
        // both fields showing their layout text.
        if (!TextUtils.isEmpty(takeCarTime) && !TextUtils.isEmpty(returnCarTime)) {//取车时间/还车时间
            tv_return_car.setText(returnCarTime);
            tv_take_car.setText(takeCarTime);
        }
    }

    // 保驾卖配
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bjmpEvent(MessageEvent message) {
        // Delivered on the main thread. The tag must be non-null, since a switch on a null String
        // throws, and unknown tags are ignored. Each payload is cast to the type its tag implies,
        // so a wrong type throws ClassCastException.
        String tag = message.getTag();

        switch (tag) {

            case "is_bjmp_checked":
                bjmpValue = (String) message.getT();

                break;
            case "cb_bjmp":
                bjmpChecked = (Boolean) message.getT();

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to the map view, as AMap's MapView expects from its host
        // activity.
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * 加载车辆列表
     */
    private void loadVehicles() {
        // Shown for all three loaders. Every success and error callback hides it, and onFailed9001
        // hides it on the UI thread.
        LoadingDialog.getInstance().show(this);
        // Example: isNear 1 takes the nearby request and 2 the clicked-branch request. Anything
        // else, such as the default -1, takes the filter request.
        if (isNear == 1) {
            loadNearVehicles();
        } else if (isNear == 2) {
            loadVehiclesByClick();
        } else {
            loadVehiclesByFilter();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {


        UiSettings settings = aMap.getUiSettings();


        // The stock zoom, my-location and scale controls are turned off, so the screen's own views
        // are the only map controls.
        settings.setZoomControlsEnabled(false);// 设置是否自带缩放按钮
        settings.setMyLocationButtonEnabled(false);// 设置是否显示我的位置按钮
        settings.setScaleControlsEnabled(false);// 设置是否显示比例尺

        // Marker taps go to onMarkerClick, which moves the pager to the tapped car.
        aMap.setOnMarkerClickListener(this);// 设置标记监听

        // changeLatLng only recentres the map; it keeps the current zoom.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(clickLatLng));// 设置经纬度
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView draweeView = view.findViewById(R.id.sdv_map_marker);
        draweeView.setImageResource(R.mipmap.ic_car_checked);// 设置默认图片

        enableMyLocation();
    }

    // 显示我的位置的
    private void enableMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));//位置图标
        // An anchor of 0.5,0.5 centres the arrow icon on the reported position.
        myLocationStyle.anchor(0.5f, 0.5f);//定位点比例
        // Transparent stroke and fill with zero width hide the accuracy circle, leaving only the
        // arrow icon.
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置边框透明色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置填充透明色
        myLocationStyle.strokeWidth(0);// 不设置边框比例
        myLocationStyle.myLocationType(5);// 定位类型
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示我的位置
    }

    /**
     * 页面监听器
     */
    private void bindViewsAndListeners() {
        // ll_station has no @BindView field, so it is looked up directly. It is hidden on this
        // screen.
        llStation = findViewById(R.id.ll_station);
        llStation.setVisibility(View.GONE);
        ll_image_back.setVisibility(View.VISIBLE);
        // These clicks arrive in this activity's onClick override.
        ll_image_back.setOnClickListener(this);//返回
        mLeft.setOnClickListener(this);//left
        mRight.setOnClickListener(this);//right
        bt_by_car.setOnClickListener(this);//确定用车
        // Given a page position, this listener keeps the map in step with the pager. The car at
        // that position gets the checked marker and the camera zooms to it. The arrows are then
        // shown or hidden for the ends of the list.
        vpUserCar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Markers exist only for these rent types, so markers.get(position) is only
                // reached when the markers were built.
                if (cars != null && cars.size() > 0 && ("0".equals(rentType) ||//根据点击出行方式获取地理位置
                        "1".equals(rentType) ||
                        "2".equals(rentType) ||
                        "15".equals(rentType) ||
                        "16".equals(rentType))) {

                    UseCar.DataBean carInfo = cars.get(position);

                    String latitude = carInfo.getLatitude();
                    String longitude = carInfo.getLongitude();

                    // A car with no coordinates keeps the previous marker selection and camera
                    // position, though currentIndex still moves.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {

                        LatLng latLng = new LatLng(CommonUtils2.parseDouble(latitude), CommonUtils2.parseDouble(longitude));
                        // The old marker is reset first, so only one marker shows the checked
                        // icon.
                        if (selectedMarker != null) {

                            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
                        }
                        markers.get(position).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_checked));
                        // setToTop draws the selected marker above any overlapping ones.
                        markers.get(position).setToTop();
                        selectedMarker = markers.get(position);
                        // Zoom 16 matches the level used in onMarkerClick, in addMarkers and in
                        // the empty-result camera moves.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    }
                }
                currentIndex = position;
                // Example with three cars: position 2 shows only the left arrow, position 0 only
                // the right arrow, and position 1 both.
                if (position == cars.size() - 1) {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    mLeft.setVisibility(View.INVISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                } else {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 计算取还车时间并查询租金
     */
    private void computeRentTimes() {
        // The start time is now. The end time depends on rentType, and each priced type then calls
        // loadRentMoney, which reads both fields.
        startTime = DateUtil.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
        if ("0".equals(rentType) || rentType.equals("15")) {
            // Hourly types end 30 minutes after now: 1000*60*30 = 1,800,000 ms.
            endTime = DateUtil.format(new Date(System.currentTimeMillis() + 1000 * 60 * 30), "yyyy-MM-dd HH:mm");
            loadRentMoney();
        } else if ("1".equals(rentType)) {  //日租

            Calendar calendar = Calendar.getInstance();
            // Ten minutes are added before taking the date. At 23:55 this base falls on the next
            // day, so the end lands at 05:00 on the day after that.
            calendar.setTime(new Date(System.currentTimeMillis() + 1000 * 60 * 10));
            // The deprecated Date constructor takes the year minus 1900 and normalises overflow.
            // On a month's last day, day of month plus one rolls into the first of the next month.
            endTime = DateUtil.format(new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1, 5, 0, 0), "yyyy-MM-dd HH:mm");
            loadRentMoney();
        } else if ("2".equals(rentType)) { //月租

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis() + 1000 * 60 * 10));
            // Month plus one gives the same day next month at 05:00. December rolls into January
            // of the next year, and a day the next month lacks overflows into the month after.
            endTime = DateUtil.format(new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 5, 0, 0), "yyyy-MM-dd HH:mm");
            loadRentMoney();
        } else if (rentType.equals("13") || rentType.equals("14") || rentType.equals("3") || rentType.equals("4")) {


        } else if (rentType.equals("5")) {//长租
        }
        bindViewsAndListeners();
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, before this screen's own handling.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.ll_image_back:
                finish();
                break;
            case R.id.bt_by_car://确定用车
                // hasCars is false after an empty result, when the button carries a branch-change
                // label. Tapping it then just closes this screen.
                if (!hasCars) {
                    finish();
                } else {

                    // Type "16" goes to the commercial audit, which reads the car details and
                    // opens the audit screen instead of ordering here.
                    if (rentType.equals("16")) { // 商用车
                        goToBusinessCarAudit();
                    } else if (rentType.equals("5") || rentType.equals("13") || rentType.equals("14")) {
                        // These types skip the billing dialog and go straight to goToOrderSubmit.
                        goToOrderSubmit();
                    } else {
                        // 计费说明
                        showConfirmDialog(chargeRate);
                    }
                }
                break;
            case R.id.sdv_left:
                // Both arrows bound-check the target, so setCurrentItem stays within
                // 0..cars.size()-1.
                int previous = vpUserCar.getCurrentItem() - 1;
                if (previous >= 0) {
                    vpUserCar.setCurrentItem(previous);
                }
                break;
            case R.id.sdv_right:
                int next = vpUserCar.getCurrentItem() + 1;
                if (next <= cars.size() - 1) {
                    vpUserCar.setCurrentItem(next);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the map view after the activity's own teardown.
        mMapView.onDestroy();//生命周期
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重载标记点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // 拿到被选中的Marker，然后重置之前被选中的。
        if (selectedMarker != null) {
            // The previous selection goes back to the plain car icon before the tapped marker is
            // checked.
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
        }
        // 将选中的Marker指定为选中图标
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_checked));
        marker.setToTop();
        // 保存被选中的Marker，下次点击的时候重置
        selectedMarker = marker;

        // The camera zooms to the tapped car at the same level the pager uses.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
        // indexOf returns -1 for a marker not in markers. That case and index 0 both select page
        // 0; the pager moves without animation.
        vpUserCar.setCurrentItem(markers.indexOf(marker) > 0 ? markers.indexOf(marker) : 0, false);

        // Returning true marks the tap as handled by this listener.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the map view so it can suspend rendering with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        // goToOrderSubmit disables the button before leaving this screen. Coming back enables it
        // again.
        bt_by_car.setClickable(true);//恢复按钮可点击
    }

    /**
     * 重载地图布局生命周期
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle that onCreate later hands back to
        // it.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 获取附近车辆
     */

    private void loadNearVehicles() {
        // Map rent types use the nearby-vehicle endpoint; all others use LONG_USERCAR.
        ServerApi.Api api;
        if ("0".equals(mapSelector.getRentType()) ||
                "1".equals(mapSelector.getRentType()) ||
                "2".equals(mapSelector.getRentType()) ||
                "16".equals(mapSelector.getRentType()) ||
                "15".equals(mapSelector.getRentType())) {
            api = ServerApi.Api.GET_NEAEVEH_LIST;
        } else {
            api = ServerApi.Api.LONG_USERCAR;
        }
        // The branch coordinates from the extras serve as the search point, together with the rent
        // type.
        GetNearVehListRequest request = new GetNearVehListRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchLat, branchLng, ServerApi.TRACKID, mapSelector.getRentType());
        netManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {//获取车辆数据信息
            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {
                // 根据车辆返回情况来处理
                if (useCar == null || useCar.getData() == null || useCar.getData().size() <= 0) {
                    // A null body, null data and an empty list are all treated alike. The camera
                    // centres on the branch at zoom 16 so the user sees where nothing was found.
                    LatLng point = new LatLng(CommonUtils2.parseDouble(branchLat), CommonUtils2.parseDouble(branchLng));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    // The button gets a branch-change label. With hasCars false, tapping it closes
                    // the screen.
                    bt_by_car.setText("更换网点");

                    hasCars = false;
                } else {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));

                    cars = useCar.getData();
                    // showCarList runs after the button text is set, so its own label is the one
                    // that remains.
                    showCarList(cars);
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType) || "15".equals(rentType) || "16".equals(rentType)) {
                        // All three are cleared before rebuilding, which keeps markers
                        // index-aligned with the new cars. aMap.clear also removes the old marker
                        // overlays from the map.
                        latLngs.clear();
                        markers.clear();
                        aMap.clear();
                        for (int i = 0; i < cars.size(); i++) {
                            LatLng point = new LatLng(CommonUtils2.parseDouble(cars.get(i).getLatitude()), CommonUtils2.parseDouble(cars.get(i).getLongitude()));
                            latLngs.add(point);
                        }
                        addMarkers(latLngs);
                    }
                    hasCars = true;
                }
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, msg);
                // Error code 9002 closes the screen. Any other error leaves it open with an empty
                // pager.
                if (code.equals("9002")) {
                    finish();
                }
                // An empty list resets the pager and arrows and sets the branch-change label.
                showCarList(new ArrayList<UseCar.DataBean>());
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(final String message) {
                super.onFailed9001(message);
                // runOnUiThread makes the dialog work touch views on the main thread, whichever
                // thread the callback comes on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
                        showRechargeDialog(message);
                    }
                });
            }
        });
    }

    /**
     * 商用车审核
     */
    private void goToBusinessCarAudit() {
        // Reads the car at currentIndex. This path is only reached when hasCars is true, so cars
        // is non-empty.
        LoadingDialog.getInstance().show(this);
        GetCarDetails request = new GetCarDetails("" + cars.get(currentIndex).getVehId(), "" + cars.get(currentIndex).getPublishVehId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_VEHDETAIL, request, new JsonCallback<VehDetail>(VehDetail.class) {
            @Override
            public void onSuccess(VehDetail vehDetail, Call call, Response response) {

                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
                // A null body only hides the loading dialog, leaving the user on this screen.
                if (vehDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("companyId", vehDetail.getCompanyId());
                    bundle.putInt("shopId", vehDetail.getShopId());
                    bundle.putInt("companyTypeId", vehDetail.getCompanyTypeId());
                    // The key "venId" carries the vehicle id.
                    bundle.putInt("venId", vehDetail.getVehId());
                    bundle.putInt("publishVehId", vehDetail.getPublishVehId());
                    openActivity(BusinessCarAuditActivity.class, bundle);
                    // finish removes this screen from the back stack once the audit screen is
                    // open.
                    finish();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
                ToastUtils.show(UseCarActivity.this, msg);
            }
        });
    }

    /**
     * 获取点击网点的车辆
     */

    private void loadVehiclesByClick() {
        ServerApi.Api api;
        if ("0".equals(mapSelector.getRentType()) ||
                "1".equals(mapSelector.getRentType()) ||
                "2".equals(mapSelector.getRentType()) ||
                "16".equals(mapSelector.getRentType()) ||
                "15".equals(mapSelector.getRentType())) {
            // Map rent types use GET_CAR_OUT_AREA; all others use LONG_USERCAR.
            api = ServerApi.Api.GET_CAR_OUT_AREA;
        } else {
            api = ServerApi.Api.LONG_USERCAR;
        }
        // Unlike the nearby request, this one also sends takeBranchId for the clicked branch.
        UsecarByClickRequest request = new UsecarByClickRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchLat, branchLng, takeBranchId, ServerApi.TRACKID, rentType);
        netManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {//获取车辆数据信息
            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {

                // 根据车辆返回情况来处理
                if (useCar == null || useCar.getData() == null || useCar.getData().size() <= 0) {
                    LatLng point = new LatLng(CommonUtils2.parseDouble(branchLat), CommonUtils2.parseDouble(branchLng));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    bt_by_car.setText("更换网点");

                    hasCars = false;
                } else {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));

                    cars = useCar.getData();
                    showCarList(cars);
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType) || "15".equals(rentType) || "16".equals(rentType)) {
                        latLngs.clear();
                        markers.clear();
                        aMap.clear();
                        for (int i = 0; i < cars.size(); i++) {
                            LatLng point = new LatLng(CommonUtils2.parseDouble(cars.get(i).getLatitude()), CommonUtils2.parseDouble(cars.get(i).getLongitude()));
                            latLngs.add(point);
                            // Each pass overwrites this, leaving the last car's id.
                            // goToOrderSubmit replaces it with the selected car's id.
                            publishVehId = cars.get(i).getPublishVehId();
                        }
                        addMarkers(latLngs);
                    }
                    hasCars = true;
                }
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, msg);
                if (code.equals("9002")) {
                    finish();
                }
                showCarList(new ArrayList<UseCar.DataBean>());
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(final String message) {
                super.onFailed9001(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
                        showRechargeDialog(message);
                    }
                });
            }
        });
    }

    /**
     * 确定用车订单提交
     */
    private void goToOrderSubmit() {
        // The button is disabled just before navigating, so repeat taps cannot start a second
        // order. onResume enables it again.
        bt_by_car.setClickable(false);
        LoadingDialog.getInstance().show(this);
        // Read from preferences under the key "isRrepay", default 0. Together with prepay it
        // decides between ordering here and opening OrderSubmitActivity.
        isRepay = (Integer) SharedPreferencesUtils.get(this, "isRrepay", 0);
        // With no cars there is nothing to order, so the screen closes.
        if (cars == null || cars.size() == 0) {
            bt_by_car.setClickable(true);
            finish();
        } else {
            bt_by_car.setClickable(false);
            Bundle bundle = new Bundle();
            bundle.putString("takeCar", takeCarTime);
            bundle.putString("returnCar", returnCarTime);
            bundle.putString("takeBranchId", takeBranchId);

            // These fields are reused by createOrder as the pickup and return branches.
            takeBranchId = String.valueOf(cars.get(currentIndex).getPickupBranchId());//取车网点ID
            returnBranchId = String.valueOf(cars.get(currentIndex).getReturnBranchId());//归还网点
            publishVehId = cars.get(currentIndex).getPublishVehId();//车辆ID

            bundle.putString("returnBranchId", returnBranchId);
            // Map rent types identify the car by vehicle and publish ids. The others use company
            // vehicle type, company, and the pickup branch as shop.
            if ("0".equals(mapSelector.getRentType()) || "1".equals(mapSelector.getRentType()) || "2".equals(mapSelector.getRentType()) ||
                    mapSelector.getRentType().equals("15") || mapSelector.getRentType().equals("16")) {
                bundle.putInt("vehId", cars.get(currentIndex).getVehId());
                bundle.putInt("publishVehId", publishVehId);

            } else {
                bundle.putInt("companyVehTypeId", cars.get(currentIndex).getCompanyTypeId());
                bundle.putInt("companyId", cars.get(currentIndex).getCompanyId());
                bundle.putInt("shopId", cars.get(currentIndex).getPickupBranchId());
            }
            bundle.putString("rentType", rentType);
            if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2") || rentType.equals("15") || rentType.equals("16")) {
                prepay = true;
            }
            // Prepaid types with isRepay 0 order right here through loadVehDetail. Every other
            // case opens OrderSubmitActivity with the bundle.
            if (prepay && isRepay == 0) {
                placeOrderDirectly();
            } else {
                openActivity(OrderSubmitActivity.class, bundle);
            }
        }
    }

    /**
     * 显示充值对话框
     */
    private void showRechargeDialog(String message) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);

        // The custom layout is put on the dialog's window after show(), replacing the default
        // dialog content.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView tvContent = layout.findViewById(R.id.tv_dialog_message);
        Button dialogCancel = layout.findViewById(R.id.dialog_cancel);
        Button dialogOk = layout.findViewById(R.id.dialog_ok);
        dialogOk.setBackgroundResource(R.color.assist_color);

        tvContent.setText(message);

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen tagged "WalletActivity", then closes this screen
                // through ActivityStack.
                Bundle bundle = new Bundle();
                bundle.putString("tag", "WalletActivity");
                openActivity(RechargePayActivity.class, bundle);
                LoadingDialog.getInstance().dismiss();
                ActivityStack.getInstance().finishActivity(UseCarActivity.this);
                dialog.dismiss();

            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also dismisses the shared loading dialog, so no spinner is left over the
                // screen.
                LoadingDialog.getInstance().dismiss();
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示计费说明确认弹窗
     */
    private void showConfirmDialog(String chargeRate) {


        // Uses the same custom_dialog layout as the recharge dialog. The text comes from the
        // parameter, not from the field of the same name.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView tvContent = layout.findViewById(R.id.tv_dialog_message);
        Button dialogCancel = layout.findViewById(R.id.dialog_cancel);
        Button dialogOk = layout.findViewById(R.id.dialog_ok);
        dialogOk.setBackgroundResource(R.color.assist_color);

        tvContent.setText(chargeRate);

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK continues to goToOrderSubmit, which re-reads isRepay and picks the next step.
                goToOrderSubmit();
                dialog.dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.getInstance().dismiss();
                // Cancel re-enables the use-car button so the user can try again.
                bt_by_car.setClickable(true);
                dialog.dismiss();
            }
        });

    }

    // 查询车辆详情后直接下单
    private void placeOrderDirectly() {
        // Starts the in-screen order chain: loadVehDetail, then computeRentTimes, loadRentMoney
        // and createOrder, each called from the previous step's success callback.
        loadVehDetail();
    }

    /**
     * 根据筛选条件查询车辆
     */
    private void loadVehiclesByFilter() {
        ServerApi.Api api;
        if ("0".equals(mapSelector.getRentType()) ||
                "1".equals(mapSelector.getRentType()) ||
                "2".equals(mapSelector.getRentType()) ||
                "16".equals(mapSelector.getRentType()) ||
                "15".equals(mapSelector.getRentType())) {
            // Map rent types use IMMEDIATELY_USE; all others use LONG_USERCAR.
            api = ServerApi.Api.IMMEDIATELY_USE;
        } else {
            api = ServerApi.Api.LONG_USERCAR;
        }

        // Sends the filter's price range, gear box and vehicle type together with both branch ids
        // and branchCoordinates.
        UseCarRequest request = new UseCarRequest(mapSelector.getRentType(), returnBranchId, takeBranchId, ServerApi.USER_ID, ServerApi.TOKEN, mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getGearBox(), mapSelector.getVehType(), branchCoordinates, ServerApi.TRACKID);//向网路服务器获取车辆信息
        netManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {//获取车辆数据信息
            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {
                // 根据车辆返回情况来处理
                if (useCar == null || useCar.getData() == null || useCar.getData().size() <= 0) {
                    LatLng point = new LatLng(CommonUtils2.parseDouble(branchLat), CommonUtils2.parseDouble(branchLng));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    bt_by_car.setText("更换网点");
                    hasCars = false;
                } else {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));
                    cars = useCar.getData();
                    showCarList(cars);
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType) || "15".equals(rentType) || "16".equals(rentType)) {
                        latLngs.clear();
                        markers.clear();
                        aMap.clear();
                        for (int i = 0; i < cars.size(); i++) {
                            LatLng point = new LatLng(CommonUtils2.parseDouble(cars.get(i).getLatitude()), CommonUtils2.parseDouble(cars.get(i).getLongitude()));
                            latLngs.add(point);
                        }
                        addMarkers(latLngs);
                    }
                    hasCars = true;
                }
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, msg);
                if (code.equals("9002")) {
                    finish();
                }
                showCarList(new ArrayList<UseCar.DataBean>());
                LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(final String message) {
                super.onFailed9001(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.getInstance().hideDialog(UseCarActivity.this);
                        showRechargeDialog(message);
                    }
                });
            }
        });
    }

    /**
     * 获取车辆详情
     */
    private void loadVehDetail() {
        // Every callback below dismisses this dialog, whether it succeeds or fails.
        LoadingDialog.getInstance().show(this);
        Object request;
        ServerApi.Api api;
        // Types 0, 1, 2 and 15 look the car up by vehicle and publish ids. Every other type is
        // looked up by company type, company and pickup branch through the long-rent detail
        // endpoint.
        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType) || rentType.equals("15")) {
            request = new GetCarDetails("" + cars.get(currentIndex).getVehId(), "" + cars.get(currentIndex).getPublishVehId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_VEHDETAIL;
        } else {
            request = new GetCarDetails2("" + cars.get(currentIndex).getCompanyTypeId(), "" + cars.get(currentIndex).getCompanyId(), "" + cars.get(currentIndex).getPickupBranchId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.LONG_GETRENTDETAIL;
        }
        netManager.getData(api, request, new JsonCallback<VehDetail>(VehDetail.class) {
            @Override
            public void onSuccess(VehDetail vehDetail, Call call, Response response) {
                if (vehDetail != null) {
                    // Stored before computeRentTimes runs, because createOrder checks this field.
                    UseCarActivity.this.vehDetail = vehDetail;
                    computeRentTimes();
                } else {
                    // Failure paths re-enable the button that goToOrderSubmit disabled.
                    bt_by_car.setClickable(true);
                    ToastUtils.show(UseCarActivity.this, "获取车辆详情数据失败");
                }
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, "获取车辆详情数据失败:" + msg);
                bt_by_car.setClickable(true);
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onFailed9001(final String message) {
                super.onFailed9001(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRechargeDialog(message);
                        bt_by_car.setClickable(true);
                        LoadingDialog.getInstance().dismiss();
                    }
                });
            }
        });
    }

    /**
     * 获取订单租车金额
     */
    private void loadRentMoney() {
        Object request;
        ServerApi.Api api;
        if ("0".equals(rentType) || rentType.equals("15")) {
            //  时租
            request = new GetRentMoneyRequest(startTime + ":00", endTime + ":00", "" + cars.get(currentIndex).getPublishVehId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            // Hourly types "0" and "15" use GET_RENT_MONEY. Daily and monthly use their own
            // endpoints with the same request shape.
            api = ServerApi.Api.GET_RENT_MONEY;
        } else if ("1".equals(rentType)) {
            //  日租

            request = new GetRentMoneyRequest(startTime + ":00", endTime + ":00", "" + cars.get(currentIndex).getPublishVehId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY_DAY;
        } else if ("2".equals(rentType)) {
            //月租
            request = new GetRentMoneyRequest(startTime + ":00", endTime + ":00", "" + cars.get(currentIndex).getPublishVehId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY_MONTH;
        } else {
            //长租
            request = new GetRentMoneyRequest2(startTime + ":00", endTime + ":00", "" + cars.get(currentIndex).getCompanyTypeId(), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            // Other types use GetRentMoneyRequest2, keyed by company vehicle type, and send it to
            // the same endpoint as the hourly query.
            api = ServerApi.Api.GET_RENT_MONEY;
        }
        netManager.getData(api, request, new JsonCallback<RentalMoney>(RentalMoney.class) {
            @Override
            public void onSuccess(RentalMoney rentalMoney, Call call, Response response) {
                UseCarActivity.this.rentalMoney = rentalMoney;
                if (rentalMoney != null) {
                    // Each part is parsed with Double.valueOf, so all three must be numeric
                    // strings or this throws NumberFormatException. Example: insurance "20", rent
                    // "100" and service "5" give 125.0.
                    totalMoney = 0.0 + Double.valueOf(rentalMoney.getInsurance()) + Double.valueOf(rentalMoney.getRent()) + Double.valueOf(rentalMoney.getServiceCharge());
                    createOrder();
                } else {
                    bt_by_car.setClickable(true);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // A toast is shown and the button is enabled again. loadVehDetail has already
                // dismissed the loading dialog.
                ToastUtils.show(UseCarActivity.this, "获取订单租金数据失败:" + msg);
                bt_by_car.setClickable(true);
            }
        });
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Checked first because vehDetail supplies the company, shop, type and prepay flag used
        // below.
        if (vehDetail == null) {
            ToastUtils.show(this, "当前车辆已出租，请选择其他车辆");
            return;
        }
        LoadingDialog.getInstance().show(this);
        // Adds seconds to the minute-precision times, e.g. "… 10:30" becomes "… 10:30:00".
        String startTimeStr = startTime + ":00";
        String endTimeStr = endTime + ":00";
        String vehId = null;
        // Other rent types send a null vehicle id. They are identified by company, shop and type
        // from vehDetail instead.
        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType) || rentType.equals("15")) {
            vehId = cars.get(currentIndex).getPublishVehId() + "";//车辆ID
        }
        String rentTypeStr = rentType;
        String UserId = ServerApi.USER_ID;
        String TOKEN = ServerApi.TOKEN;
        // String.valueOf of a double, so 125.0 becomes "125.0".
        String minprice = String.valueOf(totalMoney);//金额
        String timeRentMoneyStr = rentalMoney.getTimeRentMoney() + "";
        String mileageMoneyStr = rentalMoney.getMileageMoney() + "";
        String companyId = vehDetail.getCompanyId() + "";
        String shopId = vehDetail.getShopId() + "";
        String companyTypeId = vehDetail.getCompanyTypeId() + "";


        // 保驾卖配参数，未选中时传0
        String bjmpFlag;
        // If the box was checked but no value message arrived, bjmpValue is still null and that
        // null is sent.
        if (bjmpChecked) {
            bjmpParam = bjmpValue;
            bjmpFlag = "1";
        } else {
            bjmpParam = "0";
            bjmpFlag = "0";
        }

        // The arguments are positional, so their order must match CreateOrderRequest's
        // constructor. The location values come from the stored "map_lng" and "map_lat"
        // preferences, empty if unset.
        CreateOrderRequest request = new CreateOrderRequest(startTimeStr, endTimeStr, vehId, rentTypeStr,
                UserId, TOKEN, minprice, takeBranchId, returnBranchId, "0", "", "0",
                "0", "", "0", bjmpFlag, bjmpParam, "1", "0", rentalMoney.getInsurance(), rentalMoney.getServiceCharge(), timeRentMoneyStr,
                mileageMoneyStr, companyId, shopId, companyTypeId, "AA", preferences.getString("map_lng", ""), preferences.getString("map_lat", ""), ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.INSERT_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String msg) {

                String msgData = code + "@@@@@@" + msg;
                // Errors dismiss the loading dialog and enable the button again; onMessage below
                // shows the server's message.
                LoadingDialog.getInstance().dismiss();
                bt_by_car.setClickable(true);

            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);

                // Server messages are shown as a toast after the base handling.
                ToastUtils.show(UseCarActivity.this, msg);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                try {
                    LoadingDialog.getInstance().dismiss();

                    // A non-zero hourRentPrepay on the detail means paying now. The result is cast
                    // to String and used as the order id, so a non-String result throws and is
                    // caught below.
                    if (vehDetail.getHourRentPrepay() != 0) {// 预付
                        String orderId = (String) result;
                        Bundle bundle = new Bundle();
                        bundle.putString("payMoney", totalMoney + "");
                        bundle.putString("orderId", orderId);
                        bundle.putString("orderType", rentType);

                        LogUtils.debug("----OrderSubmitActivity--bundle" + totalMoney + "--orderId--" + orderId + "--orderType--" + rentType);
                        openActivity(PayActivity.class, bundle);
                        // Closes this screen and any OrderSubmitActivity on the stack once the pay
                        // screen is open.
                        ActivityStack.getInstance().finishActivity(UseCarActivity.class);
                        ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);


                    } else {                           // 到付

                        // Pay on arrival: broadcasts refreshHome under the AppConstants.loginKey
                        // action, then opens the order detail with the order number.
                        Intent intent = new Intent();
                        intent.setAction(AppConstants.loginKey);
                        intent.putExtra("refreshHome", true);
                        sendBroadcast(intent);

                        Intent intentOne = new Intent(UseCarActivity.this, OrderDetailActivity.class);
                        intentOne.putExtra("orderNo", (String) result);
                        intentOne.putExtra("flag", 1);
                        intentOne.putExtra("status", 1);
                        // rentType must be a numeric string here. Otherwise Integer.valueOf
                        // throws, and the catch below swallows it.
                        intentOne.putExtra("orderType", Integer.valueOf(rentType));
                        startActivity(intentOne);
                        ActivityStack.getInstance().finishActivity(UseCarActivity.class);
                        ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);
                    }
                } catch (Exception e) {
                    // Any failure while reading the result or navigating is only printed, and the
                    // screen stays as it is.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 向地图添加覆盖物
     *
     * @param list 车辆经纬度列表
     */
    private void addMarkers(List<LatLng> list) {
        //动态添加覆盖物
        for (int i = 0; i < list.size(); i++) {
            // Marker i is built from list entry i, so markers follows the order of cars.
            addCarMarker(list.get(i), i);
        }
        // With at least one point, the camera moves to the first car and it becomes
        // selectedMarker, matching pager page 0.
        if (list.size() > 0) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(0), 16));
            markers.get(0).setToTop();
            selectedMarker = markers.get(0);
        }
    }

    /**
     * 添加单个车辆标记，第一个使用选中图标
     *
     * @param latLng 车辆位置
     * @param index  车辆序号
     */
    private void addCarMarker(LatLng latLng, int index) {
        Marker marker;
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView draweeView = view.findViewById(R.id.sdv_map_marker);
        // Only the first marker gets the checked icon and is raised; the rest get the plain car
        // icon.
        if (index == 0) {
            draweeView.setImageResource(R.mipmap.ic_car_checked);
            // An anchor of 0.5,0.5 centres each icon on the car's position.
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_checked)));
            marker.setToTop();
        } else {
            draweeView.setImageResource(R.mipmap.ic_car);
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car)));
        }
        // Appending here keeps each marker at the same index as its car.
        markers.add(marker);
    }

    /**
     * 显示车辆列表
     */
    private void showCarList(List<UseCar.DataBean> list) {
        // A non-empty list gets the confirm label. An empty one gets the branch-change label and
        // no arrows, whatever text the caller set before.
        if (list.size() != 0) {
            bt_by_car.setText(R.string.uc_bt_determineuse);
            if (list.size() > 1) {
                // The pager starts on page 0, so only the right arrow shows. A single car shows no
                // arrows.
                mLeft.setVisibility(View.INVISIBLE);
                mRight.setVisibility(View.VISIBLE);
            } else {
                mLeft.setVisibility(View.GONE);
                mRight.setVisibility(View.GONE);
            }
        } else {
            bt_by_car.setText(R.string.uc_bt_changebranch);
            mLeft.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
        }
        // A new adapter is built for every list, including the empty list passed from the error
        // paths, and the pager is pointed at it.
        carAdapter = new UseCarPagerAdapter(this, list, rentType);
        vpUserCar.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
    }
}
