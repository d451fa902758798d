package jwy.xin.live.ui;

import android.content.Context;
import android.view.View;

/**
 * The small floating window that keeps a live broadcast running over other screens. Logout and
 * leaving the merchant shell are refused while it shows.
 */
public class CallFloatWindow {
    private static CallFloatWindow instance;

    /** The window's view while it is on screen (set by the live screens that open it); null when closed. */
    private View floatView;

    public static synchronized CallFloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new CallFloatWindow();
        }
        return instance;
    }

    public boolean isShowing() {
        return floatView != null && floatView.isAttachedToWindow();
    }
}
