// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.listener.OnLoadmoreListener (written as a lambda by the app).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
