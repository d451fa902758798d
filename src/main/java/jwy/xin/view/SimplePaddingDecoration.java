/*
 * Adds spacing under list rows by reporting an 8dp bottom offset for every item, the last one
 * included.
 */
package jwy.xin.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of 8dp below each row of a list.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;

    public SimplePaddingDecoration(Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.33, 10.64
        // becomes 11 instead of 10.
        dividerHeight = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }
}
