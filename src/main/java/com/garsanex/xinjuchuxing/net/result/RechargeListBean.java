/*
 * Wraps one page of wallet payments (WALLET_PAY_LIST) in data.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class RechargeListBean {

    private List<PayBean> data;

    public List<PayBean> getData() {
        return data;
    }
}
