/*
 * Holds a rental status reply as three int flags, an order number and a prompt string, each
 * reached through a plain getter and setter; the flags read 0 until set.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LongRentStatusBean {

    private int isOpen;
    private int isRent;
    /**
     * orderNo is a String that stays null until set, so check it before using it.
     */
    private String orderNo;
    private int isNeedPay; // 是否需要支付
    private String promptInformation;

    public int getIsNeedPay() {
        return isNeedPay;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsRent() {
        return isRent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPromptInformation() {
        return promptInformation;
    }

    public void setIsNeedPay(int isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsRent(int isRent) {
        this.isRent = isRent;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPromptInformation(String promptInformation) {
        this.promptInformation = promptInformation;
    }
}
