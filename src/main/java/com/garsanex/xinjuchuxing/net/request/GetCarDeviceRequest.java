/*
 * Mutable holder for a user id, a token, an order number and a publishVehId. The constructor sets
 * all four and the getter/setter pairs read or replace them, with no checks on any value.
 */
package com.garsanex.xinjuchuxing.net.request;

public class GetCarDeviceRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String publishVehId;

    /**
     * Arguments go user id, token, order number, publishVehId. All are Strings, so a wrong order
     * compiles and is stored as given.
     */
    public GetCarDeviceRequest(String userId, String token, String orderNo, String publishVehId) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.publishVehId = publishVehId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPublishVehId() {
        return publishVehId;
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

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
