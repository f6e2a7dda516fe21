/*
 * Shows a paged list of refund records from the server, with pull-to-refresh and load-more.
 * initLayout builds the toolbar and list and requests page 0, onResume resets pageIndex to 0 and
 * requests again, and the refresh and load-more listeners reset or advance pageIndex before
 * calling loadBackMoneyList. Each response either replaces the adapter's records for page 0 or
 * appends them for later pages. The LRecyclerView is then told how many items arrived so it can
 * end its refreshing or loading state. pageIndex is the shared cursor that all these paths read
 * and write.
 */
package com.garsanex.xinjuchuxing.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.RefundRecordAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetAuditListRequest;
import com.garsanex.xinjuchuxing.net.result.BackMoneyListBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import okhttp3.Call;
import okhttp3.Response;

public class BackMoneyListActivity extends BaseActivity {
    private LRecyclerView recyclerView;
    private RefundRecordAdapter adapter;
    private int pageIndex = 0;

    private void loadBackMoneyList(final int page) {
        // Every request shows the loading dialog, and both callbacks dismiss it, so each call
        // pairs one show with one dismiss.
        LoadingDialog.getInstance().show(this);
        //请求参数
        GetAuditListRequest request = new GetAuditListRequest(ServerApi.USER_ID, ServerApi.TOKEN, page);
        //网络请求
        netManager.getData(ServerApi.Api.BACK_MONEY_RESULT, request, new JsonCallback<BackMoneyListBean>(BackMoneyListBean.class) {
            @Override
            public void onSuccess(BackMoneyListBean bean, Call call, Response response) {
                LoadingDialog.getInstance().dismiss();
                // The captured page argument, not pageIndex, decides between replacing and
                // appending, so a response is handled as the page it asked for.
                if (page == 0) {
                    adapter.setRecords(bean.getData() == null ? new java.util.ArrayList<>() : bean.getData());
                    recyclerView.refreshComplete(bean.getData() == null ? 0 : bean.getData().size());//下拉刷新完成
                } else {
                    // For later pages, a null or empty list means there is nothing more, so the
                    // footer switches to its no-more state instead of appending.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        adapter.appendRecords(bean.getData());
                        recyclerView.refreshComplete(bean.getData().size());//刷新完成
                    } else {
                        recyclerView.setNoMore(true);
                    }
                }

            }

            @Override
            public void onErrors(String code, String message) {
                super.onErrors(code, message);
                LoadingDialog.getInstance().dismiss();
                // Undoes the increment made by onLoadMore so that a retry asks for the same page.
                // For example, a failed request for page 2 leaves pageIndex at 1, and the next
                // load-more asks for page 2 again. At 0 it stays 0.
                if (pageIndex >= 1) {
                    pageIndex = pageIndex - 1;
                } else {
                    pageIndex = 0;
                }
                // A fixed count of 10 is reported so the list still ends its refreshing or loading
                // state after a failure.
                recyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 makes each return to the screen reload the first page and replace the
        // list rather than append to it.
        pageIndex = 0;
        loadBackMoneyList(pageIndex);
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.backmoneylistactivity);
        // initToolbar sets a white status bar and the toolbar color first, and the following lines
        // replace both with bg_tuikuan_top, so this order must be kept.
        initToolbar("历史记录");
        titleView.setText("历史记录");
        ImageView iv_back = findViewById(R.id.back);
        ImageView iv_back_black = findViewById(R.id.back_black);
        iv_back.setVisibility(View.VISIBLE);
        iv_back_black.setVisibility(View.GONE);
        iv_back.setBackground(getResources().getDrawable(R.mipmap.backwhite));
        setStatusBarColor(getResources().getColor(R.color.bg_tuikuan_top), 0x42);// 设置状态栏
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_tuikuan_top));
        titleView.setTextColor(getResources().getColor(R.color.white));
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new RefundRecordAdapter();
        com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter refundRecordAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(refundRecordAdapter);
        loadBackMoneyList(pageIndex);
        recyclerView.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        recyclerView.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        recyclerView.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadBackMoneyList(pageIndex);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting; onErrors rolls this step back on failure.
                pageIndex++;
                loadBackMoneyList(pageIndex);
            }
        });
    }

    @Override
    public void initToolbar(String text) {
        setStatusBarColor(getResources().getColor(R.color.white), 0x42);// 设置状态栏
        toolbar = findViewById(R.id.rl_toolbar);
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.ll_image_back);
        backImage = findViewById(R.id.back);
        rightTextView = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.iv_right);

        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        backLayout.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        setTitleText(text);
    }

}
