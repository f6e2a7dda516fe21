package cn.zaldarix.ble_control.presenter;

/**
 * 车锁蓝牙模块的 GATT 特征值
 */
public class GattAttributes {
    /**
     * Notify characteristic of the lock module's 0xFFF0 service, beside the 0xFFF1 data
     * characteristic.
     */
    public static final String NOTIFY_CHARACTERISTIC = "0000fff4-0000-1000-8000-00805f9b34fb";
}
