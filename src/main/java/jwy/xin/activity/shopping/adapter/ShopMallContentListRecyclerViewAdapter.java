/*
 * Shows a shop's products from ShopInfo records, using ShoppingMallGoodsListViewHolder and the
 * same goods item layout as the goods list. Each row shows the product name, sale price per unit
 * and picture. A tap on the buy icon and a tap on the row are reported by position through
 * separate OnItemClick callbacks. setShopList swaps in a new list and ignores null.
 */
package jwy.xin.activity.shopping.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.home.adapter.ShoppingMallGoodsListViewHolder;
import jwy.xin.activity.shopping.model.ShopInfo;
import jwy.xin.util.StringUtils;

/**
 * 店铺信息
 */
public class ShopMallContentListRecyclerViewAdapter extends RecyclerView.Adapter<ShoppingMallGoodsListViewHolder> {

    /**
     * Product rows shown in order; the list starts empty, so getItemCount returns 0 until
     * setShopList supplies a list.
     */
    private List<ShopInfo> videos = new ArrayList<>();
    private OnItemClick onItemClick;

    public ShopMallContentListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * A null argument is ignored, so the previous list stays on screen; any other list is kept by
     * reference and all rows are redrawn.
     */
    public void setShopList(List<ShopInfo> shopVideos) {
        if (shopVideos == null) return;
        this.videos = shopVideos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShoppingMallGoodsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_mall_goods, parent, false);
        return new ShoppingMallGoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingMallGoodsListViewHolder holder, int position) {
        ShopInfo dataBean = videos.get(position);
        holder.tvName.setText(dataBean.getProductName());
        // Uses the product sale price and product unit, giving text of the form "<price>/<unit>".
        String price = StringUtils.getPrice(dataBean.getProductSalePrice());
        holder.tvPrice.setText(price + "/" + dataBean.getProductUnit());
        Glide.with(holder.ivGoods.getContext()).load(dataBean.getProductPicture()).into(holder.ivGoods);
        // The buy icon's listener handles taps on the icon itself, and the item view's listener
        // handles taps elsewhere in the row; both report the position bound here.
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
        return videos.size();
    }

    /**
     * Looks up the name, goods text and shop image by id, and keeps its own itemView reference
     * alongside the one that RecyclerView.ViewHolder stores.
     */
    public static class ShopMallContentListViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvName;
        public TextView tvGoods;
        public ImageView ivShop;

        public ShopMallContentListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvGoods = itemView.findViewById(R.id.tv_goods);
            ivShop = itemView.findViewById(R.id.image_shop);
        }
    }

    public interface OnItemClick {
        void onBuyClick(int position);

        void onItemClick(int position);
    }

}
