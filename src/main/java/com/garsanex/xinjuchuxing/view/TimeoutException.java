/*
 * Error with a fixed message for a Bluetooth operation that timed out.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 操作超时
 */
public class TimeoutException extends BleException {

    public TimeoutException() {
        super("operation timed out");
    }
}
