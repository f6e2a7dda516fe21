/*
 * Shows a paged list of long-rent cars for one branch and, when the user taps one, sends that car
 * to the server as the chosen car. initViews hands the shared cars list to the adapter, requests
 * the first page, and wires pull gestures that change pageIndex before calling loadCars again.
 * loadCars and saveCarInfo both send their requests through netManager, and their callbacks
 * read the fields as they are when the reply arrives. The three view fields are assigned by
 * SelectCarFragment$$ViewBinder.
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
 * Silences the lint check that fires because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class SelectCarFragment extends BaseFragment {

    @BindView(R.id.list_view_car)
    ListView mListViewCar;
    @BindView(R.id.swipy_layout)
    SwipyRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_empty)
    LinearLayout mLayoutEmpty;

    /**
     * The adapter is built over this same list instance, so rows only change here and then appear
     * after notifyDataSetChanged.
     */
    private List<SelectCarBean.DataBean> cars = new ArrayList<>();

    private SelectCarAdapter adapter;

    /**
     * Zero-based page number sent with each list request: a pull-down sets it to 0 and each
     * pull-up adds one.
     */
    private int pageIndex = 0;

    /**
     * Sent with every save request; nothing in this class changes it.
     */
    private String carTypeCode = "AA";

    /**
     * This field and the three below come only from the constructor. branchCode goes into both
     * requests, rentDays and pickupDate only into the save request, and returnDate only into the
     * list request.
     */
    private String branchCode;

    private int rentDays;

    private String pickupDate;

    private String returnDate;

    public SelectCarFragment(int type, String branchCode, int rentDays, String pickupDate, String returnDate) {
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

        // The adapter reads rows straight from cars. Its third argument is 2 here and 1 in
        // SelectCarTypeFragment.
        adapter = new SelectCarAdapter(getActivity(), cars, 2);
        mListViewCar.setAdapter(adapter);

        // The first page is requested before the listeners are attached, with pageIndex still 0.
        loadCars();

        // Pulling down reloads the first page, pulling up loads the next one
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        pageIndex = 0;
                        loadCars();
                        break;
                    case BOTTOM:
                        // Example: after two pull-ups pageIndex is 2, so page 2 is requested and
                        // its rows are appended after the rows already shown.
                        pageIndex++;
                        loadCars();
                        break;
                }
            }
        });

        mListViewCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cars directly because the adapter was built over the same
                // list.
                SelectCarBean.DataBean data = cars.get(position);
                saveCarInfo(data);
            }
        });
    }

    private void loadCars() {
        // The page number comes from pageIndex at the moment this call is made. The last argument
        // is "A" here and "B" in SelectCarTypeFragment.
        LongRentCarRequest request = new LongRentCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, returnDate, branchCode, pageIndex, "A");
        netManager.getData(ServerApi.Api.GET_LONG_RENT_CAR_LIST_URL, request, new JsonCallback<SelectCarBean>(SelectCarBean.class) {
            @Override
            public void onSuccess(SelectCarBean dataResponse, Call call, Response response) {
                // A null or empty reply shows the empty layout only on page 0. On a later page it
                // leaves the rows as they were: for example, an empty page 3 keeps the rows from
                // pages 0 to 2.
                if (dataResponse == null || dataResponse.getData().size() == 0) {
                    if (pageIndex == 0) {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Old rows are cleared only when a non-empty first page has arrived, so a
                    // pull-down that comes back empty or fails leaves the earlier rows on screen.
                    mLayoutEmpty.setVisibility(View.GONE);
                    if (pageIndex == 0) {
                        cars.clear();
                    }
                    cars.addAll(dataResponse.getData());
                }

                // This runs in both branches, so the spinner stops even when no rows were added.
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.showToast(getActivity(), message);
                if (pageIndex > 0) {
                    pageIndex--;
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void saveCarInfo(SelectCarBean.DataBean data) {
        // The vehicle publish id and company vehicle type id are turned into strings with
        // String.valueOf before being sent together with branchCode, rentDays, pickupDate and
        // carTypeCode.
        SaveCarInfoRequest request = new SaveCarInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchCode, String.valueOf(data.getVehiclePublishId()), String.valueOf(data.getCompanyVehicleTypeId()), rentDays, pickupDate, carTypeCode);
        netManager.getData(ServerApi.Api.SAVE_CAR_INFO_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object dataResponse, Call call, Response response) {
                ToastUtils.showToast(getActivity(), getMessage());

                // After a successful save, four activities are finished through the shared
                // ActivityStack. This toast is shown before them, while SelectCarTypeFragment
                // shows its toast after them.
                ActivityStack.getInstance().finishActivity(SelectCarActivity.class);
                ActivityStack.getInstance().finishActivity(SelectBranchListActivity.class);
                ActivityStack.getInstance().finishActivity(SendCarSearchActivity.class);
                ActivityStack.getInstance().finishActivity(SendCarBranchActivity.class);
            }

            @Override
            public void onErrors(String code, String message) {
                // On failure no activity is finished and the list stays as it is, so the user can
                // tap a car again.
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }


}
