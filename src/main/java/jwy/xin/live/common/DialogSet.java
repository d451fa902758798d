/*
 * Setter contract for dialogs: confirm label and title from string resources, cancel on outside
 * touch, confirm color from a color resource.
 */
package jwy.xin.live.common;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

/**
 * 对话框设置接口
 */
public interface DialogSet {

    void setConfirmTitle(@StringRes int confirmRes);

    void setTitle(@StringRes int titleRes);

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    void setConfirmColor(@ColorRes int color);
}
