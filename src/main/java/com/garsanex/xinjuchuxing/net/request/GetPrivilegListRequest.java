/*
 * Mutable holder for a user id, a token, a city id, an event id, a latitude and longitude, and a
 * page, all as Strings. The constructor sets all seven, the getter/setter pairs read or replace
 * each one, and toString prints them. Nothing checks that the coordinates or the page are numeric.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetPrivilegListRequest {
    private String userId;
    private String token;
    private String cityId;
    private String eventId;
    private String lat;
    private String lng;
    /**
     * page is text here, so an empty or non-numeric value is stored without complaint.
     */
    private String page;

    /**
     * Seven String parameters in field order. Swapping lat and lng, or cityId and eventId,
     * compiles silently.
     */
    public GetPrivilegListRequest(String userId, String token, String cityId, String eventId, String lat, String lng, String page) {
        this.userId = userId;
        this.token = token;
        this.cityId = cityId;
        this.eventId = eventId;
        this.lat = lat;
        this.lng = lng;
        this.page = page;
    }

    public String getCityId() {
        return cityId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPage() {
        return page;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists the fields in declaration order, each in single quotes, including the token value. Any
     * null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "GetPrivilegListRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", cityId='" + cityId + '\'' +
                ", eventId='" + eventId + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", page='" + page + '\'' +
                '}';
    }
}
