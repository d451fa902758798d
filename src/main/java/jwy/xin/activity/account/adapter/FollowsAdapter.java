/*
 * Shows followed stores in a RecyclerView. Each row carries the store's head image, its name, a
 * product-and-order count line, a tag code and a live marker. The owner sets the data with
 * setFollows, which replaces the list and redraws every row. A tap on a row or on its unfollow
 * text is forwarded through OnItemClick with the row's position, and ignored when no listener was
 * given.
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
import jwy.xin.activity.account.model.FollowsList;

public class FollowsAdapter extends RecyclerView.Adapter<FollowsAdapter.FollowsViewHolder> {
    /**
     * Empty until setFollows is called, so the list shows no rows at first.
     */
    private List<FollowsList.Follows> follows = new ArrayList<>();
    //点击项目子视图
    private OnItemClick onItemClick;


    public FollowsAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public FollowsAdapter.FollowsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_follows_view, parent, false);
        return new FollowsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowsViewHolder holder, final int position) {
        FollowsList.Follows follow = follows.get(position);
        //店铺头像
        Glide.with(holder.ivUserViewHead.getContext()).load(follow.getHeadImg()).into(holder.ivUserViewHead);

        holder.tvShopName.setText(follow.getStoreName());

        // With 8 products and 3 orders this shows 商品8  订单3, with two spaces between the parts.
        holder.tvGoods.setText("商品" + follow.getProductCount() + "  订单" + follow.getOrderCount());
        //标签
        holder.tvTag.setText(follow.getCode());

        // The live marker shows only when isLive equals 1; INVISIBLE keeps its space, so the row
        // layout doesn't shift between live and non-live stores.
        holder.tvLiveBroadcast.setVisibility(follow.getIsLive() == 1 ? View.VISIBLE : View.INVISIBLE);

        // Both listeners capture the position from bind time and pass that same number to the
        // callback.
        holder.tvCancelFollows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onUnfollowClick(position);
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

    public void setFollows(List<FollowsList.Follows> follows) {
        this.follows = follows;
        notifyDataSetChanged();
    }

    public static class FollowsViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView ivUserViewHead;
        public TextView tvShopName;
        public TextView tvLiveBroadcast;
        public TextView tvGoods;
        public TextView tvTag;
        public TextView tvCancelFollows;

        /**
         * Child views are resolved once per holder; every id must exist in item_follows_view.
         */
        public FollowsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivUserViewHead = (ImageView) itemView.findViewById(R.id.profile_image);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tvLiveBroadcast = (TextView) itemView.findViewById(R.id.tv_live_broadcast);
            tvGoods = (TextView) itemView.findViewById(R.id.tv_goods);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvCancelFollows = (TextView) itemView.findViewById(R.id.tv_cancel_follows);
        }
    }

    //定义点击事件
    public interface OnItemClick {
        void onItemClick(int position);

        void onUnfollowClick(int position);

    }
}
