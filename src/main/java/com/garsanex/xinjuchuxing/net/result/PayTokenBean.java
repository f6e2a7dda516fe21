/*
 * Wraps a single token string. The only constructor requires it, because declaring it removes
 * Java's default no-argument constructor.
 */
package com.garsanex.xinjuchuxing.net.result;

public class PayTokenBean {

    private String orderNoToken;

    public PayTokenBean(String orderNoToken) {
        this.orderNoToken = orderNoToken;
    }

    public String getOrderNoToken() {
        return orderNoToken;
    }

    public void setOrderNoToken(String orderNoToken) {
        this.orderNoToken = orderNoToken;
    }
}
