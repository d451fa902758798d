// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.RefreshInternal (what header and footer share).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    /** The view the layout shows for this header or footer. */
    View getView();
}
