/*
 * Carries pickBranchId, a user id and a token. Unlike the sibling requests its fields are public,
 * so they can be read or written directly as well as through the getters and setters.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ParkingDetailsRequest {
    public String pickBranchId;
    public String userId;
    public String token;

    /**
     * pickBranchId is the first parameter, ahead of userId and token.
     */
    public ParkingDetailsRequest(String pickBranchId, String userId, String token) {
        this.pickBranchId = pickBranchId;
        this.userId = userId;
        this.token = token;
    }

    public String getPickBranchId() {
        return pickBranchId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setPickBranchId(String pickBranchId) {
        this.pickBranchId = pickBranchId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
