/*
 * Hands the editor to apply(), which saves its edits in the background.
 */
package base.common.utils;

import android.content.SharedPreferences;

/**
 * Saves preference edits.
 */
public class PrefsUtils {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
