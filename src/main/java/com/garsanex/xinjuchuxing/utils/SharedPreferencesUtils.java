package com.garsanex.xinjuchuxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsanex.xinjuchuxing.RentalApplication;

/**
 * Reads and writes single values in the app's preference file. The type comes from the value
 * written, or on reading from the default: Integer, Boolean, Long, Float, else String (a null
 * String removes the key). The file is RentalApplication.PREFERENCES_NAME, the one
 * RentalApplication.getPreferences() opens, so values written here and through the screens'
 * preferences field are one store.
 */
public class SharedPreferencesUtils {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RentalApplication.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(RentalApplication.PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }
}
