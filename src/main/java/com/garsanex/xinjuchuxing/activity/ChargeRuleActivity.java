/*
 * Shows the fee rules of one charging station in a vertical list. initLayout sets the content
 * view, binds the views and sets an empty toolbar title. initViews attaches a ChargeRuleAdapter to
 * the list, reads chargeStationCode from the launch extras and requests the fee details. On
 * success the returned data goes straight to the adapter; on error the server message is logged
 * and shown as a toast. initViews uses mRvList, so it must run after the views are bound.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.ChargeRuleAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ChargeStationChargeRuleRequest;
import com.garsanex.xinjuchuxing.net.result.ChargeRuleBean;

import okhttp3.Call;
import okhttp3.Response;

public class ChargeRuleActivity extends BaseActivity {
    @BindView(R.id.rvList)
    RecyclerView mRvList;

    private String chargeStationCode;
    private ChargeRuleAdapter chargeRuleAdapter;

    /**
     * Uses whatever chargeStationCode holds, so it is called only after initViews has read it from
     * the extras.
     */
    private void loadChargeRules() {
        ChargeStationChargeRuleRequest request = new ChargeStationChargeRuleRequest(chargeStationCode);

        netManager.getData(ServerApi.Api.GET_CHARGE_FEE_DETAIL, request, new JsonCallback<ChargeRuleBean>(ChargeRuleBean.class) {
            @Override
            public void onSuccess(ChargeRuleBean object, Call call, Response response) {
                if (object != null) {
                    // Replaces the adapter's data with the response's list. A null response leaves
                    // the list as it was.
                    chargeRuleAdapter.setData(object.getData());
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LogUtils.e("=getChargeStationList==erro===" + msg);
                ToastUtils.showToast(ChargeRuleActivity.this, msg);
            }
        });


    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        chargeRuleAdapter = new ChargeRuleAdapter(this);
        mRvList.setAdapter(chargeRuleAdapter);
        // When the activity starts without extras, no request is sent and the list stays empty. A
        // missing key falls back to an empty code, which is still sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chargeStationCode = bundle.getString("chargeStationCode", "");
            loadChargeRules();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views a second time, after initLayout has already bound them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initLayout() {
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // the layout that is set.
        setContentView(R.layout.activity_charge_rule);
        ButterKnife.bind(this);
        initToolbar("");
    }
}
