/*
 * Lists the communities for an area key given by the caller and returns the tapped one's bean
 * under "selected" with RESULT_OK. The key arrives as the "city_code" extra and is read in
 * onCreate before initData, which passes it to ShoppingRequest.getApplyCommunityListByCityCode.
 * The callback stores the parsed list in data and hands the same list to the adapter, so a tapped
 * position indexes both. Each row shows the community name and its createTime. ApplyRiderActivity
 * launches this screen with request code 204 and an area key of the form "province|city|county".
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
import jwy.xin.activity.merchant.model.SelectCommunityList;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LogUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class ApplySelectCommunityActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommunityRecyclerViewAdapter adapter;
    private List<SelectCommunityList.DataBean> data;
    /**
     * Intent extra key for the area string handed over by startSelf.
     */
    private static final String CITY_CODE = "city_code";
    private String cityCode;
    /**
     * The result reaches the caller's onActivityResult under requestCode.
     */
    public static void startSelf(Activity ctx, String city_code, int requestCode) {
        Intent intent = new Intent(ctx, ApplySelectCommunityActivity.class);
        intent.putExtra(CITY_CODE, city_code);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_select_community);
        ButterKnife.bind(this);
        // Read before initData, which sends it as the query argument.
        cityCode = getIntent().getStringExtra(CITY_CODE);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts the tapped bean under "selected", sets RESULT_OK and closes; ApplyRiderActivity
        // casts it to SelectCommunityList.DataBean.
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
        ShoppingRequest.getApplyCommunityListByCityCode(cityCode, (id, resultJson, exception) -> {
            // Logs the raw response before parsing.
            LogUtils.d("resultJson:" + resultJson);
            SelectCommunityList communityList = JsonUtils.formJson(resultJson, SelectCommunityList.class);
            // A null parse result, for example from an empty response, toasts that no communities
            // are available and leaves the list empty.
            if (communityList == null) {
                ToastUtil.makeText(context, "暂无社区");
                return;
            }
            // data and the adapter share this list, so tap positions line up with it.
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
     * Holds the row's name and second text view; the second shows the creation time here.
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
         * Starts empty so the list shows no rows before the response arrives.
         */
        private List<SelectCommunityList.DataBean> markets = new ArrayList<>();
        private MarketListRecyclerViewAdapter.OnItemClick onItemClick;


        public CommunityRecyclerViewAdapter(MarketListRecyclerViewAdapter.OnItemClick onItemClick) {
                this.onItemClick = onItemClick;
        }

        /**
         * Stores the list by reference and redraws all rows.
         */
        public void setCommunityList(List<SelectCommunityList.DataBean> markets) {
            this.markets = markets;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CommunityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_select_community, parent, false);
            return new CommunityListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityListViewHolder holder, int position) {
            SelectCommunityList.DataBean market = markets.get(position);
            holder.tvName.setText(market.getCommunityName());
            // The second text view shows the community's createTime string.
            holder.tvDistance.setText(market.getCreateTime());
            // A fresh listener on each bind keeps recycled rows reporting their current position.
            holder.view.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows whichever list setCommunityList last supplied.
            return markets.size();
        }

    }
}
