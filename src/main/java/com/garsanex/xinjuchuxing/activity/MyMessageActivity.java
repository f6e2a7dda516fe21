/*
 * Paged list of push messages. initLayout sets up the layout, the toolbar and an LRecyclerView
 * whose pull-to-refresh resets pageIndex to 0 and whose load-more adds one to it. Both listeners
 * call loadMessages, and initViews loads page 0 directly. Each response adds its items to the
 * shared messages list, which a page 0 response clears first, and the whole list is passed to the
 * adapter again. showLoadingDialog is shared between the delayed dialog task and the response
 * callbacks.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.MessageAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.PageRequest;
import com.garsanex.xinjuchuxing.net.result.Message;
import com.garsanex.xinjuchuxing.net.result.MessageListBean;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.tv_no_message)
    TextView mTvNoMessage;
    private LRecyclerViewAdapter wrapperAdapter;
    private MessageAdapter adapter;
    private List<Message> messages = new ArrayList<>();
    /**
     * Zero-based page number, sent to the server as a string.
     */
    private int pageIndex = 0;
    /**
     * Set back to true by each load, and to false when that request finishes within a second.
     */
    private boolean showLoadingDialog = true;

    @Override
    protected void initViews() {
        loadMessages(0);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        initToolbar("消息中心");
        setToolbarColor(getResources().getColor(R.color.white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);

        adapter = new MessageAdapter(this);
        // The adapter is wrapped so LRecyclerView can add its refresh header and load-more footer
        // around the message rows.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadMessages(pageIndex);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex += 1;
                loadMessages(pageIndex);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    public void loadMessages(final int page) {
        // Used by both callbacks to decide whether the dialog had time to appear.
        final long startTime = System.currentTimeMillis();
        showLoadingDialog = true;
        // The loading dialog only appears if the request takes longer than a second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog) {
                    LoadingDialog.getInstance().show(MyMessageActivity.this);
                }
            }
        }, 1000);
        // netManager is taken from BaseActivity, not set in this class.
        PageRequest pageRequest = new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(page));
        netManager.getData(ServerApi.Api.GET_PUSH_MESSAGE_LIST, pageRequest, new JsonCallback<MessageListBean>(MessageListBean.class) {
            @Override
            public void onSuccess(MessageListBean bean, Call call, Response response) {
                if (bean != null) {
                    if (bean.getData() != null) {
                        // An empty page 0 means there are no messages at all, so the list is
                        // cleared and hidden in favour of the empty text. An empty later page adds
                        // nothing and marks the list as having no more pages.
                        if (bean.getData().size() == 0) {
                            if (page == 0) {
                                messages.clear();
                                mRvList.setVisibility(View.GONE);
                                mTvNoMessage.setVisibility(View.VISIBLE);
                            } else {
                                mRvList.setVisibility(View.VISIBLE);
                                mTvNoMessage.setVisibility(View.GONE);
                                messages.addAll(bean.getData());
                                adapter.setMessages(messages);
                                mRvList.setNoMore(true);
                            }
                        } else {
                            mRvList.setVisibility(View.VISIBLE);
                            mTvNoMessage.setVisibility(View.GONE);
                            // Only a page 0 response replaces the list. Any other page appends, so
                            // refreshing after several load-mores starts again from the first
                            // page.
                            if (page == 0) {
                                messages.clear();
                            }
                            messages.addAll(bean.getData());
                            adapter.setMessages(messages);
                        }
                    }
                }
                // Called with 10 on both the success and the error path, whatever the response
                // held.
                mRvList.refreshComplete(10);

                // Example: a reply after 400 ms sets the flag to false, so the task due at 1000 ms
                // shows nothing. A reply after 1500 ms comes after the dialog has appeared, so it
                // is hidden here.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoadingDialog = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(MyMessageActivity.this);
                }
            }

            @Override
            public void onErrors(String error_code, String msg) {
                // An error hides the list and shows the empty text only when no messages are
                // loaded yet.
                if (messages.isEmpty()) {
                    mRvList.setVisibility(View.GONE);
                    mTvNoMessage.setVisibility(View.VISIBLE);
                }
                if (page > 0 && page == pageIndex) {
                    pageIndex = page - 1;
                }
                ToastUtils.show(MyMessageActivity.this, msg);
                mRvList.refreshComplete(10);
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoadingDialog = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(MyMessageActivity.this);
                }
            }
        });

    }
}
