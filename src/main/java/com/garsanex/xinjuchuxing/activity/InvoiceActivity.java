/*
 * Lists wallet payment records page by page in a pull-to-refresh list, switching between a list
 * layout and an empty-state layout. A refresh resets the page to 0, and a load-more increments it;
 * both call loadRecharges. Its callback either replaces the data for page 0 or appends a later
 * page to the list kept from page 0.
 */
package com.garsanex.xinjuchuxing.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * Paging state lives in pageIndex and rechargeBean, shared by the refresh and load-more listeners
 * and the request callback.
 */
public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.rl_has_list)
    RelativeLayout rlHasList;
    @BindView(R.id.rl_no_list)
    RelativeLayout rlNoList;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    private RechargeListAdapter rechargeAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    //分页
    private int pageIndex = 0;
    /**
     * Holds the page-0 response; later pages are appended to its data list, and the adapter is
     * reset with the whole list.
     */
    private RechargeListBean rechargeBean;

    /**
     * 发送网络请求
     */
    private void loadRecharges(final int pageIndex) {
        // The page number is sent as a string along with the stored user id, token and a fixed
        // type "2"; the same 2 is passed to the adapter.
        final RechargeDetailsRequest request = new RechargeDetailsRequest(ServerApi.USER_ID, ServerApi.TOKEN, pageIndex + "", "2");
        netManager.getData(ServerApi.Api.WALLET_PAY_LIST, request, new JsonCallback<RechargeListBean>(RechargeListBean.class) {
            @Override
            public void onSuccess(RechargeListBean rechargeListBean, Call call, Response response) {
                LogUtils.e(pageIndex + "------>");
                // Page 0 replaces all earlier data, and an empty or null response switches to the
                // empty-state layout.
                if (pageIndex == 0) {
                    rechargeBean = rechargeListBean;
                    if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                        rlHasList.setVisibility(View.GONE);
                        rlNoList.setVisibility(View.VISIBLE);
                    } else {
                        rlNoList.setVisibility(View.GONE);
                        rlHasList.setVisibility(View.VISIBLE);
                        rechargeAdapter.setData(rechargeListBean.getData(), 2);
                    }
                } else {
                    if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                        // An empty later page marks the list as having no more data instead of
                        // appending.
                        mRvList.setNoMore(true);
                    } else {
                        rechargeBean.getData().addAll(rechargeListBean.getData());
                        rechargeAdapter.setData(rechargeBean.getData(), 2);
                    }
                }
                // The list view is told loading has finished after every success, with the same
                // value 10 each time.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.showToast(InvoiceActivity.this, msg);
                // Rolls the page back only if the failed page is still the latest requested. For
                // example, if page 3 fails, pageIndex drops to 2 and the next load-more asks for
                // page 3 again. If a refresh has reset pageIndex to 0 meanwhile, no rollback
                // happens.
                if (pageIndex > 0 && InvoiceActivity.this.pageIndex == pageIndex) {
                    InvoiceActivity.this.pageIndex = pageIndex - 1;
                }
                mRvList.refreshComplete(10);
            }
        });
    }

    @Override
    protected void initViews() {
        // Starts the first load through the refresh listener set in initLayout.
        mRvList.refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 each time the user comes back to this screen.
        mRvList.refresh();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge_details);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.invoice_str));
        setToolbarColor(getResources().getColor(R.color.white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        rechargeAdapter = new RechargeListAdapter();
        // The records adapter is wrapped in LRecyclerViewAdapter, which the list view needs for
        // its refresh header and load-more footer.
        wrapperAdapter = new LRecyclerViewAdapter(rechargeAdapter);
        mRvList.setAdapter(wrapperAdapter);

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                pageIndex = 0;
                loadRecharges(pageIndex);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The page number is raised before the request; onErrors lowers it again if that
                // page fails.
                pageIndex += 1;
                loadRecharges(pageIndex);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading)
                , getString(R.string.lrv_load_end)
                , getString(R.string.lrv_load_fail));
    }
}
