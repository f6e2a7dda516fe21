/*
 * Wraps a list of StatusBean.ReturnLocsBean entries; getData returns the stored list itself, or
 * null when unset.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class LongRentFenceListBean {

    private List<StatusBean.ReturnLocsBean> data;

    public List<StatusBean.ReturnLocsBean> getData() {
        return data;
    }

    public void setData(List<StatusBean.ReturnLocsBean> data) {
        this.data = data;
    }
}
