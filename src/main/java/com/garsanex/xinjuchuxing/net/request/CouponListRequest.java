/*
 * Carries the inputs of a coupon list query: user ID, token, price, page and a query type. The
 * constructor sets all five, getters and setters work on one field at a time, and toString prints
 * the fields in declaration order.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * Description: 获取优惠券接口
 */
public class CouponListRequest {
    /**
     * userId : string
     * token : string
     * price : string
     * page : string
     * queryType : 0
     */

    private String userId;
    private String token;
    private String price;
    /**
     * The page number is kept as a string; no parsing or range check happens here, so a value such
     * as "1" is passed on as text.
     */
    private String page;
    /**
     * Unlike the other fields this is an int, so it can never be null, and toString prints it
     * without quotes, for example queryType=0.
     */
    private int queryType;

    public CouponListRequest(String userId, String token, String price, String page, int queryType) {
        this.userId = userId;
        this.token = token;
        this.price = price;
        this.page = page;
        this.queryType = queryType;
    }

    public String getPage() {
        return page;
    }

    public String getPrice() {
        return price;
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

    public void setPrice(String price) {
        this.price = price;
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
        return "CouponListRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", price='" + price + '\'' +
                ", page='" + page + '\'' +
                ", queryType=" + queryType +
                '}';
    }
}
