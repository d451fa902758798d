/*
 * Stand-in for the Hyphenate IM SDK's EMOptions (com.hyphenate.chat): the settings EMClient.init
 * takes.
 */
package com.hyphenate.chat;

public class EMOptions {

    private boolean autoLogin = true;

    /** Whether init logs the last user back in. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
