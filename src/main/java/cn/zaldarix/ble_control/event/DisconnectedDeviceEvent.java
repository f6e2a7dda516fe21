/*
 * Carries the device from an ACL disconnect broadcast; the receiver posts it for any device, not
 * only the target.
 */
package cn.zaldarix.ble_control.event;

import android.bluetooth.BluetoothDevice;

/**
 * 断开连接事件
 */
public class DisconnectedDeviceEvent {
    
    private BluetoothDevice device;
    
    public DisconnectedDeviceEvent(BluetoothDevice device) {
        this.device = device;
    }
    
    public BluetoothDevice getDevice() {
        return device;
    }
}
