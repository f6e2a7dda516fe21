package cn.zaldarix.ble_control.state;

/**
 * 手机蓝牙开关状态
 */
public enum BLUETOOTH_ENABLE {
    /** 蓝牙关闭 */
    UNABLE,
    /** 正在关闭或不支持 */
    NONE,
    /** 蓝牙开启 */
    ABLE,
    /** 正在开启 */
    ENABLING
}
