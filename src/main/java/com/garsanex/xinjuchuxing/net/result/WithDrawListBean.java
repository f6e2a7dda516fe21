/*
 * Wraps a list of WithDrawBean entries in data, which stays null until it is set.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class WithDrawListBean {
    private List<WithDrawBean> data;

    public List<WithDrawBean> getData() {
        return data;
    }

    public void setData(List<WithDrawBean> data) {
        this.data = data;
    }
}
