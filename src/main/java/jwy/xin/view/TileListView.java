package jwy.xin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list laid out at its full height, for use inside a scrolling page: every row is shown and the
 * page scrolls, not the list.
 */
public class TileListView extends RecyclerView {

    public TileListView(Context context) {
        this(context, null);
    }

    public TileListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
