/*
 * Copies an AMapLocation's coordinates, city, address and description into public fields once, in
 * the constructor. Later changes to that AMapLocation do not show here. The getters only read
 * these fields, and getLat/getLng are second names for latitude/longitude.
 */
package com.garsanex.dependencieslib.location.bean;

import com.amap.api.location.AMapLocation;

/**
 * 一次定位结果: 经纬度、城市和地址, 由 LocationHelper 从高德定位结果填好交给 LocationListener。
 * city、cityName、locationCity 都是定位所在的城市名(如"北京市")。
 */
public class LocationInfo {

    public double latitude;
    public double longitude;
    public String city;
    public String cityName;
    public String locationCity;
    public String address;
    public String description;

    public LocationInfo(AMapLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        city = location.getCity();
        // cityName and locationCity are copies taken at construction, so assigning city later
        // leaves them unchanged.
        cityName = city;
        locationCity = city;
        // The address depends on what the location carries, so it can be null.
        address = location.getAddress();
        description = location.getDescription();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLng() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // cityName and locationCity are left out because they held the same value as city when the
        // object was built.
        return "LocationInfo{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
