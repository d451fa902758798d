/*
 * Stand-in for the Hyphenate IM SDK's EMLog (com.hyphenate.util): static logging that goes to
 * android.util.Log. Not final, with a public constructor, because the app subclasses it.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
