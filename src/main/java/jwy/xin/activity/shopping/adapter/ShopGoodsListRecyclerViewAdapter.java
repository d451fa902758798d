/*
 * Shows a shop's goods as rows of name, price per unit and picture, and reports taps by position
 * through OnItemClick. A tap on the buy icon and a tap on the rest of the row go to separate
 * callbacks. The owner replaces the list with setGoodsList.
 */
package jwy.xin.activity.shopping.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.ShopGoodsList;
import jwy.xin.util.StringUtils;

public class ShopGoodsListRecyclerViewAdapter extends RecyclerView.Adapter<ShopGoodsListViewHolder> {

    private List<ShopGoodsList> goods = new ArrayList<>();
    private OnItemClick onItemClick;

    public ShopGoodsListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; the list must not be null,
     * because getItemCount calls size() on it.
     */
    public void setGoodsList(List<ShopGoodsList> goodsList) {
        this.goods = goodsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShopGoodsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_mall_goods, parent, false);
        return new ShopGoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopGoodsListViewHolder holder, int position) {
        ShopGoodsList shopGoods = goods.get(position);
        holder.tvName.setText(shopGoods.getProductName());
        // The formatted sale price is joined to the unit with a slash, giving text of the form
        // "<price>/<unit>".
        String price = StringUtils.getPrice(shopGoods.getSalePrice());
        holder.tvPrice.setText(price + "/" + shopGoods.getUnit());
        Glide.with(holder.ivGoods.getContext()).load(shopGoods.getProductPicture()).into(holder.ivGoods);
        // The buy icon has its own listener, so a tap on it is handled by the icon and not by the
        // row; each listener receives the position captured when the row was bound.
        holder.ivBuy.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onBuyClick(position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public interface OnItemClick {
        void onBuyClick(int position);

        void onItemClick(int position);
    }


}
