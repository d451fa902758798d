/*
 * Holds the name, price, buy-button and sale-count text views and the product image of one
 * hot-list row, each found once by id when the holder is created.
 */
package jwy.xin.activity.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jwy.xin.R;

public class ShoppingMallHotListViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvPrise;
    public TextView tvBuy;
    public TextView tvCount;
    public ImageView image;

    public ShoppingMallHotListViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        // The field is spelled tvPrise, but it is bound to the tv_price view.
        tvPrise = itemView.findViewById(R.id.tv_price);
        tvBuy = itemView.findViewById(R.id.tv_buy);
        tvCount = itemView.findViewById(R.id.tv_count);
        image = itemView.findViewById(R.id.image);
    }
}
