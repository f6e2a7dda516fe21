/*
 * Error carrying the numeric GATT status in its message, as "gatt status: " plus the number.
 */
package com.garsanex.xinjuchuxing.view;

/**
 * gatt操作返回非成功状态
 */
public class GattException extends BleException {

    public GattException(int status) {
        super("gatt status: " + status);
    }
}
