/*
 * Holds a wallet summary: deposit, blocked and total amounts, prompt text, refund state and
 * several status flags. It is a plain holder with one getter and one setter per field and does no
 * conversion.
 */
package com.garsanex.xinjuchuxing.net.result;

public class WalletBean {
    private String balancePrompt;
    /**
     * Amounts are kept as Strings, so any sum needs parsing first, and a field that was never set
     * is null.
     */
    private String blockedFee;
    private String deposit;
    private int freeMarginStatus;
    private String isCanPresent; // 是否可以赠送
    private int isVisible; // 是否显示钱包
    /**
     * Statuses mix types: refundStatus and isCanPresent are Strings, while freeMarginStatus,
     * isVisible, status and yueStatus are ints. Any comparison must match the type of each field.
     */
    private String refundStatus;
    private int status;
    private String totalFee;
    private int yueStatus;

    public String getBalancePrompt() {
        return balancePrompt;
    }

    public String getBlockedFee() {
        return blockedFee;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getFreeMarginStatus() {
        return freeMarginStatus;
    }

    public String getIsCanPresent() {
        return isCanPresent;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public int getYueStatus() {
        return yueStatus;
    }

    public void setBalancePrompt(String balancePrompt) {
        this.balancePrompt = balancePrompt;
    }

    public void setBlockedFee(String blockedFee) {
        this.blockedFee = blockedFee;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setFreeMarginStatus(int freeMarginStatus) {
        this.freeMarginStatus = freeMarginStatus;
    }

    public void setIsCanPresent(String isCanPresent) {
        this.isCanPresent = isCanPresent;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setYueStatus(int yueStatus) {
        this.yueStatus = yueStatus;
    }
}
