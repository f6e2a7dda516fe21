/*
 * Lists rental branches for a city as two linked lists, one of regions and one of branches with
 * pinned headers. initViews reads the city and fallback coordinates from the intent, then a
 * one-shot location request supplies the real position. loadBranches sends the request, and
 * showBranches fills the shared branch list that both adapters read. Scrolling the branch list
 * highlights its region, and tapping a region scrolls the branch list to that region's header.
 */
package com.garsanex.xinjuchuxing.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import base.common.util.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.adapter.BranchPinnedAdapter;
import com.garsanex.xinjuchuxing.adapter.BranchRegionAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.SelectBranchRequest;
import com.garsanex.xinjuchuxing.net.result.SelectBranchBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class SelectBranchListActivity extends BaseActivity {
    @BindView(R.id.list_view_category)
    ListView mListViewCategory;
    @BindView(R.id.list_view_address)
    PinnedHeaderListView mListViewAddress;
    /**
     * Both adapters are built on this one list, so clearing and refilling it followed by
     * notifyDataSetChanged updates both views.
     */
    private List<SelectBranchBean.DataBean> branches = new ArrayList<>();

    private BranchPinnedAdapter addressAdapter;
    private BranchRegionAdapter categoryAdapter;
    /**
     * Set just before a region tap scrolls the branch list, so the scroll event that follows does
     * not re-check a region from the scroll position.
     */
    private boolean ignoreScroll;
    private String cityId;
    private String lat, lng;
    private LocationHelper locationHelper;

    /**
     * Whichever location callback fires first loads the branches and stops locating. A success
     * overwrites lng and lat with the device position, and a failure falls back to the values read
     * in initViews.
     */
    private void locateAndLoadBranches() {
        locationHelper = LocationHelper.getInstance(SelectBranchListActivity.this);
        locationHelper.startLocation();//开启定位
        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationFailed() {
                //定位失败，使用地图选点中心点
                locationHelper.stopLocation();
                // This load is posted through the application object and does not run inline
                // inside the failure callback.
                RentalApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        loadBranches(lng, lat);
                    }
                });
            }
            @Override
            public void onLocationSuccess(LocationInfo regeocodeAddress) {
                lng = String.valueOf(regeocodeAddress.longitude);
                lat = String.valueOf(regeocodeAddress.latitude);
                loadBranches(lng, lat);
                locationHelper.stopLocation();//关闭定位
            }
            @Override
            public void onLocationChanged(LocationInfo regeocodeAddress) {
                LogUtils.debug("onRegecodeGet方法" + regeocodeAddress.getAddress() + "    " + regeocodeAddress.getCity());
            }
        });
    }

    @Override
    protected void initViews() {
        initToolbar("");
        cityId = getIntent().getExtras().getString("cityId", "");
        // The intent's coordinates win, then the map position saved in preferences, then an empty
        // string. These are the values a failed location request uses.
        lat = getIntent().getExtras().getString("lat", preferences.getString("map_lat", ""));
        lng = getIntent().getExtras().getString("lng", preferences.getString("map_lng", ""));
        locateAndLoadBranches();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_select_dot);
        ButterKnife.bind(this);
    }

    private void loadBranches(String lng, String lat) {
        // The method takes longitude before latitude, and the request receives them in that same
        // order after the city id.
        SelectBranchRequest request = new SelectBranchRequest(ServerApi.USER_ID, ServerApi.TOKEN, cityId, lng, lat);
        netManager.getData(ServerApi.Api.GET_LONG_RENT_DOT_LIST_URL, request, new JsonCallback<SelectBranchBean>(SelectBranchBean.class) {
            @Override
            public void onSuccess( SelectBranchBean o,  Call call,  Response response) {
                showBranches(o);
            }

            // A failed request leaves the lists as they were and shows nothing.
            @Override
            public void onErrors( String code,  String message) {

            }
        });
    }

    private void showBranches(SelectBranchBean branchBean) {
        branches.clear();
        branches.addAll(branchBean.getData());
        // The adapters are created only on the first load. Later loads reuse them over the
        // refilled shared list.
        if (categoryAdapter == null) {
            categoryAdapter = new BranchRegionAdapter(SelectBranchListActivity.this, branches);
        }
        mListViewCategory.setAdapter(categoryAdapter);
        mListViewCategory.setSelection(0);
        categoryAdapter.notifyDataSetChanged();


        if (addressAdapter == null) {
            addressAdapter = new BranchPinnedAdapter(SelectBranchListActivity.this, branches,cityId);
        }
        mListViewAddress.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();


        mListViewAddress.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (ignoreScroll) {
                    ignoreScroll = false;
                } else {
                    // The adapter maps the first visible row to its section, so the region list
                    // follows whatever part of the branch list is on screen.
                    int index = addressAdapter.getSectionForPosition(firstVisibleItem);
                    mListViewCategory.setItemChecked(index, true);
                }
            }
        });

        mListViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target row counts each earlier section's branches plus one row for its
                // header. With sections of 3 and 2 branches, tapping region 2 gives (3+1)+(2+1)=7,
                // the header row of the third section.
                int moveToPosition = 0;
                for (int i = 0; i < position; i++) {
                    moveToPosition += (addressAdapter.getCountForSection(i) + 1);
                }
                ignoreScroll = true;
                mListViewAddress.setSelection(moveToPosition);
            }
        });
    }

}
