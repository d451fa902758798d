/*
 * RecyclerView adapter for market rows. setMarkets swaps in a whole new list and redraws every
 * row, and onBindViewHolder fills a MarketListViewHolder with the market's head image, name, store
 * count and product count. A tap on a row reports its position to the OnItemClick callback passed
 * to the constructor.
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
import jwy.xin.activity.account.model.MarketList;

public class MarketListRecyclerViewAdapter extends RecyclerView.Adapter<MarketListViewHolder> {

    private List<MarketList> markets = new ArrayList<>();
    private OnItemClick onItemClick;

    public MarketListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public void setMarkets(List<MarketList> markets) {
        // The caller's list is kept by reference rather than copied, and it must not be null
        // because getItemCount calls size on it without a check.
        this.markets = markets;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MarketListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false);
        return new MarketListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketListViewHolder holder, int position) {
        MarketList market = markets.get(position);
        Glide.with(holder.imageMarket.getContext()).load(market.getMarketHeadImg()).into(holder.imageMarket);
        holder.tvName.setText(market.getMarketName());
        // The counts are inserted through %s, so any value type prints in its string form after 商户
        // or 商品.
        holder.tvShops.setText(String.format("商户%s", market.getMarketStoreCount()));
        holder.tvGoods.setText(String.format("商品%s", market.getMarketProductCount()));

        // The callback may be null, in which case taps are ignored. The position reported is the
        // one captured when this row was bound.
        holder.view.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onItem(position);
        });
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    public interface OnItemClick {
        void onItem(int pos);
    }
}
