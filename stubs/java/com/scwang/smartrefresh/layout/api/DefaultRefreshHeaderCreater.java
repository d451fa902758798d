// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater (written as a lambda by the app).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
