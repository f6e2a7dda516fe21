/*
 * Bundles the values of a balance-payment call: user id and token, a cast type, an order number, a
 * violation id, an amount and a car fee. One constructor sets all seven fields, getters and
 * setters expose each one, and toString writes them in declaration order.
 */
package com.garsanex.xinjuchuxing.net.request;

public class BalancePayRequest {

    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    /**
     * amount and carFee are kept as strings, so no parsing or rounding happens here; a value like
     * "12.50" passes through exactly as the caller wrote it.
     */
    private String amount;
    private String carFee;

    /**
     * Any argument may be null; nothing is checked, and a null field shows up as the text null in
     * toString.
     */
    public BalancePayRequest(String userId, String token, String castType, String orderNo, String violationId, String amount, String carFee) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
        this.carFee = carFee;
    }

    public String getAmount() {
        return amount;
    }

    public String getCarFee() {
        return carFee;
    }

    public String getCastType() {
        return castType;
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

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    public void setCastType(String castType) {
        this.castType = castType;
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
        return "BalancePayRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", castType='" + castType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + violationId + '\'' +
                ", amount='" + amount + '\'' +
                ", carFee='" + carFee + '\'' +
                '}';
    }
}
