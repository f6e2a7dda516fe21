/*
 * Thin wrappers over android.util.Log, one per level, each taking its tag from the caller; used by
 * the GATT service.
 */
package cn.zaldarix.ble_control.util;

import android.util.Log;

/**
 * 蓝牙模块日志
 */
public class BleLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
