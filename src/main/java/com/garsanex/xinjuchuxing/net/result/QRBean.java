/*
 * Content of a car's QR code: the data text and its signature.
 */
package com.garsanex.xinjuchuxing.net.result;

public class QRBean {

    private String data;
    private String sign;

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }
}
