/*
 * Reply of a long-rent balance payment (LONG_BALANCE_PAY): the order status after paying.
 */
package com.garsanex.xinjuchuxing.net.result;

public class LongBalancePaySuccBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
