/*
 * Shows the charge piles of one station in a pull-to-refresh list. initLayout builds the list by
 * wrapping a ChargeStakeListAdapter in an LRecyclerViewAdapter, with load-more turned off.
 * initViews reads the station code from the launching intent and sends the first request.
 * loadStakeList sends the pile-list request for that code, both at start and on every
 * pull-down, and its callback writes any returned rows into the adapter. The adapter must exist
 * before a response arrives, so initLayout has to run before initViews.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.ChargeStakeListAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ChargeStakeListRequest;
import com.garsanex.xinjuchuxing.net.result.ChargeStakeListBean;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 电桩状态列表
 */
public class ChargeStakeListActivity extends BaseActivity{

    /**
     * Views bound by ButterKnife from the common_simple_list layout when initLayout calls
     * ButterKnife.bind.
     */
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_has_list)
    RelativeLayout mRlHasList;
    @BindView(R.id.tv_no_data_hint)
    TextView mTvNoDataHint;
    @BindView(R.id.rl_no_list)
    RelativeLayout mRlNoList;
    /**
     * adapter holds the pile rows and is what each response updates; recyclerAdapter is the
     * wrapper actually set on mRvList.
     */
    private ChargeStakeListAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * Station whose piles are requested; initViews replaces it with the intent extra, and every
     * refresh reuses it.
     */
    private String chargeStationCode = "";

    /**
     * Posts a ChargeStakeListRequest for chargeStationCode to GET_CHARGE_PILE_LIST and handles the
     * parsed ChargeStakeListBean asynchronously.
     */
    private void loadStakeList() {
        ChargeStakeListRequest request = new ChargeStakeListRequest(chargeStationCode);
        netManager.getData(ServerApi.Api.GET_CHARGE_PILE_LIST, request, new JsonCallback<ChargeStakeListBean>(ChargeStakeListBean.class) {
            @Override
            public void onSuccess(ChargeStakeListBean entity, Call call, Response response) {
                // A non-null entity replaces the adapter's beans, even when it has no rows;
                // mRvList is told the refresh is complete in every case.
                if (null!=entity)
                {
                    LogUtils.log("----getStakeList--onSuccess>");
                    adapter.setBeans(entity.getData());
                }
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String msg) {
                // On failure the server message is shown as a toast, and mRvList gets the same
                // call as on success.
                LogUtils.log("=getStakeList==error==="+msg);
                ToastUtils.show(ChargeStakeListActivity.this,msg);
                mRvList.refreshComplete(10);
            }
        });
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is requested here, and chargeStationCode keeps its default until
        // a pull-down refresh uses it.
        if (extras!=null){
            chargeStationCode = extras.getString("chargeStationCode","");
            loadStakeList();
        }
    }

    @Override
    protected void initLayout() {
        // The layout must be set and bound before mRvList is touched below.
        setContentView(R.layout.common_simple_list);
        ButterKnife.bind(this);
        initToolbar("电桩状态");
        //创建线性布局
        LinearLayoutManager manager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mRvList.setLayoutManager(manager);
        //设置适配器
        adapter=new ChargeStakeListAdapter(this);
        recyclerAdapter=new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(recyclerAdapter);
        //设置禁用加载监听
        mRvList.setLoadMoreEnabled(false);
        //设置下拉刷新监听
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStakeList();
            }
        });
        //设置下拉刷新的样式
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
    }

}
