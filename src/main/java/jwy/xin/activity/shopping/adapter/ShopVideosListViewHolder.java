package jwy.xin.activity.shopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jwy.xin.R;

/**
 * Views of one video cell. Every field is looked up once, when the holder is created.
 */
public class ShopVideosListViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public ImageView ivVideo;
    public TextView tvName;

    public ShopVideosListViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ivVideo = itemView.findViewById(R.id.iv_video);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
