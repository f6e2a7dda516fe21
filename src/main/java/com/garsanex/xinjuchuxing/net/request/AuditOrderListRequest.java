/*
 * Carries a user id, token, page and an int query type for a paged order-list query. Values are
 * stored exactly as given, the page is kept as text rather than a number, and toString prints
 * every field on one line.
 */
package com.garsanex.xinjuchuxing.net.request;

public class AuditOrderListRequest {

    private String userId;
    private String token;
    private String page;

    /**
     * Stays 0 when the four-argument constructor is used, since int fields default to zero; only
     * the five-argument constructor or setQueryType changes it.
     */
    private int queryType;

    public AuditOrderListRequest(String userId, String token, String orderStatus, String page) {
        this.userId = userId;
        this.token = token;
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public int getQueryType() {
        return queryType;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        return "OrderListRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", page='" + page + '\'' +
                ", queryType='" + queryType + '\'' +
                '}';
    }

    public AuditOrderListRequest(String userId, String token, String orderStatus, String page, int queryType) {
        this.userId = userId;
        this.token = token;
        this.page = page;
        this.queryType = queryType;
    }
}
