/*
 * Lists the user's recharge records in a pull-to-refresh, load-more LRecyclerView. Refresh resets
 * pageIndex to 0 and load-more increments it, and both call loadRechargeList. Page 0 replaces
 * rechargeListBean and switches between the list layout and the empty layout. Later pages are
 * appended to the stored data, and the whole list is handed to the adapter again. A loading dialog
 * appears only when a request is still pending after one second, which allowLoading coordinates.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.RechargeListAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.RechargeDetailsRequest;
import com.garsanex.xinjuchuxing.net.result.RechargeListBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeDetailsActivity extends BaseActivity {

    @BindView(R.id.rl_has_list)
    RelativeLayout rlHasList;
    @BindView(R.id.rl_no_list)
    RelativeLayout rlNoList;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    /**
     * adapter holds the rows; wrapperAdapter wraps it and is the adapter the LRecyclerView
     * actually receives.
     */
    private RechargeListAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Zero-based page number, sent to the server as text; 0 means a fresh first page.
     */
    private int pageIndex = 0;

    /**
     * Accumulated result, set by page 0 and extended in place by every later page.
     */
    private RechargeListBean rechargeListBean;
    /**
     * Read by the delayed dialog runnable; a response that arrives within one second sets it to
     * false, so the pending runnable shows nothing.
     */
    private boolean allowLoading = true;

    @Override
    protected void initViews() {
        mRvList.refresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                openActivity(InvoiceActivity.class);
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge_details);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_details));
        showRightText(getString(R.string.invoice_str));
        setToolbarColor(getResources().getColor(R.color.white));

        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        mRvList.setLayoutManager(manager);

        adapter = new RechargeListAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadRechargeList(pageIndex);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The index moves before the request, for example from 0 to 1, so its response
                // takes the append branch.
                pageIndex++;
                loadRechargeList(pageIndex);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    //获取充值记录列表
    private void loadRechargeList(final int page) {
        //记录开始时间
        final long startTime = System.currentTimeMillis();
        allowLoading = true;
        //1秒后显示dialog
        new Handler().postDelayed(new Runnable() {
            // Runs 1000 ms after the request starts and shows the dialog only if no quicker
            // response has cleared allowLoading.
            public void run() {
                if (allowLoading) {
                    LoadingDialog.getInstance().show(RechargeDetailsActivity.this);
                }
            }
        }, 1000);

        //充值参数
        RechargeDetailsRequest rechargeDetailsRequest =
                new RechargeDetailsRequest(ServerApi.USER_ID,
                        ServerApi.TOKEN, page + "", "1");

        netManager.getData(ServerApi.Api.WALLET_PAY_LIST, rechargeDetailsRequest,
                new JsonCallback<RechargeListBean>(RechargeListBean.class) {
                    @Override
                    public void onSuccess(RechargeListBean bean, Call call, Response response) {
                        LogUtils.log("-------充值>>" + page + "------>");
                        // Page 0 replaces the stored bean even when it is null or empty, and in
                        // that case the empty layout is shown instead of the list.
                        if (page == 0) {
                            rechargeListBean = bean;
                            if (bean == null || bean.getData() == null ||
                                    bean.getData().size() == 0) {
                                rlHasList.setVisibility(View.GONE);
                                rlNoList.setVisibility(View.VISIBLE);
                            } else {
                                rlNoList.setVisibility(View.GONE);
                                rlHasList.setVisibility(View.VISIBLE);
                                adapter.setData(bean.getData(), 1);
                            }
                        } else {
                            // An empty later page marks the list as having no more data and leaves
                            // the stored rows as they are.
                            if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                                mRvList.setNoMore(true);
                            } else {
                                // Appends to the list inside rechargeListBean and passes the whole
                                // list again; for example, 10 stored rows plus 10 new ones give
                                // the adapter 20.
                                rechargeListBean.getData().addAll(bean.getData());
                                adapter.setData(rechargeListBean.getData(), 1);
                            }
                        }

                        mRvList.refreshComplete(10);

                        // Timing decides the dialog. At 400 ms allowLoading turns false and the
                        // 1000 ms runnable shows nothing; at 1500 ms the dialog is already up and
                        // is hidden here.
                        if (System.currentTimeMillis() - startTime < 1000) {
                            allowLoading = false;
                        } else {
                            LoadingDialog.getInstance().hideDialog(RechargeDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onErrors(String code, String errmsg) {
                        // Errors keep the current rows and layout visibility; the toast and the
                        // dialog timing run, and a failed later page is requested again next time.
                        ToastUtils.show(RechargeDetailsActivity.this, errmsg);
                        if (page > 0 && pageIndex == page) {
                            pageIndex = page - 1;
                        }

                        mRvList.refreshComplete(10);

                        if (System.currentTimeMillis() - startTime < 1000) {
                            allowLoading = false;
                        } else {
                            LoadingDialog.getInstance().hideDialog(RechargeDetailsActivity.this);
                        }
                    }
                });
    }

}
