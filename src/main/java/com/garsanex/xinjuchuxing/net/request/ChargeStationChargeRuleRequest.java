/*
 * Wraps one station code string for a charge-rule query, with the same shape as the stake-list
 * request: a constructor, a getter and a setter.
 */
package com.garsanex.xinjuchuxing.net.request;

public class ChargeStationChargeRuleRequest {


    /**
     * stationcode : 1
     */

    private String stationcode;

    public ChargeStationChargeRuleRequest(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }
}
