/*
 * Lets the user pick a location from a searchable list and hands the choice back to the caller.
 * The launching extras decide the mode. Without a mapSelector it searches branches through
 * COMPANY_GET_BRANCH_LIST using the passed branch, location, city, type and vehicle ids; with one
 * it searches shops through GET_SHOPLIST using the selector's filters. Both modes run a search
 * with empty text on open and a new search with the trimmed text on every edit, filling the shared
 * BranchSearchAdapter. Tapping a row returns its name, id and coordinates in a RESULT_OK intent
 * and finishes the activity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.BranchSearchAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetMapBranchRequest;
import com.garsanex.xinjuchuxing.net.request.GetSearchBrandRequest;
import com.garsanex.xinjuchuxing.net.result.FindBranchData;
import com.garsanex.xinjuchuxing.net.result.MapSelector;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FindBranchActivity extends BaseActivity {

    //搜索栏
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.lv_location)
    ListView mResultListView;
    private BranchSearchAdapter adapter;//适配器
    private String vehBranchId;
    private String branchLng;
    private String branchLat;
    private String branchType;
    private String branchCityId;
    private String publishVehId;
    /**
     * When non-null, it switches every search and every row pick to shop mode.
     */
    private MapSelector mapSelector;
    /**
     * True only until the first text change; after that, shop searches run without the loading
     * dialog. Branch searches never use it.
     */
    private boolean showProgress = true;


    @Override
    protected void initViews() {
        // getExtras is dereferenced directly, so the activity must be started with extras; missing
        // keys just leave the fields null.
        Bundle bundle = getIntent().getExtras();
        vehBranchId = bundle.getString("vehBranchId");
        branchLat = bundle.getString("branchLat");
        branchLng = bundle.getString("branchLng");
        branchType = bundle.getString("branchType");
        branchCityId = bundle.getString("branchCityId");
        publishVehId = bundle.getString("publishVehId");
        mapSelector = bundle.getParcelable("mapSelector");
        if (mapSelector == null) {
            setTitleText(getString(R.string.fb_text_findbranch));
            et_search.setHint(R.string.findbranch);
            // The first branch load sends an empty name filter.
            searchBranches(vehBranchId, branchLat, branchLng, branchCityId, branchType, "", publishVehId);
        } else {
            setTitleText(getString(R.string.fb_text_findshop));
            et_search.setHint(R.string.findbranch1);
            searchShops("");
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mysearch = s.toString();
                // Any edit, including clearing the box, turns off the loading dialog for later
                // shop searches and sends a request. Typing "abc" one key at a time sends three
                // requests: "a", "ab" and "abc".
                showProgress = false;
                //向服务器发送请求,请求数据
                if (mysearch == null) {
                    mIvSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    //显示打叉按钮
                    mIvSearchClear.setVisibility(View.VISIBLE);
                    if (mapSelector != null) {
                        searchShops(s.toString().trim());
                    } else {
                        searchBranches(vehBranchId, branchLat, branchLng, branchCityId, branchType, s.toString().trim(), publishVehId);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //内容为空,隐藏关闭按钮
                if (0 == s.length()) {
                    // Hides the clear icon once the field is empty, overriding the VISIBLE that
                    // onTextChanged set for the same edit.
                    mIvSearchClear.setVisibility(View.GONE);
                } else {
                    //显示打叉按钮
                    mIvSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shop rows supply getBranchId, getLat and getLng; branch rows supply
                // getVehBranchId, getBranchLat and getBranchLng. Either way the id is turned into
                // a string with String.valueOf.
                if (mapSelector != null) {
                    returnSelectedBranch(adapter.getItem(position).getBranchName(), String.valueOf(adapter.getItem(position).getBranchId()), adapter.getItem(position).getLat(), adapter.getItem(position).getLng());
                } else {
                    returnSelectedBranch(adapter.getItem(position).getBranchName(), String.valueOf(adapter.getItem(position).getVehBranchId()), adapter.getItem(position).getBranchLat(), adapter.getItem(position).getBranchLng());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_search_clear) {
            // Clearing the text fires the TextWatcher, which sends a new search with empty text
            // for the current mode.
            et_search.setText("");
            mIvSearchClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_find_branch);
        initToolbar(getString(R.string.fb_text_findbranch));
        ButterKnife.bind(this);
        mIvSearchClear.setOnClickListener(this);
        //设置适配器
        adapter = new BranchSearchAdapter(this, null);
        // The adapter starts with no data and is filled only through updateData in the search
        // callbacks.
        mResultListView.setAdapter(adapter);
    }

    public void searchShops(String query) {
        // The dialog is shown only while showProgress is still true, which holds only for the
        // first shop load.
        if (showProgress) {
            LoadingDialog.getInstance().show(this);
        }
        // All filter values come from mapSelector, so this method needs it non-null; query is the
        // trimmed search text or empty.
        GetMapBranchRequest request = new GetMapBranchRequest(mapSelector.getRentType(), mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType(), query);
        netManager.getData(ServerApi.Api.GET_SHOPLIST, request, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData dataBean, Call call, Response response) {
                // An empty or missing list shows emptyView. A non-empty list hides emptyView,
                // shows the list and is passed to updateData with true, where searchBranches
                // passes false.
                if (dataBean != null && dataBean.getData() != null) {
                    List<FindBranchData.DataBean> data = dataBean.getData();
                    if (data == null || data.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mResultListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultListView.setVisibility(View.VISIBLE);
                        adapter.updateData(data, true);
                    }
                }
                if (showProgress) {
                    LoadingDialog.getInstance().dismiss();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Errors dismiss the dialog under the same condition and show the server message.
                if (showProgress) {
                    LoadingDialog.getInstance().dismiss();
                }
                ToastUtils.show(FindBranchActivity.this, msg);
            }
        });
    }

    private void searchBranches(String vehBranchId, String branchLat, String branchLng, String branchCityId, String branchType, String name, String publishVehId) {
        // The request takes branchType before branchCityId, an order that differs from this
        // method's parameters.
        GetSearchBrandRequest request = new GetSearchBrandRequest(vehBranchId, branchLat, branchLng, branchType, branchCityId, name, publishVehId);
        netManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, request, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData dataBean, Call call, Response response) {
                // Handles empty and non-empty results the same way as searchShops, but shows no
                // loading dialog; errors only show a toast.
                List<FindBranchData.DataBean> data = dataBean.getData();
                if (data == null || data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.VISIBLE);
                    adapter.updateData(data, false);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(FindBranchActivity.this, msg);
            }
        });
    }

    /**
     * The name goes under AppConstants.findBranchKey, while id and coordinates use literal keys. All
     * four are strings, so a caller must read branchId as a string.
     */
    private void returnSelectedBranch(String branchName, String branchId, String branchLat, String branchLng) {
        Intent data = new Intent();
        data.putExtra(AppConstants.findBranchKey, branchName);
        data.putExtra("branchId", branchId);
        data.putExtra("branchLat", branchLat);
        data.putExtra("branchLng", branchLng);
        setResult(RESULT_OK, data);
        finish();
    }
}
