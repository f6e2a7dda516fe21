/*
 * Wraps a single station code string for a charging-stake list query; the constructor sets it and
 * the setter can change it.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ChargeStakeListRequest {


    /**
     * stationcode : 1
     */

    private String stationcode;

    public ChargeStakeListRequest(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }
}
