/*
 * Lets the user pick a city from an indexed list, a keyword search or the current location, and
 * returns the choice to the caller. initCityAdapters loads the cities and builds both adapters,
 * and initViews2 then hands those adapters to the list views, so it must run second. initViews
 * also starts a location request, and its outcome is pushed into the list adapter as a state code.
 * A tap on a list city or on a search result goes through pickCity, which moves the city to the
 * newest slot of a five-entry history in preferences and finishes with the name as the result.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.common.util.LogUtils;
import base.common.utils.PrefsUtils;

import com.garsanex.dependencieslib.location.bean.LocationInfo;
import com.garsanex.dependencieslib.location.listener.LocationListener;
import com.garsanex.dependencieslib.location.client.LocationHelper;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.view.citypicker.view.SideLetterBar;
import com.garsanex.xinjuchuxing.view.citylist.adapter.CityListAdapter;
import com.garsanex.xinjuchuxing.view.citylist.adapter.SearchResultAdapter;
import com.garsanex.xinjuchuxing.view.citylist.db.CityCodeResolver;
import com.garsanex.xinjuchuxing.view.citylist.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */

public class CityLocationActivity extends BaseActivity {

    private EditText etSearch;

    private TextView tvCancel;
    private ImageView ivSearchClear;
    //显示城市列表
    private ListView listAllCity;
    private ListView listSearchResult;
    private ViewGroup emptyView;

    /**
     * The full city list, read once from the resolver; it backs cityListAdapter.
     */
    private List<CityInfo> cities;
    //城市分类适配器
    private CityListAdapter cityListAdapter;
    //城市搜索适配器
    private SearchResultAdapter searchResultAdapter;
    private SideLetterBar sideLetterBar;
    /**
     * Also queried on every change to the search text, so it must be initialised before the search
     * box can fire.
     */
    private CityCodeResolver cityDataManager;

    /**
     * Stays null until startLocation first runs; onDestroy relies on that to decide whether a stop
     * is needed.
     */
    private LocationHelper locationHelper = null;

    /**
     * Builds the city data and both adapters; initViews2 needs them already built. The search
     * adapter starts with null data and is filled only by changeData after a search that finds
     * something.
     */
    private void initCityAdapters() {

        cityDataManager = new CityCodeResolver(this);
        // init() comes before getAllCities so the resolver's data is ready when the list is read.
        cityDataManager.init();
        cities = cityDataManager.getAllCities();

        cityListAdapter = new CityListAdapter(this, cities);
        cityListAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String city) {
                pickCity(city);
            }

            @Override
            public void onLocateClick() {
                LogUtils.log("onLocateClick---\u91cd\u65b0\u5b9a\u4f4d...");
                //重新定位
                cityListAdapter.updateLocateState(111, null);

                startLocation();
            }
        });
        searchResultAdapter = new SearchResultAdapter(this, null);
    }


    private void initViews2() {
        listAllCity = findViewById(R.id.listview_all_city);

        listAllCity.setAdapter(cityListAdapter);

        TextView tvLetterOverlay = findViewById(R.id.tv_letter_overlay);
        sideLetterBar = findViewById(R.id.side_letter_bar);
        sideLetterBar.setOverlay(tvLetterOverlay);

        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched index letter to the adapter row where that letter's group
                // starts, then scrolls the list there.
                int position = cityListAdapter.getLetterPosition(letter);
                listAllCity.setSelection(position);
            }
        });

        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon, the empty view and the result list, which
                // leaves the full list visible; any other text runs a resolver search. These views
                // are assigned further down this method, so that must happen before the first text
                // change.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listSearchResult.setVisibility(View.GONE);

                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    listSearchResult.setVisibility(View.VISIBLE);

                    List<CityInfo> result = cityDataManager.searchCity(keyword);
                    // When nothing matches, only the empty view is shown and the adapter's data is
                    // left unchanged.
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchResultAdapter.changeData(result);
                    }
                }
            }
        });
        emptyView = findViewById(R.id.empty_view);
        listSearchResult = findViewById(R.id.listview_search_result);
        listSearchResult.setAdapter(searchResultAdapter);
        listSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the search adapter's current data, so the name picked
                // is the row the user tapped.
                String cityName = searchResultAdapter.getItem(position).getName();
                pickCity(cityName);
            }
        });
        ivSearchClear = findViewById(R.id.iv_search_clear);
        tvCancel = findViewById(R.id.tv_cancel);
        ivSearchClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The listener is attached right after the request starts. Each outcome updates the
        // adapter and then stops the request, and onLocationChanged only logs.
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {
                LogUtils.log("city1----"+locationInfo.toString());
            }

            // Success passes state 888 with the located city; failure passes 666 with no city.
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                //定位成功
                cityListAdapter.updateLocateState(888, locationInfo.city);

                locationHelper.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                //定位失败
                cityListAdapter.updateLocateState(666, null);
                locationHelper.stopLocation();

            }
        });
    }

    @Override
    protected void initViews() {
        initViews2();
        startLocation();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text also fires the watcher, which hides the same three views.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listSearchResult.setVisibility(View.GONE);
                break;

            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A stop is only needed if startLocation ever ran.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_citylocation);
        setStatusBarColor(getResources().getColor(R.color.white), 66);
        initCityAdapters();
    }

    /**
     * History is kept in the keys historyCity0 to historyCity4, oldest first. Only non-empty slots
     * are read, in order, so gaps close up. A city already present moves to the end; otherwise a
     * full list drops its oldest entry. Example: from [A,B,C,D,E], picking C gives [A,B,D,E,C] and
     * picking F gives [B,C,D,E,F].
     */
    private void pickCity(final String city) {
        ArrayList<String> historyList = new ArrayList<>();

        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < 5; i++) {
            String historyCity = preferences.getString("historyCity" + i, "");
            if (!TextUtils.isEmpty(historyCity)) {
                historyList.add(historyCity);
            }
        }
        if (historyList.contains(city)) {
            historyList.remove(historyList.indexOf(city));
        } else {
            if (historyList.size() == 5) {
                historyList.remove(0);
            }
        }

        historyList.add(city);

        for (int i = 0; i < 5; i++) {
            // All five slots are rewritten and those past the list's end get an empty string, so a
            // shorter list erases older leftovers.
            editor.putString("historyCity" + i, i > historyList.size() - 1 ? "" : historyList.get(i));
        }
        PrefsUtils.apply(editor);
        // The chosen name goes back to the caller under "picked_city" with RESULT_OK.
        Intent data = new Intent();
        data.putExtra("picked_city", city);
        setResult(RESULT_OK, data);
        finish();
    }
}
