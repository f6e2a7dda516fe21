/*
 * First-recharge offer (IS_FIRST_CHARGE): the amount and whetherFirst, 0 when the next recharge is
 * the first.
 */
package com.garsanex.xinjuchuxing.net.result;

public class IsFirstChargeBean {

    private String firstMoney;
    private int whetherFirst;

    public String getFirstMoney() {
        return firstMoney;
    }

    public int getWhetherFirst() {
        return whetherFirst;
    }
}
