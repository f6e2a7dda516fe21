/*
 * One place found by the keyword search of SelectLocationActivity: its name, the district and
 * address text shown under it, a city (left empty by the search) and its position. cityName and
 * cityDetails are public, as the list adapter and the screen read them directly too.
 */
package com.garsanex.xinjuchuxing.net.result;

public class ResultCity {

    public String cityName;
    public String cityDetails;
    private String city;
    private double lat;
    private double lng;

    public ResultCity(String cityName, String cityDetails, String city, double lat, double lng) {
        this.cityName = cityName;
        this.cityDetails = cityDetails;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityDetails() {
        return cityDetails;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
