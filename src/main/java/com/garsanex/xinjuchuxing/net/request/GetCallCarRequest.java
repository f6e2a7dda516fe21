/*
 * Mutable holder for a user id, a token and a branchCityAreaId. The constructor sets all three and
 * the getter/setter pairs read or replace each one, with no validation.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetCallCarRequest {
    private String userId;
    private String token;
    private String branchCityAreaId;

    /**
     * Three String parameters in field order. A swapped pair compiles, so callers must keep
     * userId, token, branchCityAreaId in that order.
     */
    public GetCallCarRequest(String userId, String token, String branchCityAreaId) {
        this.userId = userId;
        this.token = token;
        this.branchCityAreaId = branchCityAreaId;
    }

    public String getBranchCityAreaId() {
        return branchCityAreaId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setBranchCityAreaId(String branchCityAreaId) {
        this.branchCityAreaId = branchCityAreaId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
