/*
 * Carries a car lookup for one area: user id, token and branchCityAreaId, all as strings. It has
 * getters, setters and a toString that prints each field.
 */
package com.garsanex.xinjuchuxing.net.request;

public class SelectCarRequest {
    private String userId;
    private String token;
    private String branchCityAreaId;

    /**
     * userId    Y    用户编号
     密钥
     branchCityAreaId    Y    城市编号  没有就默认为1
     */
    public SelectCarRequest(String userId, String token, String branchCityAreaId) {
        // No default is applied here. If the caller passes null, branchCityAreaId stays null, so
        // any fallback value must be chosen before construction.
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

    @Override
    public String toString() {
        // Prints each field in single quotes, for example branchCityAreaId='1'.
        return "SelectCarRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", branchCityAreaId='" + branchCityAreaId + '\'' +
                '}';
    }
}
