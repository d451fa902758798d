/*
 * Stand-in for the Hyphenate IM SDK's EMValueCallBack (com.hyphenate): the result callback of an
 * asynchronous call that gives a value.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
