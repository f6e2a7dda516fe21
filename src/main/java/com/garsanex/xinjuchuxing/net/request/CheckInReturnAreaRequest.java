/*
 * Asks whether the car may be returned at the given spot (IS_IN_RETURN_AREA,
 * LONG_IS_IN_RETURN_AREA): the device sn, the order number, user id, token and the position as
 * longitude and latitude strings.
 */
package com.garsanex.xinjuchuxing.net.request;

public class CheckInReturnAreaRequest {
    private String sn;
    private String orderNo;
    private String userId;
    private String token;
    private String lng;
    private String lat;

    public CheckInReturnAreaRequest(String sn, String orderNo, String userId, String token, String lng, String lat) {
        this.sn = sn;
        this.orderNo = orderNo;
        this.userId = userId;
        this.token = token;
        this.lng = lng;
        this.lat = lat;
    }
}
