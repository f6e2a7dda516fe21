/*
 * Holds a user id, a token and publishVehId as private strings set by the constructor, with a
 * getter and setter for each.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ParkingRequest {
    private String userId;
    private String token;
    private String publishVehId;

    /**
     * The order is userId, token, publishVehId; nothing is checked, so null or empty values are
     * stored exactly as given.
     */
    public ParkingRequest(String userId, String token, String publishVehId) {
        this.userId = userId;
        this.token = token;
        this.publishVehId = publishVehId;
    }

    public String getPublishVehId() {
        return publishVehId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
