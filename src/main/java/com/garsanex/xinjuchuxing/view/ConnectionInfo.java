/*
 * Immutable pair of a BluetoothGatt and the BleWrapper it belongs to, built once in the
 * constructor and read back through two getters.
 */
package com.garsanex.xinjuchuxing.view;

import android.bluetooth.BluetoothGatt;

/**
 * 连接状态消息携带的gatt和回调对象
 */
public class ConnectionInfo {
    private final BluetoothGatt gatt;
    private final BleWrapper wrapper;

    public ConnectionInfo(BluetoothGatt gatt, BleWrapper wrapper) {
        this.gatt = gatt;
        this.wrapper = wrapper;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BleWrapper getWrapper() {
        return wrapper;
    }
}
