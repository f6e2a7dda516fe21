/*
 * Holds a user id, a token and an orderNo, each set by the constructor and exposed through its own
 * getter and setter. The request carries no amount or payment type.
 */
package com.garsanex.xinjuchuxing.net.request;

public class PayTokenRequest {
    private String userId;
    private String token;
    private String orderNo;

    /**
     * Arguments are stored exactly as given, so null or empty values stay that way until a setter
     * replaces them.
     */
    public PayTokenRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
