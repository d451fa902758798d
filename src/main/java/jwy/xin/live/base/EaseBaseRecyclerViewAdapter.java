/*
 * Adapter for lists of T in which each row is a ViewHolder subclass. getViewHolder makes the
 * holder, whose constructor runs initView once, and each bind calls the holder's setData with the
 * item and its position. Calling setData on the adapter replaces the whole list and redraws every
 * row.
 */
package jwy.xin.live.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are ViewHolder<T>: the subclass makes the holder, the holder finds its
 * views once (initView) and shows each item (setData).
 */
public abstract class EaseBaseRecyclerViewAdapter<T> extends EaseBaseAdapter<EaseBaseRecyclerViewAdapter.ViewHolder> {

    protected Context mContext;

    protected List<T> mData = new ArrayList<>();

    public void setData(List<T> data) {
        // null becomes an empty list. A given list is kept as it is, not copied, so later changes
        // to it show only after another notify.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent at each holder creation, for subclasses to use.
        mContext = parent.getContext();
        return getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder is a raw type, so the item reaches setData unchecked; a holder built for
        // another item type fails with a ClassCastException here.
        holder.setData(getItem(position), position);
    }

    public abstract ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected Context mContext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Runs inside the super constructor, before the subclass's own field initializers; a
            // subclass field with an initializer would overwrite what initView assigned to it.
            initView(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }

        public abstract void initView(View itemView);

        public abstract void setData(T item, int position);
    }
}
