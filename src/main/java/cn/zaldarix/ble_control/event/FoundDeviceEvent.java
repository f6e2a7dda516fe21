/*
 * Carries a discovered device whose colon-free address matched the receiver's target address.
 */
package cn.zaldarix.ble_control.event;

import android.bluetooth.BluetoothDevice;

/**
 * 成功找到事件
 */
public class FoundDeviceEvent {

    private BluetoothDevice device;

    public FoundDeviceEvent(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

}
