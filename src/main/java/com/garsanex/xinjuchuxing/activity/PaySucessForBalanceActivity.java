/*
 * Shows the amount of a completed payment and offers a way back. initLayout inflates the layout,
 * binds the views and sets up the toolbar. initViews then reads the order number, order type,
 * castType, the "vehNo" extra and the money string from the launching Intent, shows the money, and
 * registers this activity as the click listener for the back arrow and the return text. Both
 * clicks act the same way: castType "1" just finishes, and any other value, including a missing
 * extra, goes through backToOrderDetail.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;

/**
 * 支付成功
 */

public class PaySucessForBalanceActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_backtoorder)
    TextView tvBacktoorder;
    private String orderNo;
    private String money;
    private String extraValue;
    private String orderType;
    private String castType;

    /**
     * 返回订单详情
     */
    private void backToOrderDetail() {
        // Finishes any OrderDetailActivity already on the stack before starting a new one that
        // carries only orderNo, so the return lands on a single fresh detail screen; this activity
        // is removed afterwards.
        ActivityStack.getInstance().finishActivity(OrderDetailActivity.class);
        Intent intent = new Intent(PaySucessForBalanceActivity.this, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void initViews() {
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getStringExtra("orderType");
        castType = getIntent().getStringExtra("castType");
        extraValue = getIntent().getStringExtra("vehNo");
        money = getIntent().getStringExtra("money");
        tvCharge.setText(money);
        llImageBack.setOnClickListener(this);
        tvBacktoorder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
            case R.id.tv_backtoorder:
                if ("1".equals(castType)) {
                    finish();
                } else {
                    backToOrderDetail();
                }
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.layout_paysuccessforbalance);
        ButterKnife.bind(this);
        initToolbar("");
    }
}
