/*
 * Runs the long-term rental screen. Each resume asks the server for the rental and payment status,
 * then shows one of two views. One is a booking form with branch or door choices, pickup and
 * return times, a vehicle card and a reservation countdown. The other is an active-rental view
 * with a map showing the car marker and fences, car controls and renewal. rentStatus, payStatus
 * and jumpBranchVehicle gate most clicks and decide how the time fields are seeded. The shared
 * Date fields feed the pickers and the duration label, and are formatted into the reservation
 * request. Two java.util.Timer objects run the countdown and a ten-second car-info poll.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.common.util.LogUtils;
import base.common.utils.PrefsUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.LongOrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.NewLongRentRechargePayActivity;
import com.garsanex.xinjuchuxing.activity.RoutePoiActivity;
import com.garsanex.xinjuchuxing.activity.SelectBranchListActivity;
import com.garsanex.xinjuchuxing.activity.SelectCarActivity;
import com.garsanex.xinjuchuxing.activity.SendCarBranchActivity;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ReserveLongRentRequest;
import com.garsanex.xinjuchuxing.net.request.SelectBranchRequest;
import com.garsanex.xinjuchuxing.net.request.UpdateRenewalTimeRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.LongRentCarInfoBean;
import com.garsanex.xinjuchuxing.net.result.LongRentFenceListBean;
import com.garsanex.xinjuchuxing.net.result.LongRentReserveOrder;
import com.garsanex.xinjuchuxing.net.result.LongRentStatusBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReserveLongRentBean;
import com.garsanex.xinjuchuxing.net.result.SendCommandResult;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.net.request.SendCommandRequest;
import com.garsanex.xinjuchuxing.view.citylist.db.CityCodeResolver;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recker.flybanner.FlyBanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All tappable views send their clicks to the overridden onClick, because setOnClickListener(this)
 * relies on the fragment's own click handler. The map-loaded callback only logs.
 */
public class NewLongRentFragment extends BaseFragment implements AMap.OnMapLoadedListener {

    /**
     * Visible with the booking form whenever isRent is anything but 1. Hidden while a rental is
     * active.
     */
    @BindView(R.id.layout_no_order)
    ScrollView mLayoutNoOrder;
    /**
     * Visible only when the status response reports isRent 1, the active-rental state with the map
     * and car controls.
     */
    @BindView(R.id.layout_has_order)
    RelativeLayout mLayoutHasOrder;
    /**
     * Shown when the status response's isOpen is not 1, and hidden when it is 1.
     */
    @BindView(R.id.layout_open_city)
    LinearLayout mLayoutOpenCity;

    @BindView(R.id.image_banner)
    FlyBanner mFlyBanner;
    /**
     * Its trimmed text is sent as the pickup branch or door address in reserveLongRent. An empty
     * text blocks the reservation with a toast.
     */
    @BindView(R.id.text_get_car_dot)
    TextView mTextBtnSendCarBranch;
    /**
     * Toggles sendCar. Its background switches between the door icon and the branch icon in
     * refreshBranchButtons.
     */
    @BindView(R.id.image_btn_send_car)
    ImageView mImageBtnSendCar;
    /**
     * Its trimmed text is sent as the return branch. It is only required to be non-empty when
     * returnCar is on.
     */
    @BindView(R.id.text_return_car_dot)
    TextView mTextBtnReturnCarBranch;
    @BindView(R.id.image_btn_return_car)
    ImageView mImageBtnReturnCar;

    //车辆信息
    @BindView(R.id.image_car)
    ImageView mImageCar;
    @BindView(R.id.text_veh_type)
    TextView mTextVehType;
    @BindView(R.id.text_veh_num)
    TextView mTextVehNum;
    @BindView(R.id.text_structure)
    TextView mTextStructure;
    /**
     * loadReserveOrder shows this layout when the order has a vehicle number, shows mLayoutVehType
     * when it has none, and hides both when a mask image URL is present.
     */
    @BindView(R.id.layout_veh)
    RelativeLayout mLayoutVeh;
    @BindView(R.id.layout_veh_type)
    LinearLayout mLayoutVehType;
    @BindView(R.id.image_veh_type_pic)
    ImageView mImageVehTypePic;
    @BindView(R.id.text_veh_type_type)
    TextView mTextVehTypeType;
    /**
     * Holds the mask image loaded from the order's mask URL. Tapping it opens car selection like
     * mLayoutVehType, but without the unpaid-order check.
     */
    @BindView(R.id.image_timer_end)
    ImageView mImageTimerEnd;
    @BindView(R.id.text_veh_type_structure)
    TextView mTextVehTypeStructure;
    @BindView(R.id.text_veh_type_money)
    TextView mTextVehTypeMoney;
    /**
     * Both money labels render the server's rent text through Html.fromHtml, so markup in that
     * string is honoured.
     */
    @BindView(R.id.text_money)
    TextView mTextMoney;

    //时间选择
    @BindView(R.id.text_start_date)
    TextView mTextStartDate;
    @BindView(R.id.text_start_time)
    TextView mTextStartTime;
    @BindView(R.id.text_duration)
    TextView mTextDuration;
    @BindView(R.id.text_end_date)
    TextView mTextEndDate;
    @BindView(R.id.text_end_time)
    TextView mTextEndTime;

    @BindView(R.id.text_btn_use_car)
    TextView mTextBtnUseCar;
    @BindView(R.id.layout_btn_start_time)
    LinearLayout mLayoutBtnStartTime;
    @BindView(R.id.layout_btn_end_time)
    LinearLayout mLayoutBtnEndTime;
    /**
     * Written once a second by startCountDown, and cleared when the countdown ends, a reservation
     * succeeds or the status falls back to payStatus 0.
     */
    @BindView(R.id.text_count_down)
    TextView mTextCountDown;

    //地图
    @BindView(R.id.map_view)
    TextureMapView mMapView;

    @BindView(R.id.text_address)
    TextView mTextAddress;
    @BindView(R.id.text_branch_name)
    TextView mTextBranchName;
    @BindView(R.id.text_distance)
    TextView mTextDistance;
    /**
     * Opens route guidance only when the last car-info response carried coordinates.
     */
    @BindView(R.id.text_btn_find_car)
    TextView mTextBtnFindCar;
    @BindView(R.id.image_car_logo)
    ImageView mImageCarLogo;
    @BindView(R.id.text_car_type)
    TextView mTextCarType;
    @BindView(R.id.text_car_num)
    TextView mTextCarNum;
    @BindView(R.id.text_power)
    TextView mTextPower;
    @BindView(R.id.image_power)
    ImageView mImagePower;
    /**
     * Made clickable with a blue background only when the last car-info response had isVehicleSend
     * 1. Otherwise it is grey and not clickable.
     */
    @BindView(R.id.text_btn_car_controller)
    TextView mTextBtnCarController;
    @BindView(R.id.text_btn_whistle)
    TextView mTextBtnWhistle;
    @BindView(R.id.layout_car_info)
    LinearLayout mLayoutCarInfo;
    /**
     * Its text, either 续租 or 续租待支付, decides in onClick whether tapping opens the renewal picker or
     * the order detail.
     */
    @BindView(R.id.text_btn_renewal)
    TextView mTextBtnRenewal;
    /**
     * carSn and carCode are copied from the latest car-info response and passed to sendCommand.
     * They stay null until that response arrives.
     */
    private String carSn;
    private String carCode;

    /**
     * Left empty; view setup happens in onCreateView and bindViews.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Passes this fragment to the default EventBus, wires every clickable view to onClick, and
     * seeds default times. At this moment rentStatus is 0 and payStatus is -1, so
     * initRentTimes(false) skips the no-order branch. It takes the jumpBranchVehicle 0 path
     * instead and shows a pickup two hours ahead.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
        bindClickListeners();
        initRentTimes(false);
    }



    /**
     * Runs on the main thread. The return-car tag clears both door toggles and restores the
     * placeholder labels. With both flags false, refreshBranchButtons never opens the door dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusReceive(MessageEvent event) {
        switch (event.getTag()) {
            case "CarControllerActivity_return_car":
                sendCar = false;
                returnCar = false;
                mImageBtnSendCar.setClickable(true);
                mTextBtnSendCarBranch.setClickable(true);
                pickupBranchName = getResources().getString(R.string.choose_take_address);
                returnBranchName = getResources().getString(R.string.choose_return_address);
                mTextBtnSendCarBranch.setText(pickupBranchName);
                mTextBtnReturnCarBranch.setText(returnBranchName);
                refreshBranchButtons();
                break;
            case "long_car_refresh":
                // Re-runs the whole resume path: status reload, location request and map-view
                // resume.
                onResume();
                break;
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_new_long;
    }

    /**
     * Every view listed here is handled by a case in onClick. A new tappable view needs both an
     * entry here and a matching case there.
     */
    private void bindClickListeners() {
        mTextBtnUseCar.setOnClickListener(this);
        mTextBtnSendCarBranch.setOnClickListener(this);
        mTextBtnReturnCarBranch.setOnClickListener(this);
        mImageBtnReturnCar.setOnClickListener(this);
        mImageBtnSendCar.setOnClickListener(this);
        mLayoutBtnEndTime.setOnClickListener(this);
        mLayoutBtnStartTime.setOnClickListener(this);
        mTextBtnFindCar.setOnClickListener(this);
        mTextBtnCarController.setOnClickListener(this);
        mTextBtnWhistle.setOnClickListener(this);
        mLayoutVeh.setOnClickListener(this);
        mLayoutVehType.setOnClickListener(this);
        mImageTimerEnd.setOnClickListener(this);
        mTextBtnRenewal.setOnClickListener(this);
    }

    @Override
    public void onMapLoaded() {
        LogUtils.debug("onMapLoaded");
    }

    //设置时间
    private void prepareRentTimes() {
        // Formats startTime and returnDate into the request fields, plus their weekdays from
        // Date.getDay (0 Sunday to 6 Saturday, so a Friday gives 5). The guard checks
        // pickUpStartTime and returnStartTime. clearRentTimes nulls both in the to-pay state, and
        // then the previously formatted texts and days are sent unchanged.
        if (pickUpStartTime != null && returnStartTime != null) {
            startDateText = CommonUtils.dateToString(startTime); //开始取车时间
            endDateText = CommonUtils.dateToString(returnDate); //还车时间
            startDay = startTime.getDay();//开始取车天
            endDay = returnDate.getDay();//还车天
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the next line, because mMapView is null until ButterKnife fills
        // it in.
        ButterKnife.bind(this, result);
        // TextureMapView needs its own onCreate with the saved state. The other lifecycle
        // overrides below forward the rest of the calls.
        mMapView.onCreate(savedInstanceState);
        return result;
    }


    //还车相关
    private boolean sendCar = false;
    /**
     * sendCar and returnCar are the door-service toggles sent with the reservation. sendCarPending
     * and returnCarPending record which toggle was tapped last. showDoorDialog opens only when a
     * toggle is on and its pending flag is set.
     */
    private boolean returnCar = false;
    private boolean sendCarPending;
    private boolean returnCarPending;

    /**
     * flag (3) is passed as the third argument to SharedPreferencesUtils.get for the city area id,
     * the same 3 that loadRentStatus uses as its getInt default. The repeated rentStatus 0 with
     * payStatus 1 check matches the state in which loadRentStatus labels the main button 订单详情.
     * While in that state, edits to times, branches and vehicle are refused.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Integer flag = 3;
        switch (v.getId()) {

            case R.id.layout_btn_end_time://结束时间
                if (rentStatus == 0 && payStatus == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    return;
                }
                // pickUpStartTime is null only after clearRentTimes, the to-pay state, so the
                // return picker has no lower bound to start from.
                if (pickUpStartTime == null) {
                    ToastUtils.show(getActivity(), "请选择开始时间");
                    return;
                }
                showTimePicker(false);
                break;
            case R.id.layout_btn_start_time://开始时间
                if (rentStatus == 0 && payStatus == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    return;
                }
                // showTimePicker also returns early with a toast whenever rentStatus is 0.
                showTimePicker(true);
                break;
            case R.id.image_btn_send_car://约车
                // Clearing the other pending flag first lets only this tap trigger the dialog.
                // Example: sendCar false, tap → true → hint and text reset → dialog shows. Tap
                // again → false → no dialog, since the toggle is off.
                returnCarPending = false;
                if (rentStatus == 0 && payStatus == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    sendCarPending = false;
                    return;
                }
                sendCar = !sendCar;
                // Runs after the toggle flips, so the hint matches the new mode and the old
                // address text is discarded.
                resetBranchHints(true, false);
                sendCarPending = true;
                refreshBranchButtons();
                break;
            case R.id.image_btn_return_car://还车
                // Mirror of the pickup toggle: the other pending flag is cleared first, and this
                // one is set just before the dialog check.
                sendCarPending = false;
                if (rentStatus == 0 && payStatus == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    returnCarPending = false;
                    return;
                }
                returnCar = !returnCar;
                resetBranchHints(false, true);
                returnCarPending = true;
                refreshBranchButtons();
                break;

            case R.id.text_btn_find_car://找车
                // carLatLng is set only when the car-info response had both coordinates. routeType
                // 3 is passed through to RoutePoiActivity unchanged.
                if (carLatLng != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("endLat", String.valueOf(carLatLng.latitude));
                    bundle.putString("endLng", String.valueOf(carLatLng.longitude));
                    bundle.putInt("routeType", 3);
                    openActivity(RoutePoiActivity.class, bundle);
                } else {
                    ToastUtils.show(getActivity(), "暂无车辆信息");
                }
                break;
            case R.id.text_btn_use_car://立即预约
                // Login here is judged by a non-empty ServerApi.USER_ID, and isNotFastClick
                // filters repeated taps before any action.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    if (CommonUtils.isNotFastClick()) {

                        // The button's label encodes the state that loadRentStatus last set, so
                        // the text comparisons decide between order detail, payment and a new
                        // reservation.
                        if (mTextBtnUseCar.getText().toString().equals("订单详情")) {
                            openOrderDetail();
                            return;
                        }
                        if ("去支付".equals(mTextBtnUseCar.getText().toString())) {
                            goToPay();
                            return;
                        }
                        // The pickup text is always required. The return text is only required
                        // when return-by-door is on. Otherwise an empty return branch is sent as
                        // an empty string.
                        if (TextUtils.isEmpty(mTextBtnSendCarBranch.getText().toString().trim())) {
                            ToastUtils.show(getActivity(), "请先选择取车网点");
                            return;
                        }
                        if (TextUtils.isEmpty(mTextBtnReturnCarBranch.getText().toString().trim()) && returnCar) {
                            ToastUtils.show(getActivity(), "请先选择还车地址");
                            return;
                        }
                        //立即预约
                        reserveLongRent();
                    }
                } else {
                    openActivity(LoginActivity.class);
                }

                break;

            case R.id.text_btn_car_controller://车辆控制（进入车控）
                Bundle bundle = new Bundle();
                // The order number travels in the bundle under AppConstants.orderNoKey and is also
                // passed directly, along with "B", to CommonUtils.isUploadCarPhoto.
                bundle.putString(AppConstants.orderNoKey, orderNo);

                CommonUtils.isUploadCarPhoto(getActivity(), netManager, orderNo, bundle, "B");
                break;
            case R.id.text_btn_whistle://鸣笛
                // Uses carSn and carCode from the last car-info response, so this only has a car
                // to address after loadCarInfo has succeeded.
                sendCommand("SEARCH_CAR", 0);
                break;
            case R.id.layout_veh://约车
                if (rentStatus == 0 && payStatus == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    return;
                }
                // Always opens car selection with type 2 and isSendCar 0, whatever
                // jumpBranchVehicle holds. pickupBranchId is 0 until a reserve order has loaded.
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, flag)));
                bundle.putString("branchId", String.valueOf(pickupBranchId));
                bundle.putInt("isSendCar", 0); //是否约车
                bundle.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                openActivity(SelectCarActivity.class, bundle);

                break;
            case R.id.layout_veh_type://约车
                if (rentStatus == 0 && payStatus == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    return;
                }
                // jumpBranchVehicle 0 selects type 1 with isSendCar 1. Any other value selects
                // type 2 with isSendCar 0. Both pass the current pickup text as sendCarAddress.
                if (jumpBranchVehicle == 0) {
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, flag)));
                    bundle.putString("branchId", String.valueOf(pickupBranchId));
                    bundle.putInt("isSendCar", 1); //是否约车
                    bundle.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivity(SelectCarActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, flag)));
                    bundle.putString("branchId", String.valueOf(pickupBranchId));
                    bundle.putInt("isSendCar", 0); //是否约车
                    bundle.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivity(SelectCarActivity.class, bundle);
                }

                break;
            case R.id.image_timer_end:
                // Same branching as the vehicle-type layout above, reached from the mask image.
                if (jumpBranchVehicle == 0) {
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, flag)));
                    bundle.putString("branchId", String.valueOf(pickupBranchId));
                    bundle.putInt("isSendCar", 1); //是否约车
                    bundle.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivity(SelectCarActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, flag)));
                    bundle.putString("branchId", String.valueOf(pickupBranchId));
                    bundle.putInt("isSendCar", 0); //是否约车
                    bundle.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivity(SelectCarActivity.class, bundle);
                }

                break;
            case R.id.text_btn_renewal:
                // Only the exact text 续租 opens the picker. Any other label, such as 续租待支付, opens
                // the order detail with longType C.
                if (mTextBtnRenewal.getText().toString().equals("续租")) {
                    showRenewalPicker();
                } else {
                    bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putString("longType", "C");
                    openActivity(LongOrderDetailActivity.class, bundle);
                }
                break;
            case R.id.text_get_car_dot://取车网点
                //如果未登录,去登录
                if (RentalApplication.isLogin) {
                    if (rentStatus == 0 && payStatus == 1) {
                        ToastUtils.show(getActivity(), "您已存在未支付订单");
                        return;
                    }
                    // Door pickup opens the address picker with use_car_type 1. Branch pickup
                    // opens the branch list with the city id and the last fix from initLocation,
                    // and currentLat and currentLng are still null if no fix has arrived.
                    if (sendCar) {
                        bundle = new Bundle();
                        bundle.putInt("use_car_type", 1);
                        openActivity(SendCarBranchActivity.class, bundle);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, flag)));
                        bundle.putString("lat", currentLat);
                        bundle.putString("lng", currentLng);
                        openActivity(SelectBranchListActivity.class, bundle);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }

                break;
            case R.id.text_return_car_dot://还车地址
                if (RentalApplication.isLogin) {
                    if (rentStatus == 0 && payStatus == 1) {
                        ToastUtils.show(getActivity(), "您已存在未支付订单");
                        return;
                    }
                    // With branch return selected, tapping does nothing. With door return, the
                    // address picker opens only when payStatus is 0 and rentStatus is 2, and it
                    // receives the order number.
                    if (returnCar) {
                        //是否允许还车
                        if (payStatus == 0 && rentStatus == 2) {
                            bundle = new Bundle();
                            bundle.putInt("use_car_type", 2);
                            bundle.putString("orderNo", orderNo);
                            openActivity(SendCarBranchActivity.class, bundle);
                        } else {
                            ToastUtils.show(getActivity(), "暂不允许选择还车网点");
                        }

                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen and is also called directly by the event handler and
        // the countdown. The status request is asynchronous, so the location start and the map
        // resume happen before its response.
        super.onResume();
        //每次启动重新获取时间
        loadRentStatus();
        initLocation();
        mMapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        // Keeps the TextureMapView's pause and resume in step with the fragment, as with the save
        // and destroy overrides below.
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the map view never having been bound.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        cancelFenceTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //定位相关
    private LocationHelper locationClient;
    /**
     * Built by concatenating doubles to strings on the first successful fix. Both stay null until
     * then and keep their last values if a later attempt fails.
     */
    private String currentLat;//经纬度
    private String currentLng;

    /**
     * Starts location on the object LocationHelper.getInstance returns and then sets a listener on
     * it. initUserLocation sets its own listener on that same call result. stopLocation after the
     * first success makes this a one-shot fix per resume.
     */
    private void initLocation() {
        locationClient = LocationHelper.getInstance(getActivity());
        locationClient.startLocation();
        locationClient.setLocationListener(new LocationListener() {
            @Override
            public void onLocationFailed() {
                // A page that the home screen has dropped (its tabs rebuilt) has no screen to toast on.
                if (!isAdded()) {
                    return;
                }
                ToastUtils.show(getActivity(), "定位失败，请检查网络连接");
            }

            @Override
            public void onLocationSuccess(LocationInfo entity) {
                // Only these two fields are updated, and they are later sent to the branch list.
                currentLat = entity.getLatitude() + "";
                currentLng = entity.getLongitude() + "";
                locationClient.stopLocation();
                Log.e("111111111initLocation", this + "entity=" + entity.description);
            }

            @Override
            public void onLocationChanged(LocationInfo locationInfo) {

            }
        });
    }

    /**
     * Obtained lazily from mMapView in refreshMap, so it stays null until the first car-info
     * response.
     */
    private AMap aMap;
    /**
     * 设置定位样式
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.ic_location_arrow));
        // 设置定位蓝点图标的锚点
        myLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 将自定义的 myLocationStyle 对象添加到地图上
        myLocationStyle.myLocationType(5);
        // Applied each time setupMap runs, which follows every clear. The centred anchor,
        // transparent stroke, zero width and transparent fill leave only the arrow icon, with no
        // accuracy circle.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    //地图标记
    private LatLng carLatLng;

    /**
     * Runs after every car-info response, including each ten-second poll. clear removes the
     * previous marker and fence overlays so they do not pile up. setupMap redraws the marker, and
     * loadFenceList fetches the fences again and draws them asynchronously.
     */
    private void refreshMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        if (null != aMap) {
            aMap.clear();
        }
        setupMap();
        loadFenceList();
    }

    //续租相关
    private TimePickerView renewalTimePicker;

    /**
     * Uses continuedStartDate and continuedEndDate, which updateRenewalButton sets only when
     * isContinued is 0. That is the same state that labels the button 续租, the only path into this
     * picker. The wheel opens at the end of the window.
     */
    private void showRenewalPicker() {
        Calendar selectedDate = Calendar.getInstance();//默认选中时间

        selectedDate.setTime(continuedEndDate);

        Calendar startDate = Calendar.getInstance(); //起始时间
        startDate.setTime(continuedStartDate);


        Calendar endDate = Calendar.getInstance();//结束时间

        endDate.setTime(continuedEndDate);


        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Date.compareTo returns exactly -1, 0 or 1, so only a moment strictly after the
                // window start is accepted and sent to the server. Choosing the start itself gives
                // 0 and shows the toast.
                if (continuedStartDate.compareTo(date) == -1) {
                    //续租
                    updateRenewalTime(date);
                } else {
                    ToastUtils.show(getActivity(), "请选择车辆到期后的时间喔");
                }
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time2, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                renewalTimePicker.returnData();
                                renewalTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        renewalTimePicker = pvTime.build();
        renewalTimePicker.show();
    }
    //租期相关

    private Date pickUpStartTime; //取车开始时间
    /**
     * pickUpStartTime, pickUpEndTime, returnStartTime and returnEndTime are the server windows
     * parsed in loadReserveOrder. The pickup pair bounds the pickup picker, and the return pair
     * bounds the return picker. initRentTimes(false) replaces pickUpStartTime and returnStartTime
     * with one freshly built Date that both fields share.
     */
    private Date pickUpEndTime; //取车结束时间
    private Date returnStartTime; //还车开始时间
    private Date returnEndTime; //还车结束时间
    //目标时间
    /**
     * 取车时间和结束时间
     */
    private Date startTime;
    /**
     * startTime and returnDate are the chosen pickup and return moments shown on screen.
     * updateDuration can overwrite returnDate when the span is not positive.
     */
    private Date returnDate;
    //用于预约接口
    private String startDateText; //开始取车时间
    /**
     * Sent in the reservation. The pickers fill them on each selection, and prepareRentTimes
     * refreshes them just before sending.
     */
    private String endDateText; //还车时间
    private int startDay; //开始取车天
    private int endDay; //还车天

    /**
     * 剩余秒数
     */
    private int remainingSeconds;
    /**
     * remainingSeconds comes from the reserve order's time field, and countDownTimer ticks it
     * down. Both are reset when a reservation succeeds or the status returns to payStatus 0.
     */
    private Timer countDownTimer;

    private void startCountDown() {
        // Cancelling any earlier timer first prevents two tickers from decrementing the same
        // counter after repeated order loads.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so the label update is
                // posted to the UI thread.
                RentalApplication.getInstance().runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        mTextCountDown.setText("剩余: " + CommonUtils.getCountTimeByLong(remainingSeconds * 1000));
                    }
                });
                // Example: starting at 3 the label shows 3, 2, 1 and 0 over about three seconds.
                // At 0, the label is cleared two seconds later and the screen reloads its status.
                if (remainingSeconds == 0) {
                    RentalApplication.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTextCountDown.setText("");
                            onResume();
                        }
                    }, 2000L);
                    countDownTimer.cancel();
                }
                remainingSeconds--;
            }
        };
        // Zero initial delay, so the first value appears immediately, then one tick per second.
        this.countDownTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Map controls for zoom, location button, scale and rotation are hidden on every redraw. The
     * camera centres on the car when its position is known, otherwise on the stored location. The
     * location style is applied last.
     */
    private void setupMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        //隐藏比例尺
        uiSettings.setScaleControlsEnabled(false);
        //屏蔽地图旋转
        uiSettings.setRotateGesturesEnabled(false);
        if (carLatLng == null) {
            // Falls back to the map_lat and map_lng strings that initUserLocation saved, parsed
            // with CommonUtils2.parseDouble.
            LatLng latLng = new LatLng(CommonUtils2.parseDouble((String) SharedPreferencesUtils.get(getActivity(), "map_lat", "")), CommonUtils2.parseDouble((String) SharedPreferencesUtils.get(getActivity(), "map_lng", "")));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } else {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(carLatLng));
            // The marker icon is built by inflating a layout and converting it with
            // BitmapDescriptorFactory.fromView. The centred anchor puts the car image on the
            // coordinate.
            View markerBubbView = View.inflate(getActivity(), R.layout.map_marker, null);
            ((SimpleDraweeView) markerBubbView.findViewById(R.id.sdv_map_marker))
                    .setImageResource(R.mipmap.ic_car_checked);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerBubbView);
            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(carLatLng)
                    .icon(bitmap));
        }
        //监听地图移动
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Only logs. Nothing reacts to camera movement.
                Log.e("1111111111111", this + "onCameraChange");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
        setupLocationStyle();
    }

    private void openOrderDetail() {
        // Opens the order detail without the longType extra that the renewal paths add.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        openActivity(LongOrderDetailActivity.class, bundle);
    }

    private void reserveLongRent() {
        // Must run before building the request, since it refreshes the time texts and weekdays
        // from startTime and returnDate. An empty USER_ID would send "0" with an empty token.
        prepareRentTimes();  //在预约之前处理时间
        ReserveLongRentRequest request = new ReserveLongRentRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN,
                returnCar ? 1 : 0, //是否上门取车 0 否  1 是
                mTextBtnReturnCarBranch.getText().toString().trim(),// 还车网点
                startDateText, //开始取车时间
                endDateText, //还车时间
                startDay, //开始取车天
                endDay, //还车天
                sendCar ? 1 : 0, //是否约车  0 否  1 是
                mTextBtnSendCarBranch.getText().toString().trim()// 取车网点
        );
        netManager.getData(ServerApi.Api.RESERVE_LONG_RENT_URL, request, new JsonCallback<ReserveLongRentBean>(ReserveLongRentBean.class) {
            @Override
            public void onSuccess(ReserveLongRentBean data, Call call, Response response) {
                //预约之后关闭倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    mTextCountDown.setText("");
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", data.getOrderNo());
                openActivity(LongOrderDetailActivity.class, bundle);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * 设置时间
     */
    private void initRentTimes(boolean isFromOrder) {
        // Example for isFromOrder false: 14:37:52 becomes 14:37:00. With no order, or
        // jumpBranchVehicle 0, it is moved to 16:37, and the return defaults to 16:37 two days
        // later. With jumpBranchVehicle set, startTime is the same Date object, so the added 20
        // minutes make both read 14:57.
        Calendar calendar = Calendar.getInstance();
        if (!isFromOrder) {
            pickUpStartTime = new Date();
            pickUpStartTime.setSeconds(0);
            //判断是否无订单
            if (rentStatus == 0 && payStatus == 0) {//无订单
                pickUpStartTime.setHours(pickUpStartTime.getHours() + 2);
                startTime = pickUpStartTime;
            } else {//有订单
                if (jumpBranchVehicle == 0) {
                    pickUpStartTime.setHours(pickUpStartTime.getHours() + 2);
                    startTime = pickUpStartTime;
                } else {
                    startTime = pickUpStartTime;
                    pickUpStartTime.setMinutes(pickUpStartTime.getMinutes() + 20);
                }
            }
            //默认还车时间为取车时间两天后
            calendar.setTime(pickUpStartTime);
            calendar.add(Calendar.DATE, 2);
            // returnStartTime becomes the same Date object as pickUpStartTime, not a copy, so
            // later changes to either field are seen through the other.
            returnStartTime = pickUpStartTime;
            returnStartTime.setSeconds(0);
            returnDate = calendar.getTime();
        } else { //从订单走
            // From an order with payStatus 1, the server windows are shown as they are. Otherwise
            // the pickup is the window start when jumpBranchVehicle is 0 and the window end when
            // it is not, with the return two days later.
            if (rentStatus == 0 && payStatus == 1) {
                startTime = pickUpStartTime;
                returnDate = returnStartTime;
            } else if (jumpBranchVehicle == 0) {
                startTime = pickUpStartTime;
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(startTime);
                endCal.add(Calendar.DATE, 2);
                returnDate = endCal.getTime();
            } else {
                startTime = pickUpEndTime;
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(startTime);
                endCal.add(Calendar.DATE, 2);
                returnDate = endCal.getTime();
            }
        }
        //初次取车时间
        mTextStartDate.setText(startTime.getMonth() + 1 + "月" + startTime.getDate() + "日");
        mTextStartTime.setText("周" + CommonUtils.numToChinese(startTime.getDay()) + "  " + CommonUtils.hourFormat(startTime, false));
        //初次时长
        updateDurationFromStart(startTime);


    }

    /*开始时间更改了,还车时间更新和时长更新*/
    private void updateDurationFromStart(Date startDate) {
        // Uses the existing returnDate, which both initRentTimes and the pickup picker set before
        // calling this.
        updateDuration(startDate, returnDate);
    }

    private void refreshBranchButtons() {
        //取车
        mImageBtnSendCar.setBackgroundResource(sendCar ? R.mipmap.btn_first_door
                : R.mipmap.btn_first_branch);
        //还车
        mImageBtnReturnCar.setBackgroundResource(returnCar ? R.mipmap.btn_first_door
                : R.mipmap.btn_first_branch);
        showDoorDialog(sendCar,returnCar);
    }
    /**
     * whether  取车
     * whetherReturn  还车
     */
    private void showDoorDialog(boolean whether, final boolean whetherReturn) {
        // Opens only for a toggle that is on and whose pending flag is set, so switching a toggle
        // off never opens it. The title and message are the same door-service text for pickup and
        // return.
        if ((whether && sendCarPending) || (whetherReturn && returnCarPending)) {
            final LinearLayout aDialog = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_question_explain, null);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.show();
            // The custom layout is set on the window after show(), once the AlertDialog has
            // created its own content.
            dialog.getWindow().setContentView(aDialog);
            //获得dialog中控件，并控制相关属性
            TextView dialogTitle = aDialog.findViewById(R.id.tv_dialog_title);
            TextView tv_dialog_message1 = aDialog.findViewById(R.id.tv_dialog_message1);
            TextView tv_dialog_message2 = aDialog.findViewById(R.id.tv_dialog_message2);
            // Only the first message line is used, so the second is hidden.
            tv_dialog_message2.setVisibility(View.GONE);
            final LinearLayout ll_dialog_content = aDialog.findViewById(R.id.ll_dialog_content);
            final TextView tv_ok = aDialog.findViewById(R.id.tv_ok);
            dialogTitle.setText(R.string.door_to_take_car_title);
            tv_dialog_message1.setText(String.format(getContext().getString(R.string.door_to_take_car_content)));
            //内容垂直居中
            ll_dialog_content.setGravity(Gravity.CENTER_VERTICAL);
            //确定
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Clears the text so the hint is visible. The hint follows the already-flipped toggle: sendCar
     * true shows choose_take_address, and false shows take_car_any. Return works the same way.
     */
    private void resetBranchHints(boolean resetSend, boolean resetReturn) {
        if (resetSend) {
            mTextBtnSendCarBranch.setHint(sendCar ? getResources().getString(R.string.choose_take_address)
                    : getResources().getString(R.string.take_car_any));
            mTextBtnSendCarBranch.setText("");
        }
        if (resetReturn) {
            mTextBtnReturnCarBranch.setHint(returnCar ? getResources().getString(R.string.choose_return_address)
                    : getResources().getString(R.string.return_car_any));
            mTextBtnReturnCarBranch.setText("");
        }
    }

    //租车状态
    private String promptInformation = "";
    /**
     * Taken from each status response and used by order detail, car control, renewal, return
     * address selection and commands.
     */
    private String orderNo = "";//订单编号
    /**
     * Mirrors isRent: 1 selects the active-rental view, 2 loads the reservation order, and other
     * values show the booking form. When it is 0, showTimePicker refuses to open.
     */
    private int rentStatus = 0; // 租车状态，0
    /**
     * Mirrors isNeedPay. In the booking form 0 means reserve, 1 means order details and any other
     * value means pay. The initial -1 matches none of the no-order checks.
     */
    private int payStatus = -1;
    /**
     * Copied from the reserve order. With 0, pickup defaults to two hours ahead and car selection
     * uses type 1. Any other value uses the server pickup window, a 20-minute limit message and
     * type 2.
     */
    private int jumpBranchVehicle; //是否跳到网点
    /**
     * Stays 0 until a reserve order loads, and is sent to SelectCarActivity as a string.
     */
    private int pickupBranchId;
    private String pickupBranchName;
    private String returnBranchName;

    private void loadReserveOrder(final boolean isCarController) {
        // The loading dialog is hidden on success, on error and on a null response.
        LoadingDialog.getInstance().show(getActivity());
        UserRequest request = new UserRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_LONG_RENT_RESERVE_ORDER_URL, request, new JsonCallback<LongRentReserveOrder>(LongRentReserveOrder.class) {
            @Override
            public void onSuccess(LongRentReserveOrder data, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(getActivity());
                if (data == null) {
                    return;
                }
                // The four parses run in order. If one string fails, that field and any after it
                // keep their previous values, and the exception is only printed.
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    pickUpStartTime = simpleDateFormat.parse(data.getPickUpStartTime());
                    pickUpEndTime = simpleDateFormat.parse(data.getPickUpEndTime());
                    returnStartTime = simpleDateFormat.parse(data.getReturnStartTime());
                    returnEndTime = simpleDateFormat.parse(data.getReturnEndTime());
                    LogUtils.debug("时间：" + pickUpStartTime + "    " + pickUpEndTime + "    " + returnStartTime + "    " + returnEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //参数赋值
                jumpBranchVehicle = data.getIsJumpBranchVehicle();
                initRentTimes(true);
                // 车信息
                Glide.with(getActivity())
                        .load(data.getVehicleUrl())
                        .into(mImageCar);
                Glide.with(getActivity())
                        .load(data.getVehicleUrl())
                        .into(mImageVehTypePic);

                pickupBranchId = data.getPickupBranchId();
                mTextVehType.setText(data.getVehicleType());
                mTextVehTypeType.setText(data.getVehicleType());

                mTextStructure.setText(data.getVehicleConfigure());
                mTextVehTypeStructure.setText(data.getVehicleConfigure());

                mTextMoney.setText(Html.fromHtml(data.getVehicleRentMoney()));
                mTextVehTypeMoney.setText(Html.fromHtml(data.getVehicleRentMoney()));

                remainingSeconds = data.getTime();
                // A server value of 1 turns a toggle on, and anything else turns it off.
                // refreshBranchButtons below redraws the icons to match.
                sendCar = data.getIsSendCar() == 1;
                returnCar = data.getIsComeTakeCar() == 1;
                pickupBranchName = data.getPickupBranchName();
                returnBranchName = data.getRentBranchName();

                mTextBtnSendCarBranch.setText(pickupBranchName);

                // With no return branch from the server, the text is cleared and the hint matches
                // the current return mode.
                if (TextUtils.isEmpty(returnBranchName)) {
                    if (returnCar) {
                        mTextBtnReturnCarBranch.setHint(getResources().getString(R.string.choose_return_address));
                    } else {
                        mTextBtnReturnCarBranch.setHint(getResources().getString(R.string.return_car_any));
                    }
                    mTextBtnReturnCarBranch.setText("");
                } else {
                    mTextBtnReturnCarBranch.setText(returnBranchName);
                }
                refreshBranchButtons();
                // A mask image takes the place of both vehicle cards. Otherwise the vehicle number
                // decides which card is shown.
                if (TextUtils.isEmpty(data.getMaskUrl())) {
                    mImageTimerEnd.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(data.getVehicleNo())) {
                        mTextVehNum.setVisibility(View.GONE);
                        mLayoutVeh.setVisibility(View.GONE);
                        mLayoutVehType.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutVeh.setVisibility(View.VISIBLE);
                        mLayoutVehType.setVisibility(View.GONE);
                        mTextVehNum.setVisibility(View.VISIBLE);
                        mTextVehNum.setText(data.getVehicleNo());
                    }

                } else {
                    mImageTimerEnd.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(data.getMaskUrl()).into(mImageTimerEnd);
                    mLayoutVeh.setVisibility(View.GONE);
                    mLayoutVehType.setVisibility(View.GONE);
                }
                // Zero or negative time from the server leaves any running countdown as it is and
                // starts no new one.
                if (remainingSeconds > 0) {
                    startCountDown();
                }

            }

            @Override
            public void onErrors(String code, String msg) {
                // Errors only hide the loading dialog. The screen keeps its previous values.
                LoadingDialog.getInstance().hideDialog(getActivity());
            }
        });
    }

    private void updateDuration(Date start, Date end) {
        //都把秒数去掉
        start.setSeconds(0);
        end.setSeconds(0);

        long deltaTime = end.getTime() - start.getTime();
        // The span is rounded up to whole days. Example: 10:00 day 1 to 10:00 day 3 is exactly
        // 2.0, giving 2天. Ending at 10:01 gives about 2.0007, giving 3天.
        Double duration = Math.ceil(deltaTime / 1000.0 / 60 / 60 / 24);//1000毫秒  * 60秒 * 60 分 * 24 小时 = 1天；向上取整
        int days = duration.intValue();
        // A return at or before the pickup gives 0 or less; for example, one hour earlier gives
        // ceil(-0.04) = -0.0, which becomes 0. The count is then forced to 1, and returnStartTime
        // and returnDate become one day after pickUpStartTime.
        if (days <= 0) {
            days = 1;
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(pickUpStartTime);
            endCal.add(Calendar.DATE, 1);
            returnStartTime = endCal.getTime();
            returnStartTime.setSeconds(0);
            returnDate = returnStartTime;
        }
        // The labels are set from the end argument passed in.
        mTextEndDate.setText(end.getMonth() + 1 + "月" + end.getDate() + "日");

        mTextEndTime.setText("周" + CommonUtils.numToChinese(end.getDay()) + "  " + CommonUtils.hourFormat(end, false));

        mTextDuration.setText(days + "天");
    }

    private TimePickerView rentTimePicker;

    /**
     * true为取车时间
     * false为还车时间
     *
     * @param isLeft
     */
    private void showTimePicker(final boolean isLeft) {
        // No picker opens while rentStatus is 0. The pickup wheel runs from pickUpStartTime, or
        // now, to pickUpEndTime or a fixed fallback bound. The return wheel starts at
        // returnStartTime, or one day after pickup, and ends at returnEndTime or the same
        // fallback.
        if (rentStatus == 0) {
            ToastUtils.show(getActivity(), "请先选择车辆");
            return;
        }
        Calendar selectedDate = Calendar.getInstance();//默认选中时间,也是可选范围的起点

        Calendar endDate = Calendar.getInstance();
        if (isLeft) {
            if (this.pickUpStartTime != null) {
                selectedDate.setTime(this.pickUpStartTime);
            } else {
                selectedDate.setTime(new Date());
            }
            if (this.pickUpEndTime != null) {
                endDate.setTime(this.pickUpEndTime);
            } else {
                endDate.set(2027, 11, 31, 23, 59);
            }


        } else {
            if (this.returnStartTime != null) {
                selectedDate.setTime(returnStartTime);
            } else {
                selectedDate.setTime(pickUpStartTime);
                selectedDate.add(Calendar.DATE, 1);
            }
            if (this.returnEndTime != null) {
                endDate.setTime(this.returnEndTime);
            } else {
                endDate.set(2027, 11, 31, 23, 59);
            }

        }
        if (isLeft) {
            TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Any choice before pickUpStartTime is rejected. With jumpBranchVehicle set, a
                    // choice after pickUpEndTime is also rejected, which keeps the choice inside
                    // the server's pickup window.
                    if (pickUpStartTime != null) {
                        if (jumpBranchVehicle == 0) {
                            if (pickUpStartTime.compareTo(date) == 1) {
                                ToastUtils.show(getActivity(), "只能选择两小时后的时间喔");
                                return;
                            }
                        } else {
                            if (pickUpStartTime.compareTo(date) == 1) {
                                ToastUtils.show(getActivity(), "不允许选择之前的时间喔");
                                return;
                            }
                            if (date.compareTo(pickUpEndTime) == 1) {
                                ToastUtils.show(getActivity(), "只能选择20分钟以内的时间喔");
                                return;
                            }
                        }
                    }

                    //设置0秒
                    date.setSeconds(0);
                    startTime = date;
                    // If the new pickup lands at or after the current return, the return is pushed
                    // to two days after the new pickup.
                    if (returnDate != null && (startTime.compareTo(returnDate) == 1 || startTime.compareTo(returnDate) == 0)) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTime);
                        calendar.add(Calendar.DATE, 2);
                        returnDate = calendar.getTime();
                    }
                    startDateText = CommonUtils.dateToString(date); //开始取车时间
                    startDay = date.getDay();//开始取车天
                    //还车开始时间也要跟着变
                    returnStartTime.setHours(date.getHours());
                    returnStartTime.setMinutes(date.getMinutes());
                    returnStartTime.setSeconds(0);
                    mTextStartDate.setText(date.getMonth() + 1 + "月" + date.getDate() + "日"); //取车时间
                    mTextStartTime.setText("周" + CommonUtils.numToChinese(date.getDay()) + "  " + CommonUtils.hourFormat(date, false));

                    //还车时间同步
                    updateDurationFromStart(date);
                }
            })

                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(selectedDate, endDate)

                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                            TextView ivCancel = v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rentTimePicker.returnData();
                                    rentTimePicker.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rentTimePicker.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.5f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .setDividerColor(0xFF24AD9D)
                    .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
            rentTimePicker = pvTime.build();

        } else {//还车
            TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // A return equal to or before the pickup is rejected. Date.compareTo returns 1
                    // for after and 0 for equal.
                    if (startTime != null && (startTime.compareTo(date) == 1 || startTime.compareTo(date) == 0)) {
                        ToastUtils.show(getActivity(), "不允许小于取车时间");
                        return;
                    }
                    date.setSeconds(0);
                    returnDate = date;
                    endDateText = CommonUtils.dateToString(date); //还车时间
                    endDay = date.getDay();//还车天


                    mTextEndDate.setText(date.getMonth() + 1 + "月" + date.getDate() + "日"); //还车时间
                    mTextEndTime.setText("周" + CommonUtils.numToChinese(date.getDay()) + "  " + CommonUtils.hourFormat(date, false));

                    //计算时差给到时长
                    updateDuration(startTime, date);
                }
            })

                    .setDate(endDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(selectedDate, endDate)

                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                            TextView ivCancel = v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rentTimePicker.returnData();
                                    rentTimePicker.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rentTimePicker.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.5f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .setDividerColor(0xFF24AD9D)
                    .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
            rentTimePicker = pvTime.build();

        }
        // One picker field serves both directions, so the submit and cancel handlers always act on
        // the picker built most recently.
        rentTimePicker.show();
    }

    /**
     * 定位并保存城市信息后加载车辆信息
     */
    private void initUserLocation() {
        // Used only for an active rental. The fix is saved to preferences, and the car info is
        // loaded afterwards. A failure still loads car info, with empty coordinate strings.
        locationClient = LocationHelper.getInstance(getActivity());
        locationClient.startLocation();
        locationClient.setLocationListener(new LocationListener() {
            @Override
            public void onLocationFailed() {
                loadCarInfo("", "");
            }

            @Override
            public void onLocationSuccess(LocationInfo info) {
                String lat = info.getLatitude() + "";
                String lng = info.getLongitude() + "";
                //保存城市信息(城市名称,城市lat,城市lng,城市areaId)
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("map_location", info.getAddress());
                editor.putString("map_lat", lat);
                editor.putString("map_lng", lng);
                editor.putString("map_city_name", CommonUtils2.truncate(info.city, 6));
                String cityName = CommonUtils2.truncate(info.city, 6);
                // City name and area id are written only when no city name is stored yet, so a
                // saved city choice is never overwritten. The area id comes from CityCodeResolver,
                // which needs init() before the lookup.
                if (TextUtils.isEmpty(preferences.getString(AppConstants.cityNameKey, ""))) {
                    editor.putString(AppConstants.cityNameKey, cityName);
                    //获取城市信息
                    CityCodeResolver resolver = new CityCodeResolver(
                            getActivity());
                    resolver.init();
                    int areaID = resolver.getAreaId(info.city);
                    editor.putInt(AppConstants.cityAreaIdKey, areaID);
                }
                // Saves the map_lat and map_lng values that setupMap and the poll timer later read
                // back.
                PrefsUtils.apply(editor);
                locationClient.stopLocation();
                loadCarInfo(lng, lat);
            }

            @Override
            public void onLocationChanged(LocationInfo locationInfo) {

            }
        });
    }


    // LongRentFenceListBean
    private void loadFenceList() {
        // Sends USER_ID and TOKEN as they are, without the "0" fallback used elsewhere. It is only
        // reached from an active rental.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_LONG_RENT_FENCE_LIST_URL, request, new JsonCallback<LongRentFenceListBean>(LongRentFenceListBean.class) {
            @Override
            public void onSuccess(LongRentFenceListBean data, Call call, Response response) {
                //更新地图中的数据
                CommonUtils.setFence(data.getData(), aMap);

            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * 获取用车状态
     */
    private void loadRentStatus() {
        // The area id stored by initUserLocation is sent, with 3 as the getInt default when none
        // is stored.
        UserRequest request = new UserRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID, TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN, preferences.getInt(AppConstants.cityAreaIdKey, 3));
        netManager.getData(ServerApi.Api.LONG_RENT_STATUS_URL, request, new JsonCallback<LongRentStatusBean>(LongRentStatusBean.class) {
            @Override
            public void onSuccess(LongRentStatusBean data, Call call, Response response) {
                // A page that the home screen has dropped (its tabs rebuilt) has no screen to update.
                if (!isAdded()) {
                    return;
                }
                // Reset on every status load so that a new car-info response can start the poll
                // timer again.
                vehicleSend = false;
                rentStatus = data.getIsRent();
                payStatus = data.getIsNeedPay();
                promptInformation = data.getPromptInformation();
                orderNo = data.getOrderNo();
                mLayoutOpenCity.setVisibility(data.getIsOpen() == 1 ? View.GONE : View.VISIBLE);

                // The car info block is hidden only for the pure no-order state, with both codes
                // 0.
                if (rentStatus == 0 && payStatus == 0) {
                    mLayoutCarInfo.setVisibility(View.GONE);
                } else {
                    mLayoutCarInfo.setVisibility(View.VISIBLE);
                }
                // isRent 1 shows the map view and starts the location-then-car-info chain. isRent
                // 2 loads the reservation order. Anything else shows the booking form and branches
                // on payStatus.
                if (data.getIsRent() == 1) {
                    //初始化地图
                    mLayoutNoOrder.setVisibility(View.GONE);
                    mLayoutHasOrder.setVisibility(View.VISIBLE);
                    mTextBtnUseCar.setVisibility(View.GONE);
                    initUserLocation();
                } else if (data.getIsRent() == 2) {
                    mLayoutNoOrder.setVisibility(View.VISIBLE);
                    mLayoutHasOrder.setVisibility(View.GONE);
                    mTextBtnUseCar.setVisibility(View.VISIBLE);
                    mTextBtnUseCar.setText("立即预约");
                    loadReserveOrder(false);
                } else {
                    // payStatus 0 resets branch hints, stops the countdown and reseeds times. With
                    // rentStatus and payStatus both 0, initRentTimes takes its two-hours-ahead
                    // branch. payStatus 1 loads the order, and any other value clears the times
                    // and asks for payment.
                    if (payStatus == 0) {
                        mTextBtnUseCar.setText("立即预约");
                        resetBranchHints(true, true);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                            mTextCountDown.setText("");
                        }
                        initRentTimes(false);
                    } else if (payStatus == 1) {
                        mTextBtnUseCar.setText("订单详情");
                        loadReserveOrder(true);
                    } else {
                        clearRentTimes();
                        mTextBtnUseCar.setText("去支付");
                    }
                    mLayoutHasOrder.setVisibility(View.GONE);
                    mTextBtnUseCar.setVisibility(View.VISIBLE);
                    mLayoutNoOrder.setVisibility(View.VISIBLE);
                }
                mLayoutOpenCity.setVisibility(data.getIsOpen() == 1 ? View.GONE : View.VISIBLE);
            }

            // Status errors are ignored, so the screen keeps the layout from the last successful
            // load.
            @Override
            public void onErrors(String code, String msg) {

            }
        });
    }

    /**
     * After this, the end-time click asks for a start time first, and prepareRentTimes stops
     * refreshing the request texts.
     */
    private void clearRentTimes() {
        pickUpStartTime = null;
        pickUpEndTime = null;
        returnStartTime = null;
        returnEndTime = null;
    }

    //加载车信息
    private Timer fenceTimer;
    /**
     * fenceTimer drives the car-info poll. vehicleSend mirrors isVehicleSend from the last
     * response, and while it is true no new poll timer is created.
     */
    private boolean vehicleSend = false;

    private void cancelFenceTimer() {
        // Nulling the field lets startFenceRefresh create a new timer later.
        if (fenceTimer != null) {
            fenceTimer.cancel();
            fenceTimer = null;
        }
    }

    private void startFenceRefresh(boolean returnFlag) {
        // Example: a response with isVehicleSend 0 starts polling, with the first request after 10
        // s and then one every 10 s. A later response with 1 starts no new timer and posts a
        // cancel for 11 s later.
        if (!vehicleSend && fenceTimer == null) {
            fenceTimer = new Timer();
            fenceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread and reads the coordinates that initUserLocation
                    // saved, longitude first as initUserLocation passes them.
                    loadCarInfo((String) SharedPreferencesUtils.get(getActivity(), "map_lng", ""), (String) SharedPreferencesUtils.get(getActivity(), "map_lat", ""));
                }
            }, 10000, 10000);
        }
        if (returnFlag) {
            RentalApplication.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelFenceTimer();
                }
            }, 11000L);
        }
    }

    private void loadCarInfo(String lat, String lng) {
        // Every success refreshes the renewal button, the command identifiers, the labels, the
        // polling state, the control buttons and the car position, then redraws the map.
        SelectBranchRequest request = new SelectBranchRequest(ServerApi.USER_ID, ServerApi.TOKEN, lat, lng);
        netManager.getData(ServerApi.Api.GET_LONG_RENT_EXIST_CAR_INFO_URL, request, new JsonCallback<LongRentCarInfoBean>(LongRentCarInfoBean.class) {
            @Override
            public void onSuccess(LongRentCarInfoBean data, Call call, Response response) {
                updateRenewalButton(data);
                carSn = data.getSn();
                carCode = data.getCode();
                mTextAddress.setText(data.getAddress());
                mTextBranchName.setText(data.getBranchName());
                mTextDistance.setText(data.getDistance());
                Glide.with(getActivity()).load(data.getPicUrl()).into(mImageCarLogo);
                mTextCarType.setText(data.getVehBrandName());
                mTextCarNum.setText(data.getVehNo());
                mTextCarNum.setVisibility(TextUtils.isEmpty(data.getVehNo()) ? View.GONE : View.VISIBLE);
                vehicleSend = data.getIsVehicleSend() == 1;
                startFenceRefresh(vehicleSend);

                // The whistle and car-control buttons are clickable only for isVehicleSend 1. The
                // power label turns red otherwise.
                if (data.getIsVehicleSend() == 1) {
                    mImagePower.setVisibility(View.VISIBLE);
                    mTextBtnCarController.setBackgroundResource(R.drawable.btn_radiu_bg_blue);  // 蓝色按钮背景
                    mTextBtnWhistle.setBackgroundResource(R.drawable.btn_radiu_bg_blue_quan);
                    mTextBtnWhistle.setTextColor(getResources().getColor(R.color.master_color));
                    mTextBtnWhistle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.image_btn_whistle_blue), null, null);
                    mTextBtnCarController.setClickable(true);  //车控按钮可设置点击
                    mTextBtnWhistle.setClickable(true);
                } else {
                    mImagePower.setVisibility(View.GONE);
                    mTextBtnCarController.setBackgroundResource(R.drawable.btn_radiu_bg_grey);  // 灰色按钮背景
                    mTextBtnCarController.setClickable(false);  //车控按钮不能点击
                    mTextBtnWhistle.setBackgroundResource(R.drawable.btn_radiu_bg_grey_quan);
                    mTextBtnWhistle.setTextColor(getResources().getColor(R.color.color_text_unimportant));
                    mTextBtnWhistle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.image_btn_whistle_grey), null, null);
                    mTextBtnWhistle.setClickable(false);
                    mTextPower.setTextColor(getResources().getColor(R.color.red));
                }
                mTextPower.setText(data.getVehicleCondition());

                // Both coordinate strings must be present. Otherwise carLatLng becomes null, the
                // map centres on the stored location and the find-car button shows a toast.
                if (!TextUtils.isEmpty(data.getVehLatitude()) && !TextUtils.isEmpty(data.getVehLongitude())) {
                    carLatLng = new LatLng(CommonUtils2.parseDouble(data.getVehLatitude()), CommonUtils2.parseDouble(data.getVehLongitude()));
                } else {
                    carLatLng = null;
                }
                refreshMap();
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    private Date continuedStartDate;
    /**
     * The renewal window from car info. It is updated only when isContinued is 0 and otherwise
     * keeps its earlier values.
     */
    private Date continuedEndDate;

    private void updateRenewalButton(LongRentCarInfoBean data) {
        // 0 shows 续租 and stores the window, 1 shows 续租待支付, and any other value hides the button.
        if (data.getIsContinued() == 0) {//显示续租
            mTextBtnRenewal.setText("续租");
            mTextBtnRenewal.setVisibility(View.VISIBLE);
            continuedStartDate = CommonUtils.stringToDate(data.getStartTimeContinued());
            continuedEndDate = CommonUtils.stringToDate(data.getEndTimeContinued());
        } else if (data.getIsContinued() == 1) {//续租待支付
            mTextBtnRenewal.setText("续租待支付");
            mTextBtnRenewal.setVisibility(View.VISIBLE);
        } else {
            mTextBtnRenewal.setVisibility(View.GONE);
        }
    }


    //更新续租时间
    private void updateRenewalTime(Date date) {
        // Sends the order number and the chosen moment formatted by CommonUtils.dateToString.
        UpdateRenewalTimeRequest request = new UpdateRenewalTimeRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                orderNo, CommonUtils.dateToString(date));
        netManager.getData(ServerApi.Api.UPDATE_RENEWAL_TIME_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }

            @Override
            public void onSuccess(Object data, Call call, Response response) {
                // The toast shows the callback's message. The order detail opens 200 ms later with
                // longType C.
                ToastUtils.show(getActivity(), getMessage());
                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderNo);
                        bundle.putString("longType", "C");
                        openActivity(LongOrderDetailActivity.class, bundle);
                    }
                }, 200L);
            }
        });
    }

    /**
     * 车控鸣笛按钮
     *
     * @param commandType 车控指令
     * @param bootType
     */
    private void sendCommand(final String commandType, final int bootType) {
        // carSn and carCode come from the last car-info response, and orderNo from the last status
        // load.
        LoadingDialog.getInstance().show(getActivity());
        SendCommandRequest request = new SendCommandRequest(
                ServerApi.USER_ID, carSn, carCode, commandType, orderNo, bootType, ServerApi.TRACKID, "B");
        netManager.getData(ServerApi.Api.SEND_COMMAND_LONGRENT, request, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult data, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                // Only a result of exactly "1" counts as sent. Any other result shows the busy
                // toast.
                if ("1".equals(data.getResult())) {
                    ToastUtils.show(getActivity(), "鸣笛指令发送成功");
                } else {
                    ToastUtils.show(getActivity(), "网络繁忙");
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().dismiss();
                // Errors are shown in a dialog with the server message. Its OK button dismisses
                // the loading dialog again.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.getInstance().dismiss();
                    }
                });
                builder.setMessage(msg);
                builder.show();
            }
        });
    }


    private void goToPay() {
        // Pays the unpaid long order, as the long order list does for an unpaid row.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("castType", "3");
        bundle.putString("use_type", "B");
        openActivity(NewLongRentRechargePayActivity.class, bundle);
    }


}
