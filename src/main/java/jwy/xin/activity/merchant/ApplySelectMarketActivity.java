/*
 * Lists the markets for one community and returns the tapped one's bean under "selected" with
 * RESULT_OK. The caller passes the community id as a string, stored under the "communityId" extra.
 * onCreate reads it before initData sends it to ShoppingRequest.getApplyMarketListByCityCode.
 * Parsed data is kept in data and given to the adapter, so a tapped position indexes both. Rows
 * reuse the community row layout and show each market's name and full address. ApplyRiderActivity
 * starts this screen with request code 205.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.home.adapter.MarketListRecyclerViewAdapter;
import jwy.xin.activity.merchant.model.SelectMarketList;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class ApplySelectMarketActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommunityRecyclerViewAdapter adapter;
    private List<SelectMarketList.DataBean> data;
    /**
     * Intent extra key carrying the community id from startSelf to onCreate.
     */
    private static final String COMMUNITY_ID = "communityId";
    private String communityId;
    /**
     * The city_code parameter carries the community id string; ApplyRiderActivity passes
     * community.getId() + "".
     */
    public static void startSelf(Activity ctx, String city_code, int requestCode) {
        Intent intent = new Intent(ctx, ApplySelectMarketActivity.class);
        intent.putExtra(COMMUNITY_ID, city_code);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_select_market);
        ButterKnife.bind(this);
        // Must be read before initData, which sends it as the query argument.
        communityId = getIntent().getStringExtra(COMMUNITY_ID);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Returns the tapped bean under "selected", which ApplyRiderActivity casts to
        // SelectMarketList.DataBean and uses for the name label and the applyRider fields.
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
        ShoppingRequest.getApplyMarketListByCityCode(communityId, (id, resultJson, exception) -> {
            SelectMarketList communityList = JsonUtils.formJson(resultJson, SelectMarketList.class);
            // Both a null parse and a null data field end in the no-markets toast, so data and the
            // adapter never receive null here.
            if (communityList == null || communityList.getData() == null) {
                ToastUtil.makeText(context, "暂无市场");
                return;
            }
            // Shared with the adapter so click positions index the same list.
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
     * Same view ids as the community row; the second text view shows the address here.
     */
    private class CommunityListViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvName;
        public TextView tvDistance;
        public CommunityListViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
    public class CommunityRecyclerViewAdapter extends RecyclerView.Adapter<CommunityListViewHolder> {
        /**
         * Starts empty so getItemCount is 0 until the response arrives.
         */
        private List<SelectMarketList.DataBean> markets = new ArrayList<>();
        private MarketListRecyclerViewAdapter.OnItemClick onItemClick;


        public CommunityRecyclerViewAdapter(MarketListRecyclerViewAdapter.OnItemClick onItemClick) {
                this.onItemClick = onItemClick;
        }

        /**
         * Keeps the list by reference and redraws every row.
         */
        public void setCommunityList(List<SelectMarketList.DataBean> markets) {
            this.markets = markets;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CommunityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the community item layout, so both screens' rows look the same.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_select_community, parent, false);
            return new CommunityListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityListViewHolder holder, int position) {
            SelectMarketList.DataBean market = markets.get(position);
            holder.tvName.setText(market.getMarketName());
            // The second text view shows the market's full address.
            holder.tvDistance.setText(market.getFullAddress());
            // Re-set on each bind so a recycled row reports its current position.
            holder.view.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return markets.size();
        }

    }
}
