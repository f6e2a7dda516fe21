/*
 * Carries the id of one charging station, for its details (GET_CHARGE_STATION_DETAIL).
 */
package com.garsanex.xinjuchuxing.net.request;

public class ChargeStationDetailRequest {
    private int id;

    public ChargeStationDetailRequest(int id) {
        this.id = id;
    }
}
