/*
 * Holds the user id, token, orderNo and type of a detail lookup. Three constructors fill four,
 * three or two fields; anything a constructor skips stays null until a setter fills it.
 */
package com.garsanex.xinjuchuxing.net.request;

public class LongRentDetailReuest {
    private String userId;
    private String token;
    private String orderNo;
    private String type;

    public LongRentDetailReuest(String userId, String token, String orderNo, String type) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.type = type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The type accessors are spelled gettype and settype with a lowercase t, and must be called by
     * exactly those names.
     */
    public String gettype() {
        return type;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void settype(String type) {
        this.type = type;
    }

    /**
     * Sets only userId and token; orderNo and type stay null.
     */
    public LongRentDetailReuest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * Sets userId, token and orderNo; type stays null.
     */
    public LongRentDetailReuest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }
}
