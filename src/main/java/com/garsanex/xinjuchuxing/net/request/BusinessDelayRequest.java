/*
 * Holds five strings tied to one order number: user id and token, the order number, an estimated
 * time as text and the handleMatters text. The constructor sets all five, accessors read or
 * replace them without checks, and toString prints them in declaration order.
 */
package com.garsanex.xinjuchuxing.net.request;

public class BusinessDelayRequest {

    private String userId;
    private String token;
    private String orderNo;
    /**
     * estimatedTimeStr is kept as the caller formats it; no parsing or range check happens here,
     * so any text, including an empty string, is accepted and sent on unchanged.
     */
    private String estimatedTimeStr;
    private String handleMatters;

    public BusinessDelayRequest(String userId, String token, String orderNo, String estimatedTimeStr, String handleMatters) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.estimatedTimeStr = estimatedTimeStr;
        this.handleMatters = handleMatters;
    }

    public String getEstimatedTimeStr() {
        return estimatedTimeStr;
    }

    public String getHandleMatters() {
        return handleMatters;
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

    public void setEstimatedTimeStr(String estimatedTimeStr) {
        this.estimatedTimeStr = estimatedTimeStr;
    }

    public void setHandleMatters(String handleMatters) {
        this.handleMatters = handleMatters;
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

    @Override
    public String toString() {
        return "BusinessDelayRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", estimatedTimeStr='" + estimatedTimeStr + '\'' +
                ", handleMatters='" + handleMatters + '\'' +
                '}';
    }
}
