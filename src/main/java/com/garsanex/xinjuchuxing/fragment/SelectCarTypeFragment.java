/*
 * Lists the long-rent cars of one branch page by page, and when a car is tapped it saves that car
 * as the user's choice. initViews connects the adapter to the cars list, loads page 0 and
 * registers the refresh and item-click listeners. A pull down or up changes pageIndex before
 * loadCars runs, and the reply either replaces or extends cars. saveCarInfo finishes the selection
 * activities when the server accepts the choice.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import lib.common.util.ToastUtils;

import butterknife.BindView;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.SelectBranchListActivity;
import com.garsanex.xinjuchuxing.activity.SelectCarActivity;
import com.garsanex.xinjuchuxing.activity.SendCarBranchActivity;
import com.garsanex.xinjuchuxing.activity.SendCarSearchActivity;
import com.garsanex.xinjuchuxing.adapter.SelectCarAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.LongRentCarRequest;
import com.garsanex.xinjuchuxing.net.request.SaveCarInfoRequest;
import com.garsanex.xinjuchuxing.net.result.SelectCarBean;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Silences the lint check that fires because the fragment has no no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SelectCarTypeFragment extends BaseFragment {
    @BindView(R.id.list_view_car)
    ListView mListViewCar;
    @BindView(R.id.swipy_layout)
    SwipyRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_empty)
    LinearLayout mLayoutEmpty;

    /**
     * This is the adapter's backing list: it is filled in place and never replaced, so the adapter
     * keeps seeing it.
     */
    private List<SelectCarBean.DataBean> cars = new ArrayList<>();

    private SelectCarAdapter adapter;

    /**
     * Page requested by the next loadCars call. It goes back to 0 on a pull-down and goes up by
     * one on each pull-up.
     */
    private int pageIndex = 0;

    /**
     * Fixed by the constructor and used in both the list and save requests.
     */
    private String branchCode;

    private int rentDays;

    /**
     * Only the save request uses pickupDate, and only the list request uses returnDate.
     */
    private String pickupDate;

    private String returnDate;
    /**
     * Constant code sent with every save request.
     */
    private String carTypeCode = "AA";

    public SelectCarTypeFragment(int type, String branchCode, int rentDays, String pickupDate, String returnDate) {
        this.branchCode = branchCode;
        this.rentDays = rentDays;
        this.pickupDate = pickupDate;
        this.returnDate = returnDate;
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_select_car;
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);

        // The third argument is 1 here and 2 in SelectCarFragment. The adapter shares cars rather
        // than holding its own rows.
        adapter = new SelectCarAdapter(getActivity(), cars, 1);
        mListViewCar.setAdapter(adapter);

        // Requests page 0 once, before any gesture listener exists.
        loadCars();

        // Pulling down reloads the first page, pulling up loads the next one
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        // Example: after pages 0 and 1 have loaded, a pull-down sets pageIndex to
                        // 0, so the next non-empty reply replaces both pages.
                        pageIndex = 0;
                        loadCars();
                        break;
                    case BOTTOM:
                        pageIndex++;
                        loadCars();
                        break;
                }
            }
        });

        mListViewCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into cars because the ListView's adapter was built over
                // that list.
                SelectCarBean.DataBean data = cars.get(position);
                saveCarInfo(data);
            }
        });
    }

    private void loadCars() {
        // Sends "B" as the last argument, where SelectCarFragment sends "A". pageIndex is read at
        // send time.
        LongRentCarRequest request = new LongRentCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, returnDate, branchCode, pageIndex, "B");
        netManager.getData(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL, request, new JsonCallback<SelectCarBean>(SelectCarBean.class) {
            @Override
            public void onSuccess(SelectCarBean dataResponse, Call call, Response response) {
                // A null reply or an empty data list only matters on page 0, where the empty
                // layout is shown. An empty later page adds nothing.
                if (dataResponse == null || dataResponse.getData().size() == 0) {
                    if (pageIndex == 0) {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing happens only once fresh first-page rows are in hand, so the old
                    // rows stay visible until they can be replaced.
                    if (pageIndex == 0) {
                        cars.clear();
                    }
                    cars.addAll(dataResponse.getData());
                    mLayoutEmpty.setVisibility(View.GONE);
                }

                // Runs whether or not rows changed, so the refresh spinner always stops after a
                // successful reply.
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrors(String code, String message) {
                if (pageIndex > 0) {
                    pageIndex--;
                }
                ToastUtils.showToast(getActivity(), message);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void saveCarInfo(SelectCarBean.DataBean data) {
        // Both vehicle ids are sent as strings. The branch, day count, pickup date and carTypeCode
        // come from fields set at construction.
        SaveCarInfoRequest request = new SaveCarInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchCode, String.valueOf(data.getVehiclePublishId()), String.valueOf(data.getCompanyVehicleTypeId()), rentDays, pickupDate, carTypeCode);
        netManager.getData(ServerApi.Api.SAVE_CAR_INFO_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object dataResponse, Call call, Response response) {
                // Here the four activities are finished first and the toast is shown afterwards,
                // the opposite order to SelectCarFragment.
                ActivityStack.getInstance().finishActivity(SelectCarActivity.class);
                ActivityStack.getInstance().finishActivity(SelectBranchListActivity.class);
                ActivityStack.getInstance().finishActivity(SendCarSearchActivity.class);
                ActivityStack.getInstance().finishActivity(SendCarBranchActivity.class);

                ToastUtils.showToast(getActivity(), getMessage());
            }

            @Override
            public void onErrors(String code, String message) {
                // A failed save only shows the message, so the list and every activity stay open.
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }
}
