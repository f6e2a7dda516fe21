/*
 * Holds a cancel call's values: user id, token, order type, order id and an int track id, all set
 * by one constructor and changed only through the setters. toString prints the four string fields
 * under the label CancelOrderRequest, so its log lines look the same as those of the other cancel
 * request.
 */
package com.garsanex.xinjuchuxing.net.request;

public class CancelNetOrderRequest {

    private String userId;
    private String token;
    private String orderType;
    private String orderId;
    /**
     * trackId is a primitive int, so it can never be null and must always be passed; a caller with
     * no track id has to supply a number such as 0 itself.
     */
    private int trackId;

    public CancelNetOrderRequest(String userId, String token, String orderType, String orderId, int trackId ) {
        this.userId = userId;
        this.token = token;
        this.orderType = orderType;
        this.orderId = orderId;
        this.trackId = trackId;
    }


    public String getOrderId() {
        return orderId;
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
                '}';
    }

}
