/*
 * Helper that converts density-independent pixels to physical pixels for the current screen.
 */
package jwy.xin.live.widget.barrage;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values; e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
