/*
 * RecyclerView adapter for a mall's hot-sale list. setBlastListBeans replaces the list and
 * refreshes all rows, and each bound row shows the name, the sale price with its unit, the number
 * of buyers and a picture decoded as a bitmap. Only the buy button is wired up, and it reports the
 * row position through OnItemClick.onBuy.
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

public class ShoppingMallHotListRecyclerViewAdapter extends RecyclerView.Adapter<ShoppingMallHotListViewHolder> {

    private List<ShoppingMallList.BlastListBean> hostListBeans = new ArrayList<>();

    private OnItemClick onItemClick;

    public ShoppingMallHotListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setBlastListBeans(List<ShoppingMallList.BlastListBean> hostListBeans) {
        this.hostListBeans = hostListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShoppingMallHotListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_mall_hot, parent, false);
        return new ShoppingMallHotListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingMallHotListViewHolder holder, int position) {
        ShoppingMallList.BlastListBean hostListBean = hostListBeans.get(position);
        holder.tvName.setText(hostListBean.getProductName());
        // The sale price is concatenated without any formatting, so it shows in the value's
        // default string form, unlike the goods list.
        holder.tvPrise.setText(hostListBean.getSalePrice() + "/" + hostListBean.getUnit());
        // %d requires an integer-typed sale count, because String.format throws
        // IllegalFormatConversionException for other types.
        holder.tvCount.setText(String.format("%d人已购买", hostListBean.getSaleCount()));

        // asBitmap makes Glide decode a still bitmap, so an animated source shows only a single
        // frame.
        Glide.with(holder.image.getContext())
                .asBitmap()
                .load(hostListBean.getProductPicture())
                .into(holder.image);

        holder.tvBuy.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onBuy(position);
        });
    }

    @Override
    public int getItemCount() {
        // Because of this null check, passing null to setBlastListBeans shows an empty list
        // instead of crashing on size.
        if (hostListBeans == null) return 0;
        return hostListBeans.size();
    }

    public interface OnItemClick {
        void onBuy(int position);
    }
}
