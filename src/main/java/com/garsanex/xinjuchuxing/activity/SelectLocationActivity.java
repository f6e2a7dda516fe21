/*
 * Lets the user search places by keyword and returns the chosen place's name, coordinates and city
 * to the caller. initViews reads the launch extras, runs a first search for the current city, and
 * searches again on every text change. searchCity hands the keyword to PlaceSearcher, whose tip or
 * POI callback feeds showResults and then the list adapter. Tapping a row ends through
 * finishWithLocation, while Back ends with only a "keyDown" flag.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.garsanex.dependencieslib.map.callback.SearchCallback;
import com.garsanex.dependencieslib.map.search.PlaceSearcher;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.CitySearchAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.ResultCity;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends BaseActivity {


    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.iv_search_clear)
    ImageView iv_search_clear;


    private CitySearchAdapter resultAdapter;
    private PlaceSearcher placeSearcher;
    /**
     * When cityName is non-empty it scopes every search. currentCity is the keyword used for the
     * first search and for the search after clearing.
     */
    private String cityName;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.lv_location)
    ListView mResultListView;

    private ArrayList<ResultCity> poiResults;
    private ArrayList<ResultCity> tipResults;
    private String currentCity;

    @Override
    protected void initViews() {


        placeSearcher = PlaceSearcher.getInstance();

        // The caller must supply an extras bundle. locationCity seeds the first search, hint fills
        // the search box, and cityName scopes the searches.
        Bundle bundle = getIntent().getExtras();

        currentCity = bundle.getString("locationCity");
        double latitue = bundle.getDouble("latitue");
        double longitude = bundle.getDouble("longitude");
        String hint = bundle.getString("hint");
        cityName = bundle.getString("cityName");



        et_search.setHint(hint);
        // The first search passes canDis false, so the clear button stays hidden until the user
        // types.
        searchCity(currentCity,0,0,false);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new search with the trimmed text. An empty field falls
                // into searchCity's empty branch, which hides the list.
                String key = s.toString().trim();

                searchCity(key, 0, 0, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's ResultCity supplies the name, latitude, longitude and city that
                // are returned to the caller.
                finishWithLocation(resultAdapter.getItem(position).getCityName(), resultAdapter.getItem(position).getLat(), resultAdapter.getItem(position).getLng(),resultAdapter.getItem(position).cityName);


            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_search_clear:
                // setText("") also fires onTextChanged with empty text, which hides the list. The
                // following search for currentCity shows it again with the clear button hidden.
                et_search.setText("");
                iv_search_clear.setVisibility(View.GONE);
                searchCity(currentCity,0,0,false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns RESULT_OK with keyDown set to true and no location extras, so the caller
        // must check that flag before reading select_location.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.putExtra("keyDown", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_selectlocation);
        setStatusBar(this, 66, null);
        ButterKnife.bind(this);
        iv_search_clear.setOnClickListener(this);
        resultAdapter = new CitySearchAdapter(this, null);
        mResultListView.setAdapter(resultAdapter);
    }

    private void searchCity(String searchString, double latitue, double longitude, boolean canDis) {

        // A null or empty keyword hides the clear button, the empty view and the list without
        // searching.
        if (TextUtils.isEmpty(searchString)) {


            iv_search_clear.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);

        } else {
            if (canDis) {
                iv_search_clear.setVisibility(View.VISIBLE);
            } else {
                iv_search_clear.setVisibility(View.GONE);
            }

            mResultListView.setVisibility(View.VISIBLE);

            String city = "";

            if (!TextUtils.isEmpty(cityName)) {
                city = cityName;
            }

            // Results come back through either onTips or onPois. Each one passes its own list to
            // showResults and null for the other.
            placeSearcher.search(SelectLocationActivity.this, searchString, city, 0, new SearchCallback() {
                @Override
                public void onTips(List<Tip> tips) {

                    showResults(tipResults, null, tips);
                }

                @Override
                public void onPois(List<PoiItem> pois) {

                    showResults(poiResults, pois, null);
                }
            }, latitue, longitude);
        }
    }


    private void showResults(ArrayList<ResultCity> results, List<PoiItem> pois, List<Tip> tips) {

        // The passed list is cleared, or a new one is created, so each callback shows only its own
        // results.
        if (results == null) {
            results = new ArrayList<ResultCity>();
        } else {
            results.clear();
        }

        // A null pois means tip mode, and tips must then be non-null. A tip's address is its
        // district followed by its address. A POI's address is its province, plus the city when it
        // differs, followed by the snippet. For example, province "A" with city "A" gives
        // "A"+snippet, while city "B" gives "AB"+snippet.
        if (pois == null) {

            for (Tip tip : tips) {
                if (tip.getPoint() == null) {
                    continue;
                }
                results.add(new ResultCity(tip.getName(), tip.getDistrict() + tip.getAddress(), "", tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
            }
        } else {
            for (PoiItem poi : pois) {
                results.add(new ResultCity(poi.getTitle(), (poi.getProvinceName().equals(poi.getCityName()) ? poi.getProvinceName() : poi.getProvinceName() + poi.getCityName()) + poi.getSnippet(), "", poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
            }
        }

        // With no results only the empty view is shown, and the adapter keeps its previous rows.
        if (results == null || results.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultAdapter.updateData(results);
        }

    }


    /**
     * The caller reads the extras select_location, lat, lng and cityName.
     */
    private void finishWithLocation(String searchLocation, double lat, double lng,String city) {
        Intent data = new Intent();
        data.putExtra("select_location", searchLocation);
        data.putExtra("lat", lat);
        data.putExtra("lng", lng);
        data.putExtra("cityName", city);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
