// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater (written as a lambda by the app).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
