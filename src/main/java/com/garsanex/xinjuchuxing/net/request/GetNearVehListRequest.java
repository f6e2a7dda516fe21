/*
 * Mutable holder for a user id, a token, a latitude and longitude kept as Strings, an int trackId
 * and a rent type. The constructor sets all six and the getter/setter pairs read or replace each
 * one. No value is validated.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetNearVehListRequest {
    private String userId;
    private String token;
    /**
     * lat and lng are stored as text and never parsed, so out-of-range or non-numeric coordinates
     * are kept as given.
     */
    private String lat;
    private String lng;
    /**
     * trackId is an int, so it cannot be null and defaults to zero if never set.
     */
    private int trackId;
    private String rentType;

    public GetNearVehListRequest(String userId, String token, String lat, String lng, int trackId, String rentType) {
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
        this.trackId = trackId;
        this.rentType = rentType;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getRentType() {
        return rentType;
    }

    public String getToken() {
        return token;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
