/*
 * Reports the first use of a car for an order (FIRST_USE_CAR_URL): the device sn, the order number,
 * user id, token and the use type ("B" for long rent).
 */
package com.garsanex.xinjuchuxing.net.request;

public class FirstUseRequest {
    private String sn;
    private String orderNo;
    private String userId;
    private String token;
    private String useType;

    public FirstUseRequest(String sn, String orderNo, String userId, String token, String useType) {
        this.sn = sn;
        this.orderNo = orderNo;
        this.userId = userId;
        this.token = token;
        this.useType = useType;
    }
}
