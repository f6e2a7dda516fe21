/*
 * Holds one payment record with amount strings, an order number, a time, a title and an int
 * status, all as settable fields with no checks or conversions.
 */
package com.garsanex.xinjuchuxing.net.result;

public class PayBean {

    /**
     * Amounts and the time are strings, so any arithmetic or date handling needs parsing by the
     * caller, and fields that were never set stay null.
     */
    private String amount;
    /**
     * Defaults to 0 if never set.
     */
    private int invoiceStatus;
    private String payOrderNo;
    private String payTime;
    private String title;
    private String totalFee;

    public String getAmount() {
        return amount;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
