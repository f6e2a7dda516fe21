/*
 * Base exception for Bluetooth failures, carrying only a message.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * 蓝牙操作异常
 */
public class BleException extends Exception {

    public BleException(String message) {
        super(message);
    }
}
