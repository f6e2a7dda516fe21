/*
 * Holds the user id and token that most user-scoped requests send. The three-argument form adds the
 * city area id (GET_SUPPORT, LONG_RENT_STATUS_URL); the two-argument form leaves it null, so the
 * JSON then carries only userId and token.
 */
package com.garsanex.xinjuchuxing.net.request;

public class UserRequest {
    private String userId;
    private String token;
    private Integer cityAreaId;

    public UserRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public UserRequest(String userId, String token, int cityAreaId) {
        this.userId = userId;
        this.token = token;
        this.cityAreaId = cityAreaId;
    }
}
