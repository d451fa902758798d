package jwy.xin.live.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import jwy.xin.R;

/**
 * 直播悬浮窗: while the anchor leaves the live screen with the room still open, a small window
 * floats over other screens; a tap on it brings the live screen back. While it shows, the app
 * refuses to exit or log out ("请先关闭直播").
 */
public class CallFloatWindow {

    @SuppressLint("StaticFieldLeak")
    private static CallFloatWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    private View floatView;

    private CallFloatWindow(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized CallFloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new CallFloatWindow(context);
        }
        return instance;
    }

    /** Shows the window; a tap on it starts {@code backIntent} (the live screen) and hides it. */
    public void show(Intent backIntent) {
        if (floatView != null) {
            return;
        }
        floatView = LayoutInflater.from(context).inflate(R.layout.em_call_float_window, null);
        floatView.setOnClickListener(v -> {
            dismiss();
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(backIntent);
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        windowManager.addView(floatView, params);
    }

    public void dismiss() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public boolean isShowing() {
        return floatView != null;
    }
}
