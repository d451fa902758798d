/*
 * Holds the one image view, found by id in the inflated item layout, that the select-image adapter
 * loads and makes clickable.
 */
package jwy.xin.activity.shopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import jwy.xin.R;

public class SelectImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public SelectImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView3);
    }
}
