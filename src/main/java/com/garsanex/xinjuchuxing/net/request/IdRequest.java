/*
 * Carries only the id of a ride-hailing order, for the status poll (GET_STATUS).
 */
package com.garsanex.xinjuchuxing.net.request;

public class IdRequest {
    private String orderId;

    public IdRequest(String orderId) {
        this.orderId = orderId;
    }
}
