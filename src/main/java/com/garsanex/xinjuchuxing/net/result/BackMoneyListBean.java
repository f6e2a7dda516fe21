/*
 * Wraps one page of refund records in data.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class BackMoneyListBean {

    private List<BackMoneyResultBean> data;

    public List<BackMoneyResultBean> getData() {
        return data;
    }
}
