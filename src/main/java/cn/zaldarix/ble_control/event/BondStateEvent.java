/*
 * Carries the bonded device, or null when a bond was removed, so subscribers must check for null.
 */
package cn.zaldarix.ble_control.event;

import android.bluetooth.BluetoothDevice;

/**
 * 绑定状态变化事件 以发送绑定的设备实体
 */
public class BondStateEvent {
    
    private final BluetoothDevice device;
    
    public BondStateEvent(BluetoothDevice device) {
        this.device = device;
    }
    
    public BluetoothDevice getDevice() {
        return device;
    }
}
