/*
 * Deposit to pay (GET_MARGIN_NUM_NEW): the bond amount, 0.0 for users exempt from it, whether the
 * pay row is shown (isVisible) and a tip shown instead of paying.
 */
package com.garsanex.xinjuchuxing.net.result;

public class DepositBean {

    private double bond;
    private int isVisible;
    private String tip;

    public double getBond() {
        return bond;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getTip() {
        return tip;
    }
}
