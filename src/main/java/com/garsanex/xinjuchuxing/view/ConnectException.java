/*
 * Builds a message naming the device address and GATT status; gatt must be non-null.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothGatt;

/**
 * 连接失败
 */
public class ConnectException extends BleException {

    public ConnectException(BluetoothGatt gatt, int status) {
        super("connect " + gatt.getDevice().getAddress() + " failed, gatt status: " + status);
    }
}
