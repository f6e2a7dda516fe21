/*
 * Holds a user id, a token and an int vehId, set by the constructor and each readable or
 * replaceable through its own getter and setter.
 */
package com.garsanex.xinjuchuxing.net.request;

public class OffieMessageRequest {
    private String userId;
    private String token;
    /**
     * As a primitive, vehId can never be null; it holds whatever int the constructor or setVehId
     * last received.
     */
    private int vehId;

    public OffieMessageRequest(String userId, String token, int vehId) {
        this.userId = userId;
        this.token = token;
        this.vehId = vehId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getVehId() {
        return vehId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }
}
