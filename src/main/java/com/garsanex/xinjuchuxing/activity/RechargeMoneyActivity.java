/*
 * Starts a balance top-up, either from a typed amount or from one of the recharge offers loaded
 * from the server. Both paths end in openRechargePay, which opens RechargePayActivity with tag,
 * money and eventId extras. A typed amount carries a null eventId; an offer carries its own pay
 * amount and id. An amount passed in the "money" extra is pre-filled into the input.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.util.ToastUtils;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.RechargePrivilegeAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.RechargePrivilegeBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 余额充值: 输入金额或选一个充值赠送活动, 再到收银台(RechargePayActivity)支付。
 * 首次充值时钱包页把固定金额放在extra "money"里。
 */
public class RechargeMoneyActivity extends BaseActivity {

    private EditText moneyEdit;
    private RechargePrivilegeAdapter privilegeAdapter;
    /**
     * Offers from the last successful load. This is assigned in the same step that hands the list
     * to the adapter, so a tapped position indexes the list the grid shows.
     */
    private List<RechargePrivilegeBean.DataBean> privileges;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge_money);
        initToolbar(getString(R.string.screens_recharge_title));
        setToolbarColor(getResources().getColor(R.color.white));

        moneyEdit = findViewById(R.id.et_recharge_money);
        findViewById(R.id.btn_recharge_next).setOnClickListener(this);

        RecyclerView privilegeList = findViewById(R.id.rv_recharge_privilege);
        // Two offer cards per row.
        privilegeList.setLayoutManager(new GridLayoutManager(this, 2));
        privilegeAdapter = new RechargePrivilegeAdapter() {
            @Override
            public void onItemClick(int position) {
                RechargePrivilegeBean.DataBean privilege = privileges.get(position);
                // The offer's real pay amount becomes the money instead of the input field's text,
                // and the offer's id becomes eventId.
                openRechargePay(privilege.getEventRealpay(), String.valueOf(privilege.getId()));
            }
        };
        privilegeList.setAdapter(privilegeAdapter);
    }

    @Override
    protected void initViews() {
        String money = getIntent().getStringExtra("money");
        // Only a non-empty extra is applied; otherwise the field is left as laid out.
        if (!TextUtils.isEmpty(money)) {
            moneyEdit.setText(money);
        }
        loadPrivileges();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_recharge_next:
                String money = moneyEdit.getText().toString().trim();
                // Anything that parses to zero or less, such as "0" or "-5", is rejected with a
                // toast. A value such as "50" goes on with no event id.
                if (CommonUtils2.parseDouble(money) <= 0) {
                    ToastUtils.show(this, getString(R.string.screens_recharge_input_money));
                } else {
                    openRechargePay(money, null);
                }
                break;
        }
    }

    /**
     * 充值赠送活动列表
     */
    private void loadPrivileges() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_RECHARGE_EVENTS_LIST, request, new JsonCallback<RechargePrivilegeBean>(RechargePrivilegeBean.class) {
            @Override
            public void onSuccess(RechargePrivilegeBean bean, Call call, Response response) {
                // A null bean or list leaves the grid unchanged. Errors only show a toast, so
                // typed amounts still work without offers.
                if (bean != null && bean.getData() != null) {
                    privileges = bean.getData();
                    privilegeAdapter.setData(privileges);
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(RechargeMoneyActivity.this, message);
            }
        });
    }

    /**
     * @param eventId 充值赠送活动id, 直接输入金额时为null
     */
    private void openRechargePay(String money, String eventId) {
        Bundle bundle = new Bundle();
        // Marks which screen opened the cashier; the traffic fine screen sends its own tag in this
        // extra.
        bundle.putString("tag", "RechargeMoneyActivity");
        bundle.putString("money", money);
        bundle.putString("eventId", eventId);
        openActivity(RechargePayActivity.class, bundle);
    }
}
