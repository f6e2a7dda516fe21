package base.common.util;

import android.util.Log;

/**
 * Logcat output under one tag. d/debug/log/print write at debug level, info at info level, warn at
 * warning level and e at error level.
 */
public class LogUtils {

    private static final String TAG = "xinjuchuxing";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
