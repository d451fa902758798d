/*
 * Renders a list of ShopDetail rows for a market, each with the store name, product count, a
 * live-broadcast marker and a head image loaded through Glide. The caller supplies data through
 * setShopList. Row taps are reported as the bound adapter position to an OnItemClick callback,
 * which may be null.
 */
package jwy.xin.activity.market.adapter;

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
import jwy.xin.activity.shopping.model.ShopDetail;

public class MarketContentListRecyclerViewAdapter extends RecyclerView.Adapter<MarketContentListRecyclerViewAdapter.MarketContentListViewHolder>{

    /**
     * Starts empty so getItemCount returns 0 before any data is set.
     */
    private List<ShopDetail> shops= new ArrayList();
    private OnItemClick onItemClick;

    public MarketContentListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setShopList (List<ShopDetail> shopReqData){
        // A null list is ignored and the previous rows stay on screen.
        if(shopReqData == null){
            return;
        }
        // The caller's list is kept by reference, not copied.
        shops = shopReqData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MarketContentListRecyclerViewAdapter.MarketContentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_content, parent, false);
        return new MarketContentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketContentListViewHolder holder, int position) {
        ShopDetail dataBean = shops.get(position);
        holder.tvName.setText(dataBean.getStoreName());
        // A product count of 12, for example, shows as "商品12".
        holder.tvGoods.setText("商品" + dataBean.getProductCount());  //销售商品数
        // Only the value 1 shows the marker; both branches set visibility because recycled holders
        // may carry the other state.
        if(dataBean.getIsLive() == 1) holder.ivIsLiveBroadcast.setVisibility(View.VISIBLE);
        else holder.ivIsLiveBroadcast.setVisibility(View.GONE);
        Glide.with(holder.ivShop.getContext()).load(dataBean.getStoreHeadImg()).into(holder.ivShop);
        // The listener is replaced on every bind and reports the position passed to this bind.
        holder.itemView.setOnClickListener((v) -> {
            if(onItemClick != null){
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public static class MarketContentListViewHolder extends RecyclerView.ViewHolder{

        /**
         * Refers to the same view as ViewHolder's own itemView field, which it shadows.
         */
        public View itemView;
        public TextView tvName;
        public TextView tvGoods;
        public ImageView ivShop;
        public ImageView ivIsLiveBroadcast; //是否正在直播

        public MarketContentListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvGoods = itemView.findViewById(R.id.tv_goods);
            this.ivShop = itemView.findViewById(R.id.image_shop);
            this.ivIsLiveBroadcast = itemView.findViewById(R.id.imageView_live_broadcast);
        }
    }

    public interface OnItemClick{
        void onItemClick(int position);
    }
}
