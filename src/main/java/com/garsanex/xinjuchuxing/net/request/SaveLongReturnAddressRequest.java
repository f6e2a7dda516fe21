/*
 * Binds an address to an order number for the given user and token. All four strings are set once,
 * and there are no accessors.
 */
package com.garsanex.xinjuchuxing.net.request;

public class SaveLongReturnAddressRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String address;

    public SaveLongReturnAddressRequest(String userId, String token, String orderNo, String address) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.address = address;
    }
}
