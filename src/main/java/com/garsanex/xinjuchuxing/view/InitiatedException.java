/*
 * Error with a fixed message for a Bluetooth operation that could not be started.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 操作未能发起
 */
public class InitiatedException extends BleException {

    public InitiatedException() {
        super("operation was not initiated");
    }
}
