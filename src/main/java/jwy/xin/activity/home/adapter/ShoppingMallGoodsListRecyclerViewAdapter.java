/*
 * RecyclerView adapter for a mall's goods list. setGoodsList replaces the whole list and refreshes
 * every row, and each bound row shows the product name, the formatted sale price with its unit,
 * and the product picture. Each row reports two kinds of tap through one OnItemClick callback: a
 * tap on the buy icon and a tap anywhere else on the row.
 */
package jwy.xin.activity.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.model.ShoppingMallList;
import jwy.xin.util.StringUtils;

public class ShoppingMallGoodsListRecyclerViewAdapter extends RecyclerView.Adapter<ShoppingMallGoodsListViewHolder> {

    private List<ShoppingMallList.BlastListBean> blastListBeans = new ArrayList<>();
    private OnItemClick onItemClick;

    public ShoppingMallGoodsListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setGoodsList(List<ShoppingMallList.BlastListBean> blastListBeans) {
        // The list is kept by reference and must not be null, since getItemCount calls size on it
        // without a guard.
        this.blastListBeans = blastListBeans;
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
        ShoppingMallList.BlastListBean blastListBean = blastListBeans.get(position);
        holder.tvName.setText(blastListBean.getProductName());
        // This formats the price with jwy.xin.util.StringUtils, not the library's StringUtil used
        // by the other adapters, and the unit is then appended after a slash.
        String price = StringUtils.getPrice(blastListBean.getSalePrice());
        holder.tvPrice.setText(price + "/" + blastListBean.getUnit());

        Glide.with(holder.ivGoods.getContext()).load(blastListBean.getProductPicture()).into(holder.ivGoods);

        // The buy icon handles its own click, so tapping it calls onBuyClick only and does not
        // also trigger the row's onItemClick.
        holder.ivBuy.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onBuyClick(position);
        });

        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onItemClick(position);

        });
    }

    @Override
    public int getItemCount() {
        return blastListBeans.size();
    }

    public interface OnItemClick {
        void onItemClick(int pos);

        void onBuyClick(int pos);
    }
}
