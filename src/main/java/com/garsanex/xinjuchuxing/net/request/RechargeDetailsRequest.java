/*
 * Holds a paged wallet-history query: user id, token, page number and a purse-type filter, all
 * strings. The constructor sets them once, getters and setters read or replace them, and toString
 * prints every field.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * * userId   Y    用户ID
 token    Y    登录token
 page    Y    页码
 purseType    Y    0全部，1收入，2支出
 */
public class RechargeDetailsRequest {
    private String userId;
    private String token;
    /**
     * The page is a String, so "1" and "01" stay as given. Nothing here checks that it is numeric
     * or positive.
     */
    private String page;
    private String purseType;

    public RechargeDetailsRequest(String userId, String token, String page, String purseType) {
        this.userId = userId;
        this.token = token;
        this.page = page;
        this.purseType = purseType;
    }

    public String getPage() {
        return page;
    }

    public String getPurseType() {
        return purseType;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A caller can fetch another page by reusing this instance and changing only the page.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPurseType(String purseType) {
        this.purseType = purseType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "RechargeDetailsRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", page='" + page + '\'' +
                ", purseType='" + purseType + '\'' +
                '}';
    }
}
