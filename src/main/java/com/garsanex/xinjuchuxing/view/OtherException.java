/*
 * Error for any Bluetooth failure described only by the message passed in.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 其他异常
 */
public class OtherException extends BleException {

    public OtherException(String message) {
        super(message);
    }
}
