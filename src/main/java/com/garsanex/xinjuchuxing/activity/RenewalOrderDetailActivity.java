/*
 * Shows one rental order together with its renewal. The order number comes from the launching
 * intent and is posted with the user id and token to the renewal-info endpoint. A successful reply
 * fills a vehicle header, the pick-up and return lines, and two money lists from the returned
 * bean. A failed reply shows the server message as a toast. The view fields are touched only
 * inside the success callback, so initLayout must have bound them before any reply arrives.
 */
package com.garsanex.xinjuchuxing.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.RenewalContinuedAdapter;
import com.garsanex.xinjuchuxing.adapter.RenewalMoneyAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.result.RenewalInfoBean;
import com.garsanex.xinjuchuxing.view.ScrollListView;

import okhttp3.Call;
import okhttp3.Response;

public class RenewalOrderDetailActivity extends BaseActivity {
    @BindView(R.id.image_car)
    ImageView mImageCar;
    @BindView(R.id.tv_vehicle_no)
    TextView mTvVehicleNo;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_vehicle_configure)
    TextView mTvVehicleConfigure;
    @BindView(R.id.tv_day_rent_string)
    TextView mTvDayRentString;
    @BindView(R.id.tv_pic_model_and_aate)
    TextView mTvPicModelAndAate;
    @BindView(R.id.tv_pick_name_and_date)
    TextView mTvPickNameAndDate;
    @BindView(R.id.tv_return_model_and_date)
    TextView mTvReturnModelAndDate;
    @BindView(R.id.tv_return_name_and_date)
    TextView mTvReturnNameAndDate;
    @BindView(R.id.order_list_view)
    ScrollListView mOrderListView;
    @BindView(R.id.layout_order_money)
    LinearLayout mLayoutOrderMoney;
    @BindView(R.id.renewal_list_view)
    ScrollListView mRenewalListView;
    @BindView(R.id.layout_renewal_money)
    LinearLayout mLayoutRenewalMoney;


    /**
     * Order number read once in initViews and sent unchanged in the request; it is the empty
     * string when the intent has no such key.
     */
    private String orderNo;

    /**
     * Created only when the matching money list in the reply is non-empty; otherwise it stays null
     * and its section is hidden.
     */
    private RenewalMoneyAdapter orderAdapter;
    private RenewalContinuedAdapter renewalAdapter;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_renewal_order_detail);
        // Must follow setContentView, because binding to the activity looks up views in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        initToolbar("订单详情");
    }

    @Override
    protected void initViews() {
        // The "" default gives an empty order number rather than null when the extra is missing.
        orderNo = getIntent().getExtras().getString("orderNo", "");
        loadRenewalInfo();
    }

    // Requests the renewal info of the order and fills the views with it.
    private void loadRenewalInfo() {
        // The invoice request type carries the same three values this endpoint needs: user id,
        // token and order number.
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_RENEWAL_INFO_URL, request, new JsonCallback<RenewalInfoBean>(RenewalInfoBean.class) {
            @Override
            public void onSuccess(RenewalInfoBean bean, Call call, Response response) {
                // With a null bean nothing is changed, so every view keeps its layout default.
                if (bean == null) {
                    return;
                }
                // A null or empty long-order money list hides the whole order-money block instead
                // of showing an empty list.
                if (bean.getListMoneyLongOrder() != null && bean.getListMoneyLongOrder().size() > 0) {
                    orderAdapter = new RenewalMoneyAdapter(RenewalOrderDetailActivity.this, bean.getListMoneyLongOrder());
                    mOrderListView.setAdapter(orderAdapter);
                } else {
                    mLayoutOrderMoney.setVisibility(View.GONE);
                }
                // The renewal money block follows the same rule: a null or empty continued list
                // hides mLayoutRenewalMoney.
                if (bean.getListMoneyContinued() != null && bean.getListMoneyContinued().size() > 0) {
                    renewalAdapter = new RenewalContinuedAdapter(RenewalOrderDetailActivity.this, bean.getListMoneyContinued());
                    mRenewalListView.setAdapter(renewalAdapter);
                } else {
                    mLayoutRenewalMoney.setVisibility(View.GONE);
                }
                // The vehicle number row is shown only when the text is non-empty, so a missing
                // plate leaves no blank line.
                if (!android.text.TextUtils.isEmpty(bean.getVehicleNo())) {
                    mTvVehicleNo.setText(bean.getVehicleNo());
                    mTvVehicleNo.setVisibility(View.VISIBLE);
                } else {
                    mTvVehicleNo.setVisibility(View.GONE);
                }
                // The daily rent text is parsed as HTML, so markup in the server string shows as
                // styled text.
                mTvDayRentString.setText(Html.fromHtml(bean.getDayRentString()));
                mTvVehicleType.setText(bean.getVehicleType());
                mTvVehicleConfigure.setText(bean.getVehicleConfigure());
                mTvPicModelAndAate.setText(bean.getPickModelAndDate());
                mTvPickNameAndDate.setText(bean.getPickNameAndDate());
                mTvReturnModelAndDate.setText(bean.getReturnModelAndDate());
                mTvReturnNameAndDate.setText(bean.getReturnNameAndDate());
                // Glide.with(this activity) ties the load to the activity lifecycle; the default
                // image shows until the vehicle picture loads.
                Glide.with(RenewalOrderDetailActivity.this).load(bean.getVehicleUrl()).placeholder(R.mipmap.bg_default_210).into(mImageCar);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // The base error handling runs first, then the server's message is shown to the
                // user.
                super.onErrors(errorCode, message);
                ToastUtils.show(RenewalOrderDetailActivity.this, message);
            }
        });
    }
}
