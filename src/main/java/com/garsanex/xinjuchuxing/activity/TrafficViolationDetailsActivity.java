/*
 * Shows one traffic violation passed in as a Parcelable extra and, if it is still unhandled, lets
 * the user pay its fine. initViews fills the vehicle, driver, order, time, place, reason, points
 * and fine fields. It then picks the status text and the pay button's visibility from the status
 * code. The pay button opens RechargePayActivity with the fine, order number and violation id.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.TrafficBean;

/**
 * 违章详情(extra "trafficBean"), 未处理的违章可去缴纳罚款
 */
public class TrafficViolationDetailsActivity extends BaseActivity {

    private TrafficBean trafficBean;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_traffic_violation_details);
        initToolbar(getString(R.string.screens_traffic_details_title));
        setToolbarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initViews() {
        // Every view below is filled from this one object.
        trafficBean = getIntent().getParcelableExtra("trafficBean");

        ((TextView) findViewById(R.id.tv_traffic_details_veh_no)).setText(trafficBean.getVehNo());
        ((TextView) findViewById(R.id.tv_traffic_details_vehicle)).setText(trafficBean.getVehicleBrand() + " " + trafficBean.getVehicleTypeName());
        ((TextView) findViewById(R.id.tv_traffic_details_driver)).setText(trafficBean.getUserName());
        ((TextView) findViewById(R.id.tv_traffic_details_order)).setText(trafficBean.getOrderNo());
        ((TextView) findViewById(R.id.tv_traffic_details_date)).setText(trafficBean.getDate());
        ((TextView) findViewById(R.id.tv_traffic_details_address)).setText(trafficBean.getAddress());
        ((TextView) findViewById(R.id.tv_traffic_details_reason)).setText(trafficBean.getReason());
        ((TextView) findViewById(R.id.tv_traffic_details_point)).setText(getString(R.string.screens_traffic_point, trafficBean.getPoint()));
        ((TextView) findViewById(R.id.tv_traffic_details_payment)).setText(getString(R.string.screens_traffic_fine, trafficBean.getPayment()));

        TextView statusView = findViewById(R.id.tv_traffic_details_status);
        Button payButton = findViewById(R.id.btn_traffic_pay);
        // N 未处理: 可以缴纳罚款; Y 已处理
        if ("N".equals(trafficBean.getStatus())) {
            statusView.setText(R.string.screens_traffic_unhandled);
            payButton.setVisibility(View.VISIBLE);
            // The listener is attached only in this branch, so the pay button responds only for
            // unhandled violations.
            payButton.setOnClickListener(this);
        } else {
            statusView.setText(R.string.screens_traffic_handled);
            payButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_traffic_pay:
                Bundle bundle = new Bundle();
                // The tag and typeFlag are fixed values sent alongside the fine; the recharge
                // screen sends a different tag. The money is the fine string as received.
                bundle.putString("tag", "TrafficViolationDetailsActivity");
                bundle.putString("money", trafficBean.getPayment());
                bundle.putString("orderNo", trafficBean.getOrderNo());
                bundle.putString("typeFlag", "2");
                bundle.putInt("violationId", trafficBean.getViolationId());
                openActivity(RechargePayActivity.class, bundle);
                break;
        }
    }
}
