/*
 * Wraps a list of ChargeStakeBean records; getData returns the stored reference, or null before
 * setData runs.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ChargeStakeListBean {
    private List<ChargeStakeBean> data;

    public List<ChargeStakeBean> getData() {
        return data;
    }

    public void setData(List<ChargeStakeBean> data) {
        this.data = data;
    }

}
