/*
 * Holds the views of one shop row: the round head image, the shop name, the live-broadcast label,
 * the goods text, a tag and a cancel-follow text. Each is found by id once when the holder is
 * created.
 */
package jwy.xin.activity.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jwy.xin.R;

public class ShoppingMallShopListViewHolder extends RecyclerView.ViewHolder {

    /**
     * This declared field hides the itemView inherited from RecyclerView.ViewHolder. The
     * constructor sets both to the same row root, so the adapter gets the same view whichever one
     * it reads.
     */
    public View itemView;
    public ImageView ivUserViewHead;
    public TextView tvShopName;
    public TextView tvLiveBroadcast;
    public TextView tvGoods;
    public TextView tvTag;
    public TextView tvCancelFollows;

    public ShoppingMallShopListViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ivUserViewHead = itemView.findViewById(R.id.profile_image);
        tvShopName = itemView.findViewById(R.id.tv_shop_name);
        tvLiveBroadcast = itemView.findViewById(R.id.tv_live_broadcast);
        tvGoods = itemView.findViewById(R.id.tv_goods);
        tvTag = itemView.findViewById(R.id.tv_tag);
        tvCancelFollows = itemView.findViewById(R.id.tv_cancel_follows);
    }
}
