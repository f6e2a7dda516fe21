/*
 * Wraps a list of ChargeStationBean entries; getData returns the stored reference, or null before
 * setData runs.
 */
package com.garsanex.xinjuchuxing.net.result;

import java.util.List;

public class ChargeStationListBean {

    private List<ChargeStationBean> data;

    public List<ChargeStationBean> getData() {
        return data;
    }

    public void setData(List<ChargeStationBean> data) {
        this.data = data;
    }
}
