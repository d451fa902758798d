/*
 * Stand-in for the Hyphenate IM SDK's EMPushHelper (com.hyphenate.push): holds the listener that
 * push errors are reported to. The stand-in registers with no vendor push service, so it has
 * no errors to report.
 */
package com.hyphenate.push;

public class EMPushHelper {

    private static final EMPushHelper INSTANCE = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
