/*
 * Paged list of the user's traffic violations with pull-to-refresh and load-more. The refresh
 * listener resets pageIndex to 0 and the load-more listener advances it, both calling loadList;
 * page 0 replaces the list or shows the no-data view, and later pages are appended to the list
 * held in listBean. initViews and onRestart both refresh the list, so it is reloaded each time the
 * screen is shown again.
 */
package com.garsanex.xinjuchuxing.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.TrafficListAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.PageRequest;
import com.garsanex.xinjuchuxing.net.result.TrafficListBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class TrafficViolationActivity extends BaseActivity {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    private TrafficListAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Result of the last page 0 load; later pages add their items to its data list, which the
     * adapter is then given.
     */
    private TrafficListBean listBean;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageIndex = 0;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_traffic_violation);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_traffic_violation));
        setToolbarColor(getResources().getColor(R.color.white));

        LinearLayoutManager manager = new
                LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        adapter = new TrafficListAdapter();
        // The inner adapter holds the rows; the list view is given the wrapper around it.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadList(pageIndex);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request; onErrors rolls it back if this page fails.
                pageIndex++;
                loadList(pageIndex);

            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string
                .lrv_load_end), getString(R.string
                .lrv_load_fail));//设置底部加载文字提示

    }

    @Override
    protected void initViews() {
        refreshList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshList();
    }


    public void refreshList() {
        mRvList.refresh();
    }

    /**
     * page is captured by the callback, so each reply is handled as the page it asked for even if
     * pageIndex has moved on.
     */
    private void loadList(final int page) {
        // The page number is sent as a string together with the user id and token.
        PageRequest pageRequest = new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                "" + page);
        netManager.getData(ServerApi.Api.GET_TRAFFIC_LIST, pageRequest, new
                JsonCallback<TrafficListBean>(TrafficListBean.class) {
                    @Override
                    public void onSuccess(TrafficListBean bean, Call call, Response response) {
                        // Page 0 starts over: an empty or missing result shows the no-data layout
                        // in place of the list.
                        if (page == 0) {
                            listBean = bean;
                            if (bean != null && bean.getData() != null && bean.getData().size() !=
                                    0) {
                                // 有数据

                                rlNoData.setVisibility(View.GONE);
                                mRvList.setVisibility(View.VISIBLE);
                                adapter.setDataList(bean
                                        .getData());
                            } else {
                                mRvList.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (bean != null && bean.getData() != null && bean.getData().size() !=
                                    0) {
                                // 有数据

                                listBean.getData().addAll(bean.getData());
                                adapter.setDataList(listBean.getData());
                            } else {
                                // An empty later page tells the list there is no more data.
                                mRvList.setNoMore(true);
                            }
                        }

                        // Called on success and on error alike, so the refresh or load-more state
                        // is ended either way.
                        mRvList.refreshComplete(10);
                    }

                    @Override
                    public void onErrors(String errCode, String errMsg) {
                        ToastUtils.show(TrafficViolationActivity.this, errMsg);
                        // Rolls back only a failed later page that is still the latest one asked
                        // for: page 3 failing sets pageIndex back to 2, so the next load-more asks
                        // for 3 again; after a refresh has reset it to 0, an older failure leaves
                        // it alone.
                        if (page > 0 && page == pageIndex) {
                            pageIndex = page - 1;
                        }
                        mRvList.refreshComplete(10);
                    }
                });
    }
}
