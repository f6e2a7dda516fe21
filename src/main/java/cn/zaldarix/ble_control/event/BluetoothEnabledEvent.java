/*
 * Carries no data; posted when the adapter turns on and enable notification was requested.
 */
package cn.zaldarix.ble_control.event;

/**
 * 蓝牙开启事件
 */
public class BluetoothEnabledEvent {
    
    public BluetoothEnabledEvent() {
    }
}
