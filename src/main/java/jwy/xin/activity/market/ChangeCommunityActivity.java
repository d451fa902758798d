/*
 * Lists communities and lets the user pick one. On start it queries with the cached location and
 * an empty keyword; pressing Enter in the search box queries by the typed text. Each response
 * replaces the list held in data, and the same list goes to the adapter, so a clicked row's
 * position indexes data directly. A pick is saved in AppCache and returned to the caller as the
 * "selected" extra with RESULT_OK, and the screen then closes.
 */
package jwy.xin.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.home.adapter.MarketListRecyclerViewAdapter;
import jwy.xin.activity.market.bean.CommunityList;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.SimplePaddingDecoration;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class ChangeCommunityActivity extends BaseActivity {
    /**
     * Created in initView. It must exist before any query response arrives, because onHttpSuccess
     * calls it directly.
     */
    private CommunityRecyclerViewAdapter adapter;
    @BindView(R.id.et_search_market)
    EditText etSearchMarket;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the first successful query; the click callback indexes into it, which works
     * because the adapter displays this very list.
     */
    private List<CommunityList> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_community);
        // Must run before initView, which uses the bound recyclerView.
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
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this));
        // The position comes from the adapter's bound row, which matches data because both refer
        // to the same list.
        adapter = new CommunityRecyclerViewAdapter(position -> {
            AppCache.setSelectCommunity(data.get(position));
            Intent intent = new Intent();
            // putExtra has no plain Object overload, so this compiles only because CommunityList
            // is Serializable or Parcelable.
            intent.putExtra("selected", data.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Calls getLongitude and getLatitude on AppCache.getLocation() without a null check, so a
        // location must already be cached when the screen opens.
        queryCommunityByKeyWords(AppCache.getLocation().getLongitude(), AppCache.getLocation().getLatitude(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
        // Returning false leaves the key for the EditText to handle as well.
        etSearchMarket.setOnKeyListener((v, keyCode, event) -> {
            // 66: Enter key
            if (keyCode == 66) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etSearchMarket.getWindowToken(), 0);
                // Keyword searches send 0 for both coordinates rather than the cached location.
                queryCommunityByKeyWords(0d, 0d, etSearchMarket.getText().toString());
            }
            return false;
        });
    }

    /**
     * The boxed Double parameters take the 0d literals and the location values through autoboxing.
     */
    private void queryCommunityByKeyWords(Double lng, Double lat, String key) {
        ShoppingRequest.getCommunityList(lng, lat, key, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The new list replaces data, and the same reference goes to the adapter, keeping
                // click positions in step with the shown rows.
                data = JsonUtils.formArrayJson(resultData, new TypeToken<List<CommunityList>>() {
                }.getType());
                adapter.setCommunityList(data);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                // On failure the current list stays as it is; only the exception message is shown.
                ToastUtil.makeText(context, e.getMessage());

            }
        }));
    }


    /**
     * Caches the row's two text views so binding does not repeat findViewById.
     */
    private class CommunityListViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tvName;
        public TextView tvDistance;

        public CommunityListViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }

    public class CommunityRecyclerViewAdapter extends RecyclerView.Adapter<CommunityListViewHolder> {
        /**
         * Starts empty so getItemCount returns 0 before the first response.
         */
        private List<CommunityList> markets = new ArrayList<>();
        private MarketListRecyclerViewAdapter.OnItemClick onItemClick;

        public CommunityRecyclerViewAdapter(MarketListRecyclerViewAdapter.OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        public void setCommunityList(List<CommunityList> markets) {
            // Keeps the caller's list itself rather than a copy, then redraws every row.
            this.markets = markets;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CommunityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_community, parent, false);
            return new CommunityListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityListViewHolder holder, final int position) {
            CommunityList market = markets.get(position);
            holder.tvName.setText(market.getAll());
            // The distance value is inserted as a string through %s, so whatever getFormatJuli
            // returns appears unchanged between the two labels.
            holder.tvDistance.setText(String.format("距离 %s 公里", market.getFormatJuli()));
            holder.view.setOnClickListener(v -> {
                if (onItemClick != null) {
                    // Passes the position captured when this row was bound.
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
