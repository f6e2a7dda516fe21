/*
 * Shows a confirm-order screen for a discounted rental event and turns it into an order. initViews
 * reads the intent extras, and loadOrder fetches a PrivilegeOrderBean for the event, car type,
 * company and shop. showOrder then fills the car, event, shop, time and fee views and adds the
 * fees into totalMoney. The submit button stays disabled until that load succeeds, so createOrder
 * finds orderBean set. createOrder posts the order built from the loaded values and totalMoney; on
 * success it opens PayActivity with the amount and the returned order id, and closes this screen.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CarDetailsRequest;
import com.garsanex.xinjuchuxing.net.request.CreateOrderRequest;
import com.garsanex.xinjuchuxing.net.result.PrivilegeOrderBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠活动用车(夜租/周末/节假日)的确认订单: 按活动和车型取出订单信息(用车时段、门店、费用),
 * 提交后生成订单并去支付。extras: eventId, companyTypeId, companyId, type, shopId
 */
public class PrivilegeOrderActivity extends BaseActivity {

    /**
     * Disabled from layout time until an order has loaded, and again while a create request runs,
     * so a second tap cannot start another request until the first one fails.
     */
    private Button submitButton;

    /**
     * Order type from the "type" extra; it is sent with the detail query and the created order,
     * and passed on to PayActivity as "orderType".
     */
    private String type;
    /**
     * Null until loadOrder succeeds with a non-null bean; createOrder reads it, which is why the
     * submit button is enabled only after this is set.
     */
    private PrivilegeOrderBean orderBean;
    /**
     * Sum of rent, insurance and service charge, computed in showOrder; it is sent as the order
     * amount and, formatted, as the pay amount.
     */
    private double totalMoney;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_privilege_order);
        initToolbar(getString(R.string.screens_order_submit_title));
        setToolbarColor(getResources().getColor(R.color.white));
        submitButton = findViewById(R.id.btn_privilege_order_submit);
        submitButton.setOnClickListener(this);
        // Kept off until loadOrder succeeds, because createOrder dereferences orderBean.
        submitButton.setEnabled(false);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Stored before loadOrder runs, because the request built there reads this field.
        type = bundle.getString("type");
        loadOrder(bundle.getString("eventId"), bundle.getString("companyTypeId"), bundle.getString("companyId"), bundle.getString("shopId"));
    }

    private void loadOrder(String eventId, String companyTypeId, String companyId, String shopId) {
        LoadingDialog.getInstance().show(this);
        CarDetailsRequest request = new CarDetailsRequest(ServerApi.USER_ID, ServerApi.TOKEN, eventId, companyTypeId, companyId, type, shopId);
        netManager.getData(ServerApi.Api.GET_PRIVILEGE_ORDER, request, new JsonCallback<PrivilegeOrderBean>(PrivilegeOrderBean.class) {
            @Override
            public void onSuccess(PrivilegeOrderBean bean, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(PrivilegeOrderActivity.this);
                // A null body leaves the views empty and the submit button disabled.
                if (bean == null) {
                    return;
                }
                orderBean = bean;
                showOrder();
                // Enabled only after showOrder has filled totalMoney, so a submitted order never
                // carries an uncomputed amount.
                submitButton.setEnabled(true);
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(PrivilegeOrderActivity.this);
                // After a failed load the button stays disabled, so nothing can be submitted
                // without a loaded order.
                ToastUtils.show(PrivilegeOrderActivity.this, msg);
            }
        });
    }

    private void showOrder() {
        Glide.with(this).load(orderBean.getPicUrl()).into((ImageView) findViewById(R.id.iv_privilege_order_car));
        ((TextView) findViewById(R.id.tv_privilege_order_car_name)).setText(orderBean.getBrandName() + " " + orderBean.getSeriesName());
        ((TextView) findViewById(R.id.tv_privilege_order_car_info)).setText(orderBean.getVehicleTypeName() + " " + orderBean.getGearBox());
        ((TextView) findViewById(R.id.tv_privilege_order_event)).setText(orderBean.getName());
        ((TextView) findViewById(R.id.tv_privilege_order_shop)).setText(orderBean.getShopName());
        ((TextView) findViewById(R.id.tv_privilege_order_time)).setText(getString(R.string.screens_order_time, orderBean.getStartTime(), orderBean.getEndTime()));
        ((TextView) findViewById(R.id.tv_privilege_order_rent)).setText(getString(R.string.screens_money_yuan, orderBean.getPrice()));
        ((TextView) findViewById(R.id.tv_privilege_order_insurance)).setText(getString(R.string.screens_money_yuan, orderBean.getInsurance()));
        ((TextView) findViewById(R.id.tv_privilege_order_service)).setText(getString(R.string.screens_money_yuan, orderBean.getServiceCharge()));
        // Each fee string is parsed and the results are added. For example, rent 100, insurance 20
        // and service 5 give 125, which is shown formatted on the next line.
        totalMoney = CommonUtils2.parseDouble(orderBean.getPrice()) + CommonUtils2.parseDouble(orderBean.getInsurance())
                + CommonUtils2.parseDouble(orderBean.getServiceCharge());
        ((TextView) findViewById(R.id.tv_privilege_order_total)).setText(getString(R.string.screens_money_yuan, CommonUtils.DoubleUtils(totalMoney)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_privilege_order_submit:
                // Disabled before the request to block repeat taps. It is re-enabled only in
                // onErrors, because on success the screen finishes.
                submitButton.setEnabled(false);
                createOrder();
                break;
        }
    }

    /**
     * 创建订单, 成功后去支付
     */
    private void createOrder() {
        LoadingDialog.getInstance().show(this);
        // Converted to a string once and reused for every shop argument of the request.
        String shopId = orderBean.getShopId() + "";
        // Times, fees, deposit, company and vehicle type come from the loaded order. The amount is
        // totalMoney, and the map position is read from the preference keys map_lng and map_lat,
        // which are empty when unset.
        CreateOrderRequest request = new CreateOrderRequest(orderBean.getStartTime(), orderBean.getEndTime(), null, type,
                ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(totalMoney), shopId, shopId, "0", "", "0",
                "0", "", "0", "0", "0", orderBean.getDepositStatus() + "", orderBean.getDeposit(),
                orderBean.getInsurance(), orderBean.getServiceCharge(), orderBean.getPrice(), "0",
                orderBean.getCompanyId() + "", shopId, orderBean.getCompanyVehicleTypeId() + "", "AA",
                preferences.getString("map_lng", ""), preferences.getString("map_lat", ""), ServerApi.TRACKID);
        netManager.getData(ServerApi.Api.INSERT_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                LoadingDialog.getInstance().hideDialog(PrivilegeOrderActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString("payMoney", CommonUtils.DoubleUtils(totalMoney));
                // The result is cast to String and used as the new order id; PayActivity receives
                // it together with the formatted total and the order type.
                bundle.putString("orderId", (String) result);
                bundle.putString("orderType", type);
                openActivity(PayActivity.class, bundle);
                // Finished so that backing out of payment does not return to a confirm page for an
                // order that already exists.
                finish();
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialog.getInstance().hideDialog(PrivilegeOrderActivity.this);
                // Re-enabled so the user can retry after a failed create.
                submitButton.setEnabled(true);
                ToastUtils.show(PrivilegeOrderActivity.this, msg);
            }
        });
    }
}
