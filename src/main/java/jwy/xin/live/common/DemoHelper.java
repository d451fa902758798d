package jwy.xin.live.common;

import com.hyphenate.chat.EMClient;

/**
 * 直播帮助类.
 */
public class DemoHelper {

    /**
     * Whether the user is the room owner: the anchor, who is the logged-in user of the screens
     * that ask.
     */
    public static boolean isOwner(String username) {
        return username != null && username.equals(EMClient.getInstance().getCurrentUser());
    }
}
