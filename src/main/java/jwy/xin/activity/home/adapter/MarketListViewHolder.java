/*
 * Holds the root view of one market row, along with its head image and its name, store-count and
 * product-count text views. Each is found once by id, so binding does not search the view tree
 * again.
 */
package jwy.xin.activity.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jwy.xin.R;

public class MarketListViewHolder extends RecyclerView.ViewHolder {

    public View view;
    public TextView tvName;
    public ImageView imageMarket;
    public TextView tvShops;
    public TextView tvGoods;


    public MarketListViewHolder(View itemView) {
        super(itemView);
        // The root is kept so that the adapter can attach the row's click listener to it.
        view = itemView;
        tvName = itemView.findViewById(R.id.tv_name);
        imageMarket = itemView.findViewById(R.id.image_market);
        tvShops = itemView.findViewById(R.id.tv_shops);
        tvGoods = itemView.findViewById(R.id.tv_goods);
    }
}
