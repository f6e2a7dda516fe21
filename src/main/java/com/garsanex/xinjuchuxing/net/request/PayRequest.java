/*
 * Carries a payment: user id, token, castType, payType, price, orderNo, violationId, eventId and
 * isScore, all as strings. There are two constructors, an eight-argument one and a nine-argument
 * one that also takes isScore. Getters and setters give access to every field afterwards. price is
 * text, so no rounding or currency formatting happens here.
 */
package com.garsanex.xinjuchuxing.net.request;

public class PayRequest {

    private String userId;
    private String token;
    private String castType;
    private String payType;
    /**
     * The amount is kept exactly as the caller wrote it; any conversion to a number is left to
     * whoever reads it.
     */
    private String price;
    private String orderNo;
    private String violationId;
    private String eventId;
    private String isScore;

    /**
     * isScore is not among these parameters; setIsScore can supply it afterwards.
     */
    public PayRequest(String userId, String token, String castType, String payType, String price, String orderNo, String violationId, String eventId) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.payType = payType;
        this.price = price;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.eventId = eventId;
        this.isScore = isScore;
    }

    public String getCastType() {
        return castType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getIsScore() {
        return isScore;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getViolationId() {
        return violationId;
    }

    public void setCastType(String castType) {
        this.castType = castType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setIsScore(String isScore) {
        this.isScore = isScore;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    @Override
    public String toString() {
        // Lists seven fields; eventId and isScore are not printed, so output from this method does
        // not show them.
        return "PayRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", castType='" + castType + '\'' +
                ", payType='" + payType + '\'' +
                ", price='" + price + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + violationId + '\'' +
                '}';
    }

    /**
     * The only constructor whose parameters include isScore; it sets all nine fields in
     * declaration order.
     */
    public PayRequest(String userId, String token, String castType, String payType, String price, String orderNo, String violationId, String eventId, String isScore) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.payType = payType;
        this.price = price;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.eventId = eventId;
        this.isScore = isScore;
    }
}
