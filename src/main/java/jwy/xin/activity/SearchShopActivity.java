/*
 * Takes a product keyword, either typed or tapped from the saved history, and opens
 * SearchShopResultActivity with it. The history comes from SharePreUtil.getSearchShopKey and is
 * reloaded on every onResume, so a keyword saved by the result screen appears when the user comes
 * back. onResume fills mAdapter, so initData must create it first.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.ShopSearchHistoryAdapter;
import jwy.xin.im.utils.SharePreUtil;
import jwy.xin.util.BasePresenter;

import zuo.biao.library.util.ToastUtil;

/**
 * 商品搜索界面
 */
public class SearchShopActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.layout_history_search)
    LinearLayout mLinearLayout;
    @BindView(R.id.recyclerView_history)
    RecyclerView mRecyclerViewHistory;

    private ShopSearchHistoryAdapter mAdapter;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, SearchShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {

        mAdapter = new ShopSearchHistoryAdapter(R.layout.item_search_history, new ArrayList<>());
        // Past keywords are shown in a three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewHistory.setLayoutManager(layoutManager);
        mRecyclerViewHistory.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped keyword is reused unchanged as the search key.
            String search = mAdapter.getData().get(position);
            SearchShopResultActivity.startSelf(mActivity, search);
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history section is hidden when no keys are saved; the list still goes to setNewData,
        // so stale entries are replaced even when it is empty.
        List<String> searchShopKeys = SharePreUtil.getSearchShopKey();
        if (searchShopKeys.size() > 0) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
        mAdapter.setNewData(searchShopKeys);
    }

    @OnClick({R.id.back, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnRight:
                // Trimming means whitespace-only input is rejected and surrounding spaces are not
                // part of the key.
                String s = et_search.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtil.makeText(this, "请输入您要查询的商品名");
                    return;
                } else {
                    SearchShopResultActivity.startSelf(mActivity, s);
                }
                break;
        }
    }

}
