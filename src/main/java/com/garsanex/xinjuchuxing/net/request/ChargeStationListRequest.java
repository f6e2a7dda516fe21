/*
 * Carries a position as latitude and longitude strings, plus a numeric city ID, for a
 * charging-station list query. The coordinates stay text, while cityId is an int and can never be
 * null, so a caller always has to pass some int value.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ChargeStationListRequest {

    /**
     * lat : string
     * lng : string
     * cityId : 0
     */

    private String lat;
    private String lng;
    private int cityId;

    public ChargeStationListRequest(String lat, String lng, int cityId) {
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
