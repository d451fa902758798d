/*
 * Stand-in for the Hyphenate IM SDK's EMCallBack (com.hyphenate), whose served build needs
 * Android-only native libraries and a chat server: the result callback of an asynchronous call.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
