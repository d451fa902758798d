/*
 * Stand-in for EaseUI's EaseUserUtils (com.hyphenate.easeui.utils): shows a user's avatar, found
 * through EaseUI's user profile provider.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** Placeholder shown for a user with no avatar. */
    private static final int DEFAULT_AVATAR_COLOR = 0xFFCCCCCC;

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** Loads the avatar URL of {@code username} into the view, or shows the placeholder. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).into(imageView);
        } else {
            imageView.setImageDrawable(new ColorDrawable(DEFAULT_AVATAR_COLOR));
        }
    }
}
