/*
 * Holds the four string parameters of an invoice request: user id, token, order number and type.
 * Three constructors fill progressively more of them and leave the rest null, and plain getters
 * and setters read or replace each value with no checks.
 */
package com.garsanex.xinjuchuxing.net.request;

public class AskForInvoiceRequest {

    private String userId;
    private String token;
    private String orderNo;
    private String type;

    public AskForInvoiceRequest(String userId, String token, String orderNo, String type) {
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
     * Leaves orderNo and type null, so anything reading them from this instance gets null until
     * the setters run.
     */
    public AskForInvoiceRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public AskForInvoiceRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }


}
