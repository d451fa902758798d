/*
 * Stand-in for the Hyphenate IM SDK's EMPushType (com.hyphenate.push): the push channel a push
 * error comes from. The stand-in has no vendor push, only the normal connection.
 */
package com.hyphenate.push;

public enum EMPushType {
    NORMAL
}
