/*
 * RecyclerView adapter base requiring subclasses to expose the item at a position.
 */
package jwy.xin.live.base;

import android.support.v7.widget.RecyclerView;

public abstract class EaseBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract Object getItem(int position);
}
