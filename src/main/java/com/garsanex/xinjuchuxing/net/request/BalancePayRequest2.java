/*
 * Carries the same order, violation and amount values as the plain balance-payment request, plus
 * an event id, an isScore value and a type. Two constructors differ only in whether type is set,
 * and getters and setters cover the other eight fields. type has no accessor here, so the
 * nine-argument constructor is the only way to give it a value. toString prints userId through
 * eventId.
 */
package com.garsanex.xinjuchuxing.net.request;

public class BalancePayRequest2 {

    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    private String amount;
    private String eventId;
    /**
     * isScore is a string rather than a boolean, so whatever text the caller supplies is carried
     * unchanged and nothing here interprets it.
     */
    private String isScore;
    private String type;
    /** GET_PAY_TOKEN's orderNoToken of the order being paid */
    private String orderNoToken;

    public BalancePayRequest2(String userId, String token, String castType, String orderNo, String violationId, String amount, String eventId, String isScore, String type) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
        this.eventId = eventId;
        this.isScore = isScore;
        this.type = type;
    }

    public String getAmount() {
        return amount;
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

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getViolationId() {
        return violationId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public void setOrderNoToken(String orderNoToken) {
        this.orderNoToken = orderNoToken;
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

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    @Override
    public String toString() {
        return "BalancePayRequest2{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", castType='" + castType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + violationId + '\'' +
                ", amount='" + amount + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }

    /**
     * Leaves type null; the other eight fields are taken in the same positional order as in the
     * nine-argument form, so the two constructors can be swapped by adding or dropping the last
     * argument.
     */
    public BalancePayRequest2(String userId, String token, String castType, String orderNo, String violationId, String amount, String eventId, String isScore) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
        this.eventId = eventId;
        this.isScore = isScore;
    }
}
