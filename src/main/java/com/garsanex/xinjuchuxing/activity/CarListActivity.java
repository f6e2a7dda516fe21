/*
 * Shows a paged, pull-to-refresh list of rental cars and turns a tap into an order. initViews maps
 * the Rent_Type extra to a rent type code and calls the list's refresh. Refresh resets pageIndex
 * to 0 and load-more increments it; both call loadCars, which sends the saved map position and
 * city with the page and rent type. Page 0 replaces the list and switches the empty view, while
 * later pages append or mark the end. A tap passes the car's branch and ids to
 * OrderSubmitActivity, or opens LoginActivity when no user id is set.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.GetCarListRequest;
import com.garsanex.xinjuchuxing.net.result.CarListData;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 当前城市可租车辆的列表(按首页的租车方式 extra "Rent_Type"), 点一辆车去确认下单
 */
public class CarListActivity extends BaseActivity {

    private LRecyclerView carListView;
    private View emptyView;
    private CarAdapter carAdapter;
    /**
     * Backs the adapter. loadCars replaces or extends it, and the click handler reads it by the
     * holder's stored position.
     */
    private List<CarListData.DataBean> cars = new ArrayList<>();
    /**
     * The page last requested; onErrors rolls it back by one when that page fails.
     */
    private int pageIndex = 0;
    /** 租车方式: 0 时租, 1 日租, 2 月租, 13 门店日租 */
    private String rentType;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_car_list);
        initToolbar(getString(R.string.screens_car_list_title));
        setToolbarColor(getResources().getColor(R.color.white));

        emptyView = findViewById(R.id.rl_car_list_empty);
        carListView = findViewById(R.id.rv_car_list);
        carListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        carAdapter = new CarAdapter();
        carListView.setAdapter(new LRecyclerViewAdapter(carAdapter));
        carListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadCars(pageIndex);
            }
        });
        carListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadCars(pageIndex);
            }
        });
    }

    @Override
    protected void initViews() {
        // Any other value, including the empty default, selects 13.
        String type = getIntent().getExtras().getString("Rent_Type", "");
        switch (type) {
            case "time_rent":
                rentType = "0";
                break;
            case "day_rent":
                rentType = "1";
                break;
            case "month_rent":
                rentType = "2";
                break;
            default:
                rentType = "13";
                break;
        }
        carListView.refresh();
    }

    private void loadCars(final int page) {
        // The centre is sent as longitude then latitude from the saved map values; when neither is
        // saved it is a bare comma.
        String center = preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", "");
        // The city area id defaults to 3 when none was saved.
        String city = String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, 3));
        GetCarListRequest request = new GetCarListRequest("0", "10000", center, city, "", "", String.valueOf(page), rentType);
        netManager.getData(ServerApi.Api.GET_RENTCAR_LIST, request, new JsonCallback<CarListData>(CarListData.class) {
            @Override
            public void onSuccess(CarListData data, Call call, Response response) {
                // A null result, a null list and an empty list all count as no data.
                boolean hasData = data != null && data.getData() != null && data.getData().size() > 0;
                // The first page clears the old list even when it comes back empty, so a refresh
                // with no results shows the empty view instead of stale cars.
                if (page == 0) {
                    cars.clear();
                    if (hasData) {
                        cars.addAll(data.getData());
                    }
                    emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
                    carListView.setVisibility(hasData ? View.VISIBLE : View.GONE);
                } else if (hasData) {
                    cars.addAll(data.getData());
                } else {
                    // An empty later page leaves the list as it is and marks that there is nothing
                    // more to load.
                    carListView.setNoMore(true);
                }
                carAdapter.notifyDataSetChanged();
                // Called after both success and error, so the refresh or load-more state ends
                // either way.
                carListView.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String message) {
                // Only the newest page request rolls back. If page 3 fails while pageIndex is 3,
                // pageIndex returns to 2 and the next load-more asks for page 3 again; a failed
                // page 0 leaves it at 0.
                if (page > 0 && page == pageIndex) {
                    pageIndex--;
                }
                carListView.refreshComplete(10);
                ToastUtils.show(CarListActivity.this, message);
            }
        });
    }

    /**
     * 选车下单: 未登录先登录
     */
    private void onCarClick(CarListData.DataBean car) {
        // With an empty user id the tap only opens login; the chosen car is not kept.
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        // The car's branch is used as both the pickup and the return branch.
        bundle.putString("takeCar", car.getBranchName());
        bundle.putString("returnCar", car.getBranchName());
        bundle.putString("takeBranchId", car.getBranchId());
        bundle.putString("returnBranchId", car.getBranchId());
        bundle.putString("rentType", rentType);
        // Rent types 0, 1 and 2 send the vehicle and publish ids. Type 13 sends the company
        // vehicle type, company and shop ids instead, with the string ids parsed to int here.
        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
            bundle.putInt("vehId", Integer.parseInt(car.getVehId()));
            bundle.putInt("publishVehId", car.getPublishVehId());
        } else {
            bundle.putInt("companyVehTypeId", Integer.parseInt(car.getCompanyVehTypeId()));
            bundle.putInt("companyId", Integer.parseInt(car.getCompanyId()));
            bundle.putInt("shopId", car.getShopId());
        }
        openActivity(OrderSubmitActivity.class, bundle);
    }

    private class CarAdapter extends RecyclerView.Adapter<CarViewHolder> {

        @Override
        public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarViewHolder(LayoutInflater.from(CarListActivity.this).inflate(R.layout.item_rent_car, parent, false));
        }

        @Override
        public void onBindViewHolder(CarViewHolder holder, int position) {
            CarListData.DataBean car = cars.get(position);
            // Stored for the click listener, which is set only once, in the holder's constructor.
            holder.position = position;
            Glide.with(CarListActivity.this).load(car.getCarPhotoUrl()).into(holder.ivPhoto);
            holder.tvName.setText(car.getCarName());
            holder.tvVehNo.setText(car.getVehNo());
            holder.tvBranch.setText(car.getBranchName());
            holder.tvDistance.setText(getString(R.string.screens_car_list_distance, car.getDistance()));
            holder.tvPrice.setText(getString(R.string.screens_car_list_price, car.getPrice()));
        }

        @Override
        public int getItemCount() {
            return cars.size();
        }
    }

    private class CarViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView tvName;
        TextView tvVehNo;
        TextView tvBranch;
        TextView tvDistance;
        TextView tvPrice;
        /** 最近一次绑定的位置(列表外层还包着下拉刷新的头部, 不能用getAdapterPosition) */
        int position;

        CarViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_rent_car_photo);
            tvName = itemView.findViewById(R.id.tv_rent_car_name);
            tvVehNo = itemView.findViewById(R.id.tv_rent_car_veh_no);
            tvBranch = itemView.findViewById(R.id.tv_rent_car_branch);
            tvDistance = itemView.findViewById(R.id.tv_rent_car_distance);
            tvPrice = itemView.findViewById(R.id.tv_rent_car_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the car at the position last bound, so a listener set once at creation
                    // follows the holder as it is rebound.
                    onCarClick(cars.get(position));
                }
            });
        }
    }
}
