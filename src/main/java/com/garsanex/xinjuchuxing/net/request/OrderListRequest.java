/*
 * Holds a paged order-list query: user id, token, status, page and an optional queryType, all
 * strings. The four-argument constructor leaves queryType null, and the five-argument one sets it.
 * Setters allow any field to change after construction, and toString prints all five fields.
 */
package com.garsanex.xinjuchuxing.net.request;

public class OrderListRequest {
    private String userId;
    private String token;
    private String status;
    /**
     * page is a string, so stepping to the next page means parsing and reformatting the value
     * outside this class.
     */
    private String page;
    private String queryType;

    public OrderListRequest(String userId, String token, String status, String page) {
        this.userId = userId;
        this.token = token;
        this.status = status;
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getStatus() {
        return status;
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

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // queryType is always printed and shows as queryType='null' when the four-argument
        // constructor was used.
        return "OrderListRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", status='" + status + '\'' +
                ", page='" + page + '\'' +
                ", queryType='" + queryType + '\'' +
                '}';
    }

    /**
     * Same as the four-argument form, plus queryType.
     */
    public OrderListRequest(String userId, String token, String status, String page, String queryType) {
        this.userId = userId;
        this.token = token;
        this.status = status;
        this.page = page;
        this.queryType = queryType;
    }
}
