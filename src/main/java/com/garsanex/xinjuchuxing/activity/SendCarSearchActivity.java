/*
 * Lets the user pick a delivery address from a list that starts with the addresses in the
 * launching intent and is replaced by place-search results as they type. Each text change runs
 * searchPlaces, whose callbacks clear and refill poiItems in place and then notify searchAdapter,
 * so taps index into the same list the adapter was built with. Tapping a row tests its point
 * against every polygon and circle area from the intent. Inside any area, use-car type 1 opens
 * SelectCarActivity with the address title and any other type saves the address through the
 * server; outside all areas only a toast is shown.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.garsanex.dependencieslib.map.callback.SearchCallback;
import com.garsanex.dependencieslib.map.search.PlaceSearcher;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.SearchAddressAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.SaveLongReturnAddressRequest;
import com.garsanex.xinjuchuxing.net.result.CircleBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SendCarSearchActivity extends BaseActivity {
    /**
     * Built in initViews around poiItems, so it must exist before any search callback calls
     * notifyDataSetChanged on it.
     */
    private SearchAddressAdapter searchAdapter;
    /**
     * Replaced by the intent's addressList in initViews, and afterwards only cleared and refilled,
     * never reassigned, so the click listener's row position indexes straight into it.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    private PlaceSearcher placeSearcher;

    //用车区域
    private List<List<LatLng>> polygonAreas = new ArrayList<>();
    /**
     * Circular areas from the intent; a point counts as inside when its straight-line distance to
     * the centre is no more than the radius.
     */
    private List<CircleBean> circleAreas = new ArrayList<>();
    /**
     * Used only as the map argument to CommonUtils.polygonCon in the area test; it is assigned at
     * the end of initViews, before any row can be tapped.
     */
    private AMap map;
    private TextureMapView mapView;
    private int useCarType = 1;// 用车类型： 1-立即用车； 2-长租
    /**
     * Order number sent with a saved address when useCarType is not 1; an empty string when the
     * intent carries none.
     */
    private String orderNo;

    @BindView(R.id.et_search)
    EditText mEditBtnSearch;

    @BindView(R.id.tv_cancel)
    TextView mTextBtnCancel;
    @BindView(R.id.list_view_address)
    ListView mListViewAddress;

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_send_car_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        placeSearcher = PlaceSearcher.getInstance();
        Bundle bundle = getIntent().getExtras();
        // All five values come from the intent's extras bundle, which must be present;
        // use_car_type falls back to 1 and orderNo to an empty string.
        poiItems = bundle.getParcelableArrayList("addressList");
        for (Bundle polygon : bundle.<Bundle>getParcelableArrayList("senceList")) {
            polygonAreas.add(polygon.<LatLng>getParcelableArrayList("polygon"));
        }
        circleAreas = bundle.getParcelableArrayList("circleList");
        useCarType = bundle.getInt("use_car_type", 1);
        orderNo = bundle.getString("orderNo", "");
        searchAdapter = new SearchAddressAdapter(this, poiItems);
        mListViewAddress.setAdapter(searchAdapter);


        mListViewAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断poi搜索得地址是否在运营范围内
                LatLng latLng = new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude());

                // Polygons are tested first and the loop stops at the first one containing the
                // point; the circle loop below only ever sets the flag to true, so a polygon hit
                // is never undone. Example: a point 800 m from a circle centre with radius 1000
                // passes even if every polygon test failed.
                boolean isInArea = false;
                for (List<LatLng> polygonArea : polygonAreas) {
                    isInArea = CommonUtils.polygonCon(map, polygonArea, latLng);
                    if (isInArea) {
                        break;
                    }
                }

                for (CircleBean area : circleAreas) {
                    LatLng mapLatLng = area.getLatLng();
                    double radius = area.getRadiu();
                    double distance = AMapUtils.calculateLineDistance(mapLatLng, latLng);

                    if (distance <= radius) {
                        isInArea = true;
                        break;
                    }
                }

                if (isInArea) {
                    if (useCarType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        // The city area id from shared preferences, default 3, is passed on as a
                        // string.
                        bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(SendCarSearchActivity.this, AppConstants.cityAreaIdKey, 3)));
                        bundle.putInt("isSendCar", 1);
                        bundle.putString("sendCarAddress", poiItems.get(position).getTitle());
                        openActivity(SelectCarActivity.class, bundle);
                    } else {
                        // Any use-car type other than 1 saves the address against orderNo instead
                        // of choosing a car.
                        saveLongReturnAddress(poiItems.get(position));
                    }
                } else {
                    ToastUtils.show(SendCarSearchActivity.this, "暂不支持电子围栏外地点");
                }

            }
        });

        mTextBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEditBtnSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strSearch = s.toString().trim();
                // Every typed search passes latitude and longitude 0, 0.
                searchPlaces(strSearch, 0, 0);
            }
        });

        mapView = new TextureMapView(this, new AMapOptions()
                .tiltGesturesEnabled(false));
        map = mapView.getMap();
    }


    private void searchPlaces(String strSearch, final double lat, double lon) {
        // Empty or whitespace-only input clears the rows and skips the search.
        if (TextUtils.isEmpty(strSearch)) {
            clearSearchResults();
            return;
        }

        // When CommonUtils.isCanSearch refuses, nothing is requested and the current rows stay as
        // they are.
        if (!CommonUtils.isCanSearch()) return;

        // The city name saved in preferences, or an empty string if none is saved, is passed to
        // the search.
        placeSearcher.search(this, strSearch, (String) SharedPreferencesUtils.get(this, AppConstants.cityNameKey, ""), 0, new SearchCallback() {
            @Override
            public void onTips(List<Tip> tipList) {
                poiItems.clear();
                for (Tip tip : tipList) {
                    // Each tip with a point becomes a row built from its point, name and district.
                    if (tip.getPoint() == null) {
                        continue;
                    }
                    PoiItem poiItem = new PoiItem("", tip.getPoint(), tip.getName(), tip.getDistrict());
                    poiItems.add(poiItem);
                }
                searchAdapter.notifyDataSetChanged();

                // Results can arrive after the user has emptied the field; the rows just filled
                // are then cleared again so no stale list stays visible.
                if (TextUtils.isEmpty(mEditBtnSearch.getText().toString().trim())) {
                    clearSearchResults();
                }
            }

            /**
             * 搜索附近地址回调
             *
             * @param poiItemList
             */
            @Override
            public void onPois(List<PoiItem> poiItemList) {
                poiItems.clear();
                poiItems.addAll(poiItemList);
                searchAdapter.notifyDataSetChanged();

                if (TextUtils.isEmpty(mEditBtnSearch.getText().toString().trim())) {
                    clearSearchResults();
                }
            }
        }, lat, lon);
    }


    /**
     * Empties the rows and refreshes the adapter; used both for empty input and for results that
     * arrive after the field was cleared.
     */
    private void clearSearchResults() {
        poiItems.clear();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 保存存车地址
     */
    private void saveLongReturnAddress(PoiItem poiItem) {
        // The request carries the user id and token from ServerApi, the order number from the
        // intent and only the POI title, not its coordinates.
        SaveLongReturnAddressRequest request = new SaveLongReturnAddressRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, poiItem.getTitle());
        netManager.getData(ServerApi.Api.SAVE_LONG_RETURN_ADDRESS_URL, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onErrors(String code, String message) {
                // On failure the server message is shown and this screen stays open, so another
                // row can be tried.
                ToastUtils.show(SendCarSearchActivity.this, message);
            }

            @Override
            public void onSuccess(Object data, Call call, Response response) {
                ToastUtils.show(SendCarSearchActivity.this, getMessage());
                // On success this screen closes and SendCarBranchActivity is finished through
                // ActivityStack too, so the user goes back past both screens.
                SendCarSearchActivity.this.finish();
                ActivityStack.getInstance().finishActivity(SendCarBranchActivity.class);
            }
        });
    }
}
