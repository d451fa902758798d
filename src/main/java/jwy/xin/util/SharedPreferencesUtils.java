/*
 * Stores and reads single values in the private preference file that AppConst.SPF_KEY names.
 * Writes use apply: reads see the new value at once, the disk write follows later, and a failure
 * of that write is not reported.
 */
package jwy.xin.util;

import android.content.Context;
import android.content.SharedPreferences;

import jwy.xin.application.AppConst;

/**
 * Key/value settings in the app's preference file. The stored type follows the value passed in,
 * and reads return the type of the default value.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(AppConst.SPF_KEY, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, e.g. a Double, is saved as its toString text, and a null value
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default's type must match what was stored: a key saved as Long 5L and read with default
     * 0, an Integer, throws ClassCastException.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String default, a null default or any unlisted type reads the key as a string, with a
        // non-string default passed as its text.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
