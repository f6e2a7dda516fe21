/*
 * One refund (deposit withdrawal) record: creation time in milliseconds as text, amount, status "0"
 * to "6", failure and cancel reasons, and the refund order number.
 */
package com.garsanex.xinjuchuxing.net.result;

public class BackMoneyResultBean {

    private String createTime;
    private String amount;
    private String status;
    private String failReason;
    private String cancelReason;
    private String refundOrderNo;

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getRefundOrderNo() {
        return refundOrderNo;
    }
}
