/*
 * Renders the product-type menu as a column of names with exactly one highlighted row, tracked by
 * selectIndex. A tap only forwards the position to OnItemClick and does not move the highlight by
 * itself. setSelectIndex moves the highlight by rebinding just the old and new rows, and the
 * selected row gets the highlight text colour, a visible tag and a white background.
 */
package jwy.xin.activity.market.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.market.bean.ProductTypeList;

public class MarketMenuListRecyclerViewAdapter extends RecyclerView.Adapter<MarketMenuListRecyclerViewAdapter.MarketMenuListViewHolder> {

    private List<ProductTypeList> productTypes = new ArrayList();
    private OnItemClick onItemClick;
    /**
     * Defaults to 0, so the first row is highlighted when data first arrives; replacing the list
     * does not reset it.
     */
    private int selectIndex = 0;

    public MarketMenuListRecyclerViewAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setSelectIndex (int index){
        // The old row must be notified before the index changes, or it would keep its highlight;
        // going from 0 to 3, rows 0 and 3 are rebound.
        notifyItemChanged(selectIndex);
        selectIndex = index;
        notifyItemChanged(selectIndex);
    }

    public void setProductTypes (List<ProductTypeList> productTypeReqData){
        // A null list is ignored, leaving the current menu unchanged.
        if(productTypeReqData == null){
            return;
        }
        productTypes = productTypeReqData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MarketMenuListRecyclerViewAdapter.MarketMenuListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_menu, parent, false);
        return new MarketMenuListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketMenuListViewHolder holder, int position) {
        ProductTypeList productType = productTypes.get(position);
        holder.tvName.setText(productType.getName());
        // A tap only calls the callback; the highlight changes only when setSelectIndex is called.
        holder.itemView.setOnClickListener((v) -> {
            if(onItemClick != null){
                onItemClick.onItemClick(position);
            }
        });
        // Both branches set colour, tag and background, so a recycled holder never keeps a stale
        // highlight.
        if(position == selectIndex){
            holder.tvName.setTextColor(Color.parseColor("#6DC446"));
            holder.tag.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else {
            holder.tvName.setTextColor(Color.parseColor("#7F7F7F"));
            // INVISIBLE keeps the tag's space, so the text does not shift between states.
            holder.tag.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
    }

    @Override
    public int getItemCount() {
        return productTypes.size();
    }

    public static class MarketMenuListViewHolder extends RecyclerView.ViewHolder{

        /**
         * Shadows ViewHolder's public itemView field with the same view.
         */
        private View itemView;
        public TextView tvName;
        public View tag;

        public MarketMenuListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tag = itemView.findViewById(R.id.tag);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
