/*
 * Error and debug logging under one fixed tag; a null message is logged as the text "null".
 */
package jwy.xin.util;

import android.util.Log;

/**
 * 日志工具.
 */
public class LogUtils {

    private static final String TAG = "JWY";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
