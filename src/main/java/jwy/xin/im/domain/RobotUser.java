/*
 * Chat user that lowercases its username before passing it to EaseUser.
 */
package jwy.xin.im.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
