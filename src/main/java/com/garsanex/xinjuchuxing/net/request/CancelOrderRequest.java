/*
 * Holds cancel values keyed either by order number alone or by order type, order id, order number
 * and an int track id together. The three-argument constructor leaves orderType and orderId null
 * and trackId 0; the six-argument one sets all six. Setters can fill the rest afterwards, and
 * toString prints the five string fields.
 */
package com.garsanex.xinjuchuxing.net.request;

public class CancelOrderRequest {

    private String userId;
    private String token;
    private String orderType;
    private String orderId;
    private String orderNo;
    private int trackId;

    /**
     * Use this form when only orderNo identifies the order; getOrderId and getOrderType then
     * return null and getTrackId returns 0 until set.
     */
    public CancelOrderRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }


    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getToken() {
        return token;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CancelOrderRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }

    /**
     * Parameter order here is type, id, number, track id; orderId and orderNo are both Strings, so
     * swapping them compiles without warning.
     */
    public CancelOrderRequest(String userId, String token, String orderType, String orderId, String orderNo, int trackId) {
        this.userId = userId;
        this.token = token;
        this.orderType = orderType;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.trackId = trackId;
    }

}
