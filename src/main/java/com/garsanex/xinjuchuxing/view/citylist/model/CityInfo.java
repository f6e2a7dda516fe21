/*
 * Immutable city record from the city table: areaId, display name and pinyin, set in the
 * constructor and read through getters.
 */
package com.garsanex.xinjuchuxing.view.citylist.model;

/**
 * 城市表(res/raw/city_table)里的一个城市: 名称、拼音(用于按字母分组和搜索)、城市编号 areaId。
 */
public class CityInfo {

    private int areaId;
    private String name;
    private String pinyin;

    public CityInfo(int areaId, String name, String pinyin) {
        this.areaId = areaId;
        this.name = name;
        this.pinyin = pinyin;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
