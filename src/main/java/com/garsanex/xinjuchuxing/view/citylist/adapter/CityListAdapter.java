/*
 * Drives the city picker list: row 0 shows the location result, an optional second row shows up to
 * five recently picked cities read from preferences at construction, and the remaining rows are
 * the cities in the order given. Positions map to cities by subtracting the header count, and the
 * side letter bar jumps through getLetterPosition. Clicks go to an OnCityClickListener;
 * updateLocateState redraws the first row.
 */
package com.garsanex.xinjuchuxing.view.citylist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.view.citylist.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择列表: 第一行是定位城市(定位中/定位失败点击重新定位/定位到的城市),
 * 有记录时第二行是最近选过的城市(偏好 historyCity0..4), 然后是按拼音首字母分组的全部城市。
 */
public class CityListAdapter extends BaseAdapter {

    // updateLocateState 的状态
    private static final int LOCATING = 111;
    private static final int LOCATE_FAILED = 666;
    private static final int LOCATE_SUCCESS = 888;

    /**
     * View types must stay within 0..getViewTypeCount() - 1 for ListView to recycle rows per type.
     */
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_HISTORY = 1;
    private static final int TYPE_CITY = 2;

    private Context context;
    private List<CityInfo> cities;
    /**
     * Filled once in the constructor; later preference changes do not show until a new adapter is
     * built.
     */
    private List<String> historyCities = new ArrayList<>();
    /**
     * Starts as locating, so the first row shows the locating text until updateLocateState is
     * called.
     */
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        this.cities = cities;
        // Keys historyCity0 to historyCity4 are read in order and empty ones skipped, so gaps in
        // the keys leave no blank entries.
        for (int i = 0; i < 5; i++) {
            String historyCity = (String) SharedPreferencesUtils.get(context, "historyCity" + i, "");
            if (!TextUtils.isEmpty(historyCity)) {
                historyCities.add(historyCity);
            }
        }
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * 更新定位行: 111 定位中, 666 定位失败, 888 定位成功(city 为定位到的城市)
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        // Redraws every row, including the first, which reads locateState and locatedCity each
        // time it is bound.
        notifyDataSetChanged();
    }

    /**
     * 字母(侧边字母条的 "#" 或 A-Z)对应的列表位置: "#" 为顶部, 字母为第一个拼音不小于它的城市
     */
    public int getLetterPosition(String letter) {
        if ("#".equals(letter)) {
            return 0;
        }
        // Lowercases the letter and compares with compareTo, which assumes the city list is sorted
        // by pinyin; for "B" the first pinyin that sorts at or after "b" wins.
        String key = letter.toLowerCase();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getPinyin().compareTo(key) >= 0) {
                // Adds the header rows so the index becomes a list position: with history shown,
                // cities[0] sits at position 2.
                return headerCount() + i;
            }
        }
        // No pinyin sorts at or after the letter, so jump to the last row.
        return getCount() - 1;
    }

    private int headerCount() {
        // The history row exists only when at least one stored city was found.
        return historyCities.isEmpty() ? 1 : 2;
    }

    @Override
    public int getCount() {
        return headerCount() + cities.size();
    }

    @Override
    public CityInfo getItem(int position) {
        // Header rows have no CityInfo and return null; getCityView relies on this for the first
        // city.
        return position < headerCount() ? null : cities.get(position - headerCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_LOCATE;
        }
        // Position 1 is the history row only when headerCount is 2; otherwise it is already a
        // city.
        return position < headerCount() ? TYPE_HISTORY : TYPE_CITY;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_LOCATE:
                return getLocateView(view, parent);
            case TYPE_HISTORY:
                return getHistoryView(view, parent);
            default:
                return getCityView(position, view, parent);
        }
    }

    private View getLocateView(View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.city_item_locate, parent, false);
        }
        TextView tvLocateCity = view.findViewById(R.id.tv_locate_city);
        // Any state other than success or failure, including unknown values, shows the locating
        // text.
        if (locateState == LOCATE_SUCCESS) {
            tvLocateCity.setText(locatedCity);
        } else if (locateState == LOCATE_FAILED) {
            tvLocateCity.setText(R.string.loc_locate_failed);
        } else {
            tvLocateCity.setText(R.string.loc_locating);
        }
        // The listener is set again on each bind and reads the current state at click time; while
        // locating, a click does nothing.
        tvLocateCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener == null) {
                    return;
                }
                if (locateState == LOCATE_SUCCESS) {
                    onCityClickListener.onCityClick(locatedCity);
                } else if (locateState == LOCATE_FAILED) {
                    onCityClickListener.onLocateClick();
                }
            }
        });
        return view;
    }

    private View getHistoryView(View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.city_item_history, parent, false);
        }
        LinearLayout llHistory = view.findViewById(R.id.ll_city_history);
        // A recycled row still holds the old buttons, so they are cleared before the history
        // cities are added again.
        llHistory.removeAllViews();
        for (final String city : historyCities) {
            TextView tvCity = (TextView) LayoutInflater.from(context).inflate(R.layout.city_item_search, llHistory, false);
            tvCity.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvCity.setText(city);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener != null) {
                        onCityClickListener.onCityClick(city);
                    }
                }
            });
            llHistory.addView(tvCity);
        }
        return view;
    }

    private View getCityView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.city_item_city, parent, false);
        }
        final CityInfo city = getItem(position);
        // Pinyin must be non-empty, or substring throws.
        String letter = city.getPinyin().substring(0, 1).toUpperCase();
        // For the first city, position - 1 is a header row, so previous is null and the letter is
        // always shown.
        CityInfo previous = getItem(position - 1);
        TextView tvLetter = view.findViewById(R.id.tv_city_letter);
        // 每组第一个城市上面显示字母
        if (previous == null || !previous.getPinyin().substring(0, 1).toUpperCase().equals(letter)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(letter);
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        TextView tvName = view.findViewById(R.id.tv_city_name);
        tvName.setText(city.getName());
        // Clicks pass the city name, not its areaId.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.getName());
                }
            }
        });
        return view;
    }

    public interface OnCityClickListener {

        void onCityClick(String city);

        void onLocateClick();
    }
}
