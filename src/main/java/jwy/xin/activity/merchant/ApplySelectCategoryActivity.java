/*
 * Shows a list of product categories loaded with ShoppingRequest.getApplyCategory, each with its
 * name and a Glide-loaded image. Tapping a row returns that category's bean to the caller under
 * the "selected" extra with RESULT_OK and closes the screen. initView must build the adapter
 * before initData starts the request, because the request callback hands the list to that adapter.
 * The click handler indexes data, the same list the adapter shows, so positions match.
 */
package jwy.xin.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.home.adapter.MarketListRecyclerViewAdapter;
import jwy.xin.activity.merchant.model.SelectCategroyList;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;

public class ApplySelectCategoryActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommunityRecyclerViewAdapter adapter;
    /**
     * Same list instance the adapter displays; it stays null until the request returns, and before
     * that the adapter's own empty list means there are no rows to tap.
     */
    private List<SelectCategroyList.DataBean> data;
    /**
     * The caller gets the chosen bean in onActivityResult under the request code it passes here.
     */
    public static void startSelf(Activity ctx, int requestCode) {
        Intent intent = new Intent(ctx, ApplySelectCategoryActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_select_category);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Returns the bean at the tapped position under "selected" and ends the screen so the
        // caller's onActivityResult runs at once.
        adapter = new CommunityRecyclerViewAdapter(position -> {
            Intent intent = new Intent();
            intent.putExtra("selected", data.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ShoppingRequest.getApplyCategory((id, resultJson, exception) -> {
            SelectCategroyList communityList = JWYApplication.getGson().fromJson(resultJson, SelectCategroyList.class);
            // Unlike the community and market screens, an unparseable response leaves the list
            // empty without a toast.
            if (communityList == null) {
                return;
            }
            data = communityList.getData();
            adapter.setCommunityList(data);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initEvent() {

    }

    /**
     * Caches the row's name and image views so binding does not repeat findViewById.
     */
    private class CommunityListViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvName;
        public ImageView imageView;
            public CommunityListViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.image_category);
        }
    }

    public class CommunityRecyclerViewAdapter extends RecyclerView.Adapter<CommunityListViewHolder> {
        /**
         * Starts empty so getItemCount is 0 until the request fills it.
         */
        private List<SelectCategroyList.DataBean> categories = new ArrayList<>();
        private MarketListRecyclerViewAdapter.OnItemClick onItemClick;


        public CommunityRecyclerViewAdapter(MarketListRecyclerViewAdapter.OnItemClick onItemClick) {
                this.onItemClick = onItemClick;
        }

        /**
         * Keeps the given list by reference and redraws every row.
         */
        public void setCommunityList(List<SelectCategroyList.DataBean> categorys) {
            categories = categorys;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CommunityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_select_category, parent, false);
            return new CommunityListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityListViewHolder holder, int position) {
            SelectCategroyList.DataBean category = categories.get(position);
            holder.tvName.setText(category.getProducttypeName());
            Glide.with(holder.tvName.getContext()).load(category.getProducttypeImage()).into(holder.imageView);
            // The listener is reset on each bind, so a recycled row reports the position it was
            // last bound to.
            holder.view.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

    }
}
