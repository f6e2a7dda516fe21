/*
 * Carries no data; posted once the adapter reaches the off state.
 */
package cn.zaldarix.ble_control.event;

/**
 * 蓝牙关闭 事件
 */
public class BluetoothOffEvent {
    
    public BluetoothOffEvent() {
    }
}
