/*
 * Confirms a rental order. initViews reads the extras, computes the start and end times from
 * rentType and starts a chain of requests. A successful vehicle-detail response fills the car
 * views and then requests the rent. A successful rent response fills the fee views, sums the total
 * and enables submit. createOrder reads vehDetail, rentalMoney, totalMoney and both times, so
 * submit stays disabled until that chain completes. isRentByVehicle decides which id group,
 * request class and endpoint each call uses. A created order goes to PayActivity when the vehicle
 * needs prepayment, or else to OrderDetailActivity after a refresh broadcast.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CreateOrderRequest;
import com.garsanex.xinjuchuxing.net.request.GetCarDetails;
import com.garsanex.xinjuchuxing.net.request.GetCarDetails2;
import com.garsanex.xinjuchuxing.net.request.GetRentMoneyRequest;
import com.garsanex.xinjuchuxing.net.request.GetRentMoneyRequest2;
import com.garsanex.xinjuchuxing.net.result.RentalMoney;
import com.garsanex.xinjuchuxing.net.result.VehDetail;
import com.garsanex.xinjuchuxing.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认订单: 显示所选车辆、取还车门店、用车时间和费用明细, 提交后生成订单。
 * 需要预付的订单进入支付页, 否则进入订单详情。
 * extras: takeCar/returnCar(取/还车门店名), takeBranchId/returnBranchId, rentType,
 * 按车辆租(rentType 0/1/2/15/16)时 vehId/publishVehId, 按车型租时 companyVehTypeId/companyId/shopId
 */
public class OrderSubmitActivity extends BaseActivity {

    /**
     * Starts disabled. It is enabled by the rent callback and by the create-order error path, and
     * disabled again on each submit.
     */
    private Button submitButton;

    /**
     * Kept as a string because the switch, isRentByVehicle and the requests all compare or send it
     * as text.
     */
    private String rentType;
    private String takeBranchId;
    private String returnBranchId;
    /**
     * A missing int extra reads as 0. Only one group is used: vehId and publishVehId when renting
     * by vehicle, the three type, company and shop ids otherwise.
     */
    private int vehId;
    private int publishVehId;
    private int companyVehTypeId;
    private int companyId;
    private int shopId;

    /**
     * Set only by the success callbacks. createOrder dereferences both fields.
     */
    private VehDetail vehDetail;
    private RentalMoney rentalMoney;
    /** 用车开始/结束时间, yyyy-MM-dd HH:mm */
    private String startTime;
    private String endTime;
    /**
     * The sum of rent, insurance and service charge, kept as a double for both the order request
     * and the pay screen.
     */
    private double totalMoney;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_submit);
        initToolbar(getString(R.string.screens_order_submit_title));
        setToolbarColor(getResources().getColor(R.color.white));
        submitButton = findViewById(R.id.btn_order_submit);
        submitButton.setOnClickListener(this);
        // Disabled so that createOrder cannot run before vehDetail and rentalMoney have been
        // loaded.
        submitButton.setEnabled(false);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // A missing rentType becomes "0", which counts as by-vehicle and gets the default
        // 30-minute span.
        rentType = bundle.getString("rentType", "0");
        takeBranchId = bundle.getString("takeBranchId");
        // The return branch falls back to the take branch when it is not given.
        returnBranchId = bundle.getString("returnBranchId", takeBranchId);
        vehId = bundle.getInt("vehId");
        publishVehId = bundle.getInt("publishVehId");
        companyVehTypeId = bundle.getInt("companyVehTypeId");
        companyId = bundle.getInt("companyId");
        shopId = bundle.getInt("shopId");

        ((TextView) findViewById(R.id.tv_order_take_branch)).setText(bundle.getString("takeCar"));
        ((TextView) findViewById(R.id.tv_order_return_branch)).setText(bundle.getString("returnCar"));

        // Must run before the time label is set and before any request, since all of them read
        // startTime and endTime.
        computeRentTimes();
        ((TextView) findViewById(R.id.tv_order_time)).setText(getString(R.string.screens_order_time, startTime, endTime));
        loadVehDetail();
    }

    /**
     * 按车辆租的方式(时租/日租/月租)
     */
    private boolean isRentByVehicle() {
        // Values "15" and "16" count as by-vehicle but are not cased in computeRentTimes, so they
        // get the default 30-minute span.
        return "0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType) || "15".equals(rentType) || "16".equals(rentType);
    }

    /**
     * 从现在开始用车; 时租30分钟, 日租到次日5点, 月租到下月同日5点,
     * 门店租: 13 一天, 14 一个月, 3 三个月, 4 半年, 5 一年
     */
    private void computeRentTimes() {
        // Minutes are the finest unit kept. The requests append ":00" to add seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        // A clone lets the end time move while the start time stays at now.
        Calendar end = (Calendar) start.clone();
        switch (rentType) {
            // Seconds are left as they are, but the format drops them. For example, a start at
            // 22:40 gives an end of 05:00 on the next day.
            case "1":
                end.add(Calendar.DAY_OF_MONTH, 1);
                end.set(Calendar.HOUR_OF_DAY, 5);
                end.set(Calendar.MINUTE, 0);
                break;
            case "2":
                // Calendar clamps the day: a start on the 31st ends on the last day of the next
                // month when that month is shorter, still at 05:00.
                end.add(Calendar.MONTH, 1);
                end.set(Calendar.HOUR_OF_DAY, 5);
                end.set(Calendar.MINUTE, 0);
                break;
            case "13":
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case "14":
                end.add(Calendar.MONTH, 1);
                break;
            case "3":
                end.add(Calendar.MONTH, 3);
                break;
            case "4":
                end.add(Calendar.MONTH, 6);
                break;
            case "5":
                end.add(Calendar.YEAR, 1);
                break;
            default:
                // This branch covers "0", "15", "16" and any value not listed above: the end is
                // the start plus 30 minutes.
                end.add(Calendar.MINUTE, 30);
                break;
        }
        startTime = format.format(start.getTime());
        endTime = format.format(end.getTime());
    }

    /**
     * 获取车辆详情
     */
    private void loadVehDetail() {
        // The dialog is hidden in both callbacks below.
        LoadingDialog.getInstance().show(this);
        Object request;
        ServerApi.Api api;
        // The by-vehicle path sends the two vehicle ids, and the other path sends the type,
        // company and shop ids to a different endpoint.
        if (isRentByVehicle()) {
            request = new GetCarDetails("" + vehId, "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_VEHDETAIL;
        } else {
            request = new GetCarDetails2("" + companyVehTypeId, "" + companyId, "" + shopId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.LONG_GETRENTDETAIL;
        }
        netManager.getData(api, request, new JsonCallback<VehDetail>(VehDetail.class) {
            @Override
            public void onSuccess(VehDetail detail, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(OrderSubmitActivity.this);
                // A null detail stops the chain, so the rent is never requested and submit stays
                // disabled.
                if (detail == null) {
                    ToastUtils.show(OrderSubmitActivity.this, getString(R.string.screens_order_no_vehicle));
                    return;
                }
                vehDetail = detail;
                showVehDetail();
                // The rent is requested only after vehDetail is set, so that both objects exist
                // once submit becomes enabled.
                loadRentMoney();
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(OrderSubmitActivity.this);
                ToastUtils.show(OrderSubmitActivity.this, msg);
            }
        });
    }

    private void showVehDetail() {
        Glide.with(this).load(vehDetail.getPicUrl()).into((ImageView) findViewById(R.id.iv_order_car));
        ((TextView) findViewById(R.id.tv_order_car_name)).setText(vehDetail.getBrandName() + " " + vehDetail.getSeriesName());
        ((TextView) findViewById(R.id.tv_order_car_info)).setText(getString(R.string.screens_order_car_info,
                vehDetail.getGearBox(), vehDetail.getSeatNum()));
        ((TextView) findViewById(R.id.tv_order_veh_no)).setText(vehDetail.getVehNo());
    }

    /**
     * 获取租金
     */
    private void loadRentMoney() {
        Object request;
        ServerApi.Api api;
        // Types "1" and "2" have their own day and month endpoints. Other by-vehicle types use
        // GET_RENT_MONEY with publishVehId. By-type rentals use the same endpoint with
        // GetRentMoneyRequest2 and companyVehTypeId.
        if ("1".equals(rentType)) {
            // The appended ":00" turns "yyyy-MM-dd HH:mm" into a full timestamp with seconds.
            request = new GetRentMoneyRequest(startTime + ":00", endTime + ":00", "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY_DAY;
        } else if ("2".equals(rentType)) {
            request = new GetRentMoneyRequest(startTime + ":00", endTime + ":00", "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY_MONTH;
        } else if (isRentByVehicle()) {
            request = new GetRentMoneyRequest(startTime + ":00", endTime + ":00", "" + publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY;
        } else {
            request = new GetRentMoneyRequest2(startTime + ":00", endTime + ":00", "" + companyVehTypeId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY;
        }
        netManager.getData(api, request, new JsonCallback<RentalMoney>(RentalMoney.class) {
            @Override
            public void onSuccess(RentalMoney money, Call call, Response response) {
                // A null body returns silently: no toast is shown and submit stays disabled.
                if (money == null) {
                    return;
                }
                rentalMoney = money;
                // The three fee strings are parsed and added. For example, "100", "20" and "5.5"
                // give 125.5.
                totalMoney = Double.valueOf(money.getRent()) + Double.valueOf(money.getInsurance()) + Double.valueOf(money.getServiceCharge());
                ((TextView) findViewById(R.id.tv_order_rent)).setText(getString(R.string.screens_money_yuan, money.getRent()));
                ((TextView) findViewById(R.id.tv_order_insurance)).setText(getString(R.string.screens_money_yuan, money.getInsurance()));
                ((TextView) findViewById(R.id.tv_order_service)).setText(getString(R.string.screens_money_yuan, money.getServiceCharge()));
                ((TextView) findViewById(R.id.tv_order_total)).setText(getString(R.string.screens_money_yuan, CommonUtils.DoubleUtils(totalMoney)));
                // This is the only place that first enables submit, after both vehDetail and
                // rentalMoney are set.
                submitButton.setEnabled(true);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(OrderSubmitActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_order_submit:
                // Disabling before the request blocks a second tap. Only the error callback
                // enables the button again.
                submitButton.setEnabled(false);
                createOrder();
                break;
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        LoadingDialog.getInstance().show(this);
        // pvehicleId is null for by-type rentals, which send only the ids taken from vehDetail
        // below.
        String pvehicleId = isRentByVehicle() ? "" + publishVehId : null;
        // totalMoney is sent as String.valueOf of the raw double, such as "125.5", while the pay
        // screen gets the CommonUtils.DoubleUtils form. The stored map coordinates default to ""
        // when absent.
        CreateOrderRequest request = new CreateOrderRequest(startTime + ":00", endTime + ":00", pvehicleId, rentType,
                ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(totalMoney), takeBranchId, returnBranchId, "0", "", "0",
                "0", "", "0", "0", "0", "1", "0", rentalMoney.getInsurance(), rentalMoney.getServiceCharge(),
                rentalMoney.getTimeRentMoney() + "", rentalMoney.getMileageMoney() + "",
                vehDetail.getCompanyId() + "", vehDetail.getShopId() + "", vehDetail.getCompanyTypeId() + "", "AA",
                preferences.getString("map_lng", ""), preferences.getString("map_lat", ""), ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.INSERT_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(OrderSubmitActivity.this);
                // The response data is cast to String and used as the order number on both paths.
                String orderId = (String) result;
                // Any non-zero prepay value leads to payment. This screen then stays open with
                // submit still disabled.
                if (vehDetail.getHourRentPrepay() != 0) {// 预付
                    Bundle bundle = new Bundle();
                    bundle.putString("payMoney", CommonUtils.DoubleUtils(totalMoney));
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderType", rentType);
                    openActivity(PayActivity.class, bundle);
                } else {// 到付
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.loginKey);
                    intent.putExtra("refreshHome", true);
                    // The same login-key broadcast with refreshHome that LoginActivity sends.
                    sendBroadcast(intent);

                    Intent detail = new Intent(OrderSubmitActivity.this, OrderDetailActivity.class);
                    detail.putExtra("orderNo", orderId);
                    detail.putExtra("flag", 1);
                    detail.putExtra("status", 1);
                    // rentType is parsed to an int for the detail screen's orderType extra.
                    detail.putExtra("orderType", Integer.valueOf(rentType));
                    startActivity(detail);
                    // UseCarActivity and this screen are both finished, so going back from the
                    // detail screen skips them.
                    ActivityStack.getInstance().finishActivity(UseCarActivity.class);
                    ActivityStack.getInstance().finishActivity(OrderSubmitActivity.class);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(OrderSubmitActivity.this);
                // Re-enabled so that the order can be submitted again after an error.
                submitButton.setEnabled(true);
                ToastUtils.show(OrderSubmitActivity.this, msg);
            }
        });
    }
}
