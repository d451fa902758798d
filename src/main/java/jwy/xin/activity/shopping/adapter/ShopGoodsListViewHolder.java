package jwy.xin.activity.shopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jwy.xin.R;

/**
 * Views of one goods cell. Every field is looked up once, when the holder is created.
 */
public class ShopGoodsListViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public ImageView ivGoods;
    public ImageView ivBuy;
    public TextView tvName;
    public TextView tvPrice;

    public ShopGoodsListViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ivGoods = itemView.findViewById(R.id.iv_goods);
        ivBuy = itemView.findViewById(R.id.iv_buy);
        tvName = itemView.findViewById(R.id.tv_name);
        tvPrice = itemView.findViewById(R.id.tv_price);
    }
}
