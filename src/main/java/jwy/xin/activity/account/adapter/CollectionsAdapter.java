/*
 * Shows the user's collected products in a RecyclerView, one row per entry with an image, a name
 * and a price-per-unit line. The owner hands the data in through setCollections, which replaces
 * the backing list and redraws every row; each row then reads from that list by position. Taps are
 * not handled here. A tap on the whole row or on the cancel text is passed out through OnItemClick
 * as the row position, and is dropped when no listener was given.
 */
package jwy.xin.activity.account.adapter;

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
import jwy.xin.activity.account.model.CollectionsList;

public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.CollectionsViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setCollections is called; setCollections
     * replaces this reference rather than copying the list.
     */
    private List<CollectionsList.Collections> follows = new ArrayList<>();
    //点击项目子视图
    private CollectionsAdapter.OnItemClick onItemClick;


    public CollectionsAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public CollectionsAdapter.CollectionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.collections_view, parent, false);
        return new CollectionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionsViewHolder holder, final int position) {
        // The click listeners below capture this position, so they report the index the row had
        // when it was last bound.
        CollectionsList.Collections follow = follows.get(position);
        //商品图片
        Glide.with(holder.ivUserViewHead.getContext()).load(follow.getProductImg()).into(holder.ivUserViewHead);

        holder.tvProductName.setText(follow.getProductName());


        // The price is concatenated without formatting; a price of 12.5 with unit 斤 shows as
        // 12.5元/斤.
        holder.tvPrice.setText(follow.getProductPrice() + "元/" + follow.getProductUnit());

        holder.tvCancelFollows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onUnCollectClick(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    public void setCollections(List<CollectionsList.Collections> follows) {
        this.follows = follows;
        // Every row is redrawn, because the adapter does not track which items changed.
        notifyDataSetChanged();
    }

    public static class CollectionsViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView ivUserViewHead;
        public TextView tvProductName;
        public TextView tvPrice;
        public TextView tvCancelFollows;

        /**
         * Each child view is looked up once per holder, so binding doesn't repeat findViewById;
         * every id must exist in collections_view.
         */
        public CollectionsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivUserViewHead = (ImageView) itemView.findViewById(R.id.profile_image);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCancelFollows = (TextView) itemView.findViewById(R.id.tv_cancel_follows);
        }
    }

    //定义点击事件
    public interface OnItemClick {
        void onItemClick(int position);

        void onUnCollectClick(int position);

    }
}
