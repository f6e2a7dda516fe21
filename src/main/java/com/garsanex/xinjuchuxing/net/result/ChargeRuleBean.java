/*
 * Wraps a list of ChargeFeeBean entries; getData returns null until setData stores one.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ChargeRuleBean {
    private List<ChargeFeeBean> data;

    public List<ChargeFeeBean> getData() {
        return data;
    }

    public void setData(List<ChargeFeeBean> data) {
        this.data = data;
    }
}
