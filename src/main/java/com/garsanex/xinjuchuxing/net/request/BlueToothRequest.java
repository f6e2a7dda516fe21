/*
 * Holds a user id, a token and an sn value, all as strings set in the constructor and read or
 * replaced through plain accessors that do no checking.
 */
package com.garsanex.xinjuchuxing.net.request;

public class BlueToothRequest {

    private String userId;
    private String token;
    private String sn;

    public BlueToothRequest(String userId, String token, String sn) {
        this.userId = userId;
        this.token = token;
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
