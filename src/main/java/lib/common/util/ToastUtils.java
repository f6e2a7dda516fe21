/*
 * Shows short-duration toasts from literal text or a string resource id; show and showToast are
 * aliases, and each pair ends in one of two Toast.makeText calls using LENGTH_SHORT.
 */
package lib.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the whole app.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
