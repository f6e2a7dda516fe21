/*
 * Collects an invoice request: user ID, token, order number and invoice title, plus the mailing
 * details (receipt address, postcode, receiver and receiver mobile), an isAddInvoice flag and an
 * invoiceRequestId. The ten-argument constructor sets every field, and getters and setters read or
 * replace one field at a time without validation. There is no toString override, so printing the
 * object gives Object's default class name and hash form.
 */
package com.garsanex.xinjuchuxing.net.request;

/**
 * desc    申请发票
 */
public class GetAskForInvoiceRequest {
    /**
     * userId : string
     * token : string
     * orderNo : string
     * invoiceTitle : string
     * receiptAddress : string
     * postcode : string
     * receiver : string
     * receiveMobile : string
     * isAddInvoice : string
     * invoiceRequestId : string
     */

    private String userId;
    private String token;
    private String orderNo;
    private String invoiceTitle;
    private String receiptAddress;
    /**
     * postcode is a string, so leading zeros are kept; no format check is made.
     */
    private String postcode;
    private String receiver;
    /**
     * The receiver's mobile is stored as given and is separate from userId; nothing here derives
     * one from the other.
     */
    private String receiveMobile;
    /**
     * isAddInvoice is a string flag, not a boolean. It sits beside invoiceRequestId, and this
     * class does not check that the two agree.
     */
    private String isAddInvoice;
    private String invoiceRequestId;

    /**
     * All ten parameters are strings assigned by position in field order, so swapping receiver and
     * receiveMobile, for example, still compiles.
     */
    public GetAskForInvoiceRequest(String userId, String token, String orderNo,
                                   String invoiceTitle, String receiptAddress, String postcode,
                                   String receiver, String receiveMobile, String isAddInvoice,
                                   String invoiceRequestId) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.invoiceTitle = invoiceTitle;
        this.receiptAddress = receiptAddress;
        this.postcode = postcode;
        this.receiver = receiver;
        this.receiveMobile = receiveMobile;
        this.isAddInvoice = isAddInvoice;
        this.invoiceRequestId = invoiceRequestId;
    }

    public String getInvoiceRequestId() {
        return invoiceRequestId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getIsAddInvoice() {
        return isAddInvoice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setInvoiceRequestId(String invoiceRequestId) {
        this.invoiceRequestId = invoiceRequestId;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setIsAddInvoice(String isAddInvoice) {
        this.isAddInvoice = isAddInvoice;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
