/*
 * Stand-in for the Hyphenate IM SDK's PushListener (com.hyphenate.push): told of push errors.
 */
package com.hyphenate.push;

public abstract class PushListener {

    public abstract void onError(EMPushType pushType, long errorCode);
}
