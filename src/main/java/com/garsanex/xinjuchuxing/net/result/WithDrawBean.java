/*
 * Pairs a numeric id with the text of one withdrawal reason, with a getter and a setter for each.
 */
package com.garsanex.xinjuchuxing.net.result;

public class WithDrawBean {
    private int id;
    private String withdrawalReason;

    public int getId() {
        return id;
    }

    public String getWithdrawalReason() {
        return withdrawalReason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWithdrawalReason(String withdrawalReason) {
        this.withdrawalReason = withdrawalReason;
    }
}
