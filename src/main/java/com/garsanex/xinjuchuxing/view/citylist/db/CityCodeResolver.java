/*
 * Loads the city table from a raw resource on first use and answers three kinds of lookup over it:
 * name to areaId, the full list, and keyword search. Each table line holds areaId, name and pinyin
 * separated by commas.
 */
package com.garsanex.xinjuchuxing.view.citylist.db;

import android.content.Context;
import android.text.TextUtils;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.citylist.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市表: 从 res/raw/city_table 读出城市(编号,名称,拼音; 按拼音排序), 城市名 → 城市编号 areaId,
 * 以及城市选择页的全部城市和搜索。
 */
public class CityCodeResolver {

    private Context context;
    private List<CityInfo> cities;

    public CityCodeResolver(Context context) {
        this.context = context;
    }

    /**
     * 读入城市表; 查询前没有调用时由查询方法调用
     */
    public void init() {
        // Built in a local list and assigned only at the end, so a failure part-way never leaves a
        // partial table in cities.
        List<CityInfo> list = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.city_table), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with # are skipped as comments.
                if (TextUtils.isEmpty(line.trim()) || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(",");
                // A line with fewer than three fields throws ArrayIndexOutOfBoundsException and a
                // non-numeric id throws NumberFormatException, neither caught here.
                list.add(new CityInfo(Integer.parseInt(parts[0].trim()), parts[1].trim(), parts[2].trim()));
            }
            reader.close();
        } catch (IOException e) {
            // Read errors become an unchecked exception, so callers need no try block.
            throw new IllegalStateException("city_table", e);
        }
        cities = list;
    }

    /**
     * 城市名(如"北京市")对应的城市编号, 表里没有时返回 -1
     */
    public int getAreaId(String cityName) {
        for (CityInfo city : getAllCities()) {
            // Exact, case-sensitive match on the full name; if names repeat, the first in table
            // order wins.
            if (city.getName().equals(cityName)) {
                return city.getAreaId();
            }
        }
        return -1;
    }

    public List<CityInfo> getAllCities() {
        // Lazy load: the first query reads the table and later calls reuse it.
        if (cities == null) {
            init();
        }
        return cities;
    }

    /**
     * 名称包含关键字或拼音以关键字开头(不分大小写)的城市
     */
    public List<CityInfo> searchCity(String keyword) {
        String key = keyword.toLowerCase();
        List<CityInfo> result = new ArrayList<>();
        for (CityInfo city : getAllCities()) {
            // The name test uses the keyword as typed, the pinyin test its lowercase form, so
            // "Bei" matches a pinyin starting with "bei"; an empty keyword matches every city.
            if (city.getName().contains(keyword) || city.getPinyin().startsWith(key)) {
                result.add(city);
            }
        }
        return result;
    }
}
