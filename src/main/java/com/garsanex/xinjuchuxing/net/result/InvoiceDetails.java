/*
 * Paper-invoice request of an order (GET_INVOICE): receiver, title, address and mobile, the request
 * id, its status ("1"/"2") and isAddInvoice (0 when none was requested yet).
 */
package com.garsanex.xinjuchuxing.net.result;

public class InvoiceDetails {

    private String receiver;
    private String invoiceTitle;
    private String receiptAddress;
    private String receiveMobile;
    private int invoiceRequestId;
    private String status;
    private int isAddInvoice;

    public String getReceiver() {
        return receiver;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public int getInvoiceRequestId() {
        return invoiceRequestId;
    }

    public String getStatus() {
        return status;
    }

    public int getIsAddInvoice() {
        return isAddInvoice;
    }
}
