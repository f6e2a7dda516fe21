/*
 * Holds four strings for a cancel tied to a refund order number: user id, token, the refund order
 * number and a free-text cancel reason. The constructor sets them, accessors read or replace them,
 * and none are checked, so an empty or null reason is stored as given.
 */
package com.garsanex.xinjuchuxing.net.request;

public class CancelTuikuanRequest {

    private String userId;
    private String token;
    private String refundOrderNo;
    private String cancelReason;

    public CancelTuikuanRequest(String userId, String token, String refundOrderNo, String cancelReason) {
        this.userId = userId;
        this.token = token;
        this.refundOrderNo = refundOrderNo;
        this.cancelReason = cancelReason;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getRefundOrderNo() {
        return refundOrderNo;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setRefundOrderNo(String refundOrderNo) {
        this.refundOrderNo = refundOrderNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
