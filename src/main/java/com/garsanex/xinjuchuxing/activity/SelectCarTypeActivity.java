/*
 * Shows a list of car types fetched from the server and returns the tapped row's index to the
 * calling screen. initLayout sets the content view and binds the views. initViews builds the
 * adapter chain and then triggers a refresh, whose listener sends the request. The request's
 * callback either fills the adapter or swaps the list for the empty layout. The result intent
 * carries the position as a string under the key "position".
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.CarTypeListAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.SelectCarRequest;
import com.garsanex.xinjuchuxing.net.result.CallMessage;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectCarTypeActivity extends BaseActivity {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;


    private CarTypeListAdapter carTypeAdapter;

    private LRecyclerViewAdapter wrapAdapter;

    private List<CallMessage.TypeNameBean> typeNames;

    private int page;
    @BindView(R.id.ll_no_type)
    LinearLayout noTypeView;

    /**
     * Requests the brand list for the city area id stored in preferences, or 3 when none is
     * stored, along with ServerApi's user id and token; the result arrives only through the
     * callback, not as a return value.
     */
    private void loadCarTypes() {
        SelectCarRequest request=new SelectCarRequest(ServerApi.USER_ID,ServerApi.TOKEN,preferences.getInt(AppConstants.cityAreaIdKey,3)+"");

        netManager.getData(ServerApi.Api.GET_BRANDLIST, request, new JsonCallback<CallMessage>(CallMessage.class) {
            @Override
            public void onSuccess(CallMessage jsonObj, Call call, Response response) {
                // A null body, a null list and an empty list are handled alike: the list is hidden
                // and the no-type layout is shown. Every branch calls refreshComplete so the
                // refresh started by refresh() is ended.
                if (jsonObj == null || jsonObj.getTypeName() == null || jsonObj.getTypeName().size() == 0) {
                    mRvList.setVisibility(View.GONE);
                    noTypeView.setVisibility(View.VISIBLE);
                    mRvList.refreshComplete(10);
                } else {
                    mRvList.setVisibility(View.VISIBLE);
                    noTypeView.setVisibility(View.GONE);
                    // Each successful load replaces the adapter's data wholesale rather than
                    // appending to it.
                    typeNames = jsonObj.getTypeName();
                    carTypeAdapter.setData(typeNames);
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void onErrors(String errCode, String errMessage) {
                mRvList.setVisibility(View.GONE);
                noTypeView.setVisibility(View.VISIBLE);
                mRvList.refreshComplete(10);
                ToastUtils.show(SelectCarTypeActivity.this, errMessage);
            }
        });
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRvList.setLayoutManager(layoutManager);
        // The adapter is subclassed inline so that a tap ends the activity with RESULT_OK. The
        // position is stored as a string, so the caller must read it with getStringExtra and parse
        // it.
        carTypeAdapter = new CarTypeListAdapter() {
            @Override
            public void onCarTypeClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("position", "" + position);
                LogUtils.log("position:" + position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };


        wrapAdapter = new LRecyclerViewAdapter(carTypeAdapter);
        mRvList.setAdapter(wrapAdapter);
        // Load-more is turned off, so only a refresh triggers loading and the whole list comes
        // back in one request.
        mRvList.setLoadMoreEnabled(false);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadCarTypes();
            }
        });

        // refresh() fires the OnRefreshListener set above, which is how the first load happens. It
        // therefore has to follow setOnRefreshListener.
        mRvList.refresh();
    }


    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_select_cartype);
        // Binding needs setContentView to have run first, so that the ids in the @BindView
        // annotations can be found.
        ButterKnife.bind(this);
        initToolbar("车型选择");
    }
}
