/*
 * Shows the farmers' markets near the cached location and lets the user pick one. A pick is stored
 * in AppCache and returned to the caller as the "selected" extra with RESULT_OK. Changing the
 * community through ChangeCommunityActivity reloads the list by community id. The HTTP callback
 * fills both the adapter and the markets field with the same list, and the item-click lambda reads
 * markets. Until a response arrives, taps do nothing.
 */
package jwy.xin.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.model.MarketList;
import jwy.xin.activity.home.adapter.MarketListRecyclerViewAdapter;
import jwy.xin.activity.home.bean.MarketListRes;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.ToastUtil;

public class SelectMarketActivity extends BaseActivity {

    /**
     * Tags the ChangeCommunityActivity launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CHANGE_LOCATION_CODE = 1000;

    @BindView(R.id.tv_select_community)
    TextView tvSelectCommunity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MarketListRecyclerViewAdapter marketListRecyclerViewAdapter;
    /**
     * Last list returned by getMarketList, or null before the first success; the click lambda
     * indexes into it, so it must match what the adapter shows.
     */
    private List<MarketList> markets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_market);
        // Binding must run before initView and initData, because both use the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View view) {
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        marketListRecyclerViewAdapter = new MarketListRecyclerViewAdapter((index) -> {
            // The size check drops taps made before data arrives or after the list was cleared.
            if (markets != null && markets.size() > index) {
                AppCache.setMarket(markets.get(index));
                Intent intent = new Intent();
                intent.putExtra("selected", markets.get(index));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(marketListRecyclerViewAdapter);
    }

    @Override
    public void initData() {
        // The cached community name is shown only until a successful response replaces it with the
        // station name.
        tvSelectCommunity.setText(AppCache.getSelectCommunity().getAll());
        // The first search uses the cached coordinates with an empty vid and vendor name, page 1.
        getMarketList(AppCache.getLocation().getLongitude(), AppCache.getLocation().getLatitude(),
                        "",
                        "", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initEvent() {

    }

    public void onChangeCommunityClick(View view) {
        Intent intent = new Intent(getActivity(), ChangeCommunityActivity.class);
        startActivityForResult(intent, REQUEST_CHANGE_LOCATION_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_LOCATION_CODE && resultCode == RESULT_OK) {
            tvSelectCommunity.setText(AppCache.getSelectCommunity().getAll());
            //以所选小区为中心搜索周边农贸市场
            if (markets != null) {
                // Emptying the held list makes any tap before the new response fail the size check
                // in the click lambda.
                markets.clear();
            }
            // Coordinates are zeroed and the community id is passed as vid instead.
            getMarketList(0.0, 0.0,
                            String.valueOf(AppCache.getSelectCommunity().getId()),
                            "", 1);
        }
    }

    /**
     * pn is the page number; the request code handed to ShoppingRequest is 0.
     */
    public void getMarketList(Double lng, Double lat, String vid, String vendorName, int pn) {
        ShoppingRequest.getMarketList(lng, lat, vid, vendorName, pn,
                0, new OnHttpResponseListenerImpl(true, new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        Log.d("ZJW_LOG", "市场JSON：" + resultData);
                        MarketListRes marketListRes = JsonUtils.formJson(resultData,
                                        MarketListRes.class);
                        // The header text is overwritten with the station from the response.
                        tvSelectCommunity.setText(marketListRes.getStation());
                        // The same list object goes to the adapter and to markets, so a clicked
                        // row index selects the matching market.
                        marketListRecyclerViewAdapter.setMarkets(marketListRes.getData());
                        markets = marketListRes.getData();
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        // On error only a toast is shown; markets and the displayed rows keep
                        // their earlier contents.
                        ToastUtil.makeText(context, e.getMessage());
                    }
                }));
    }
}
