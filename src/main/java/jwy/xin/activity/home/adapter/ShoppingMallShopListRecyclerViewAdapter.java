/*
 * RecyclerView adapter for a mall's shop list. setStoreList replaces the list and refreshes every
 * row, and each bound row shows the store's head image, its name, and its product and order
 * counts, with the live-broadcast tag hidden. A tap on a row reports its position through
 * OnItemClick.onDetailClick.
 */
package jwy.xin.activity.home.adapter;

import android.annotation.SuppressLint;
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

public class ShoppingMallShopListRecyclerViewAdapter extends RecyclerView.Adapter<ShoppingMallShopListViewHolder> {

    private List<ShoppingMallList.StoreListBean> storeListBeanList = new ArrayList<>();
    private OnItemClick onItemClick;

    public ShoppingMallShopListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setStoreList(List<ShoppingMallList.StoreListBean> storeListBeans) {
        this.storeListBeanList = storeListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShoppingMallShopListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_mall_shop, parent, false);
        return new ShoppingMallShopListViewHolder(view);
    }

    /**
     * The lint warning is suppressed because String.format below is called without a Locale, so
     * the counts are formatted using the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ShoppingMallShopListViewHolder holder, int position) {
        ShoppingMallList.StoreListBean storeListBean = storeListBeanList.get(position);
        Glide.with(holder.ivUserViewHead.getContext())
                .asBitmap()
                .load(storeListBean.getStoreHeadImg())
                .into(holder.ivUserViewHead);

        holder.tvShopName.setText(storeListBean.getStoreName());
        // For example, 12 products and 30 orders show as "商品12  订单量30" with two spaces between the
        // parts. Both counts must be integer types for %d to accept them.
        holder.tvGoods.setText(String.format("商品%d  订单量%d", storeListBean.getProductCount(), storeListBean.getOrderCount()));
        // Every row in this list hides the live-broadcast label, which resets any visibility left
        // over from a recycled view.
        holder.tvLiveBroadcast.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, in which case row taps do nothing.
                if (onItemClick != null) onItemClick.onDetailClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets setStoreList(null) show an empty list.
        if (storeListBeanList == null) return 0;
        return storeListBeanList.size();
    }

    public interface OnItemClick {
        void onDetailClick(int pos);
    }
}
