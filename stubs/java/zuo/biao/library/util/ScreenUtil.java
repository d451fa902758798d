// Stand-in for ZBLibrary: zuo.biao.library.util.ScreenUtil (screen size in pixels).
package zuo.biao.library.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
