/*
 * Lets the user pick one product from a store's product list and attach it to a live stream.
 * actionStart passes the live and store ids as extras. onCreate checks those ids, builds the list,
 * wires pull-to-refresh and load-more, and fetches page 1. request() fills the data list that the
 * adapter renders, and the page field decides whether results replace or extend it. The confirm
 * button sends the adapter's last tapped product to the server and, on success, returns it to the
 * caller under the "data" extra with RESULT_OK.
 */
package jwy.xin.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.application.JWYApplication;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.base.BaseActivity;
import jwy.xin.live.ui.adapter.SelectLiveGoodsAdapter;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.IMRequest;
import jwy.xin.util.net.model.GetmerchantproductlistBean;

import zuo.biao.library.util.ToastUtil;

public class SelectLiveGoodsActivity extends BaseActivity {
    private static final String TAG = "SelectLiveGoodsActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.tv_show_goods)
    TextView mTvShowGoods;
    SelectLiveGoodsAdapter mGoodsAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * One-based page number sent to the server; refresh resets it to 1, load-more increments it,
     * and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter in initView, so request() changes it in
     * place and then notifies the adapter instead of replacing it.
     */
    List<GetmerchantproductlistBean.DataBean> data;

    private int storeId;
    private int liveId;

    /**
     * The caller receives the chosen product in onActivityResult under requestCode; both ids must
     * be passed, because -1 is read as missing.
     */
    public static void actionStart(Activity activity, int liveId, int storeId, int requestCode) {
        Intent starter = new Intent(activity, SelectLiveGoodsActivity.class);
        starter.putExtra("storeId", storeId);
        starter.putExtra("liveId", liveId);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.em_activity_select_live_goods);
        ButterKnife.bind(this);
        mTitleBar.setTitle("选择直播商品");
        mTitleBar.setLeftLayoutClickListener(v -> finish());
        // -1 is the default when an extra is absent, so a missing id closes the screen before any
        // view setup or request runs.
        storeId = getIntent().getIntExtra("storeId", -1);
        liveId = getIntent().getIntExtra("liveId", -1);

        if (storeId == -1 || liveId == -1) {
            finish();
            ToastUtil.makeText(this, "商户id或者直播id不能为空");
            return;
        }

        initView();
        initListener();
        request();

    }

    public void initView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is switched on only by request(), once a page comes back full.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        data = new ArrayList<>();
        mGoodsAdapter = new SelectLiveGoodsAdapter(R.layout.em_item_select_live_googs, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetmerchantproductlistBean.DataBean o = (GetmerchantproductlistBean.DataBean) mGoodsAdapter.getData().get(position);
                if (o == null) {
                    return;
                }
                // Both the position and the product id are passed so the adapter can redraw the
                // old and new rows and mark the matching id.
                mGoodsAdapter.setSelectId(position, o.getId());
            }
        });

    }

    public void request() {
        IMRequest.getmerchantproductlist(storeId, page, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The response body is parsed as a bare JSON array of products, and a null parse
                // result is treated as an empty page.
                List<GetmerchantproductlistBean.DataBean> dataBeans = JWYApplication.getGson().fromJson(resultData, new TypeToken<List<GetmerchantproductlistBean.DataBean>>() {
                }.getType());
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                // Page 1 comes from the first load or from pull-to-refresh, so it replaces the
                // list; later pages are appended.
                if (page == 1) {
                    data.clear();
                    data.addAll(dataBeans);
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    data.addAll(dataBeans);
                    mSmartRefreshLayout.finishLoadmore();
                }
                // A page shorter than Constant.LIMIT is taken as the last one, so load-more stays
                // off until a later request returns a full page.
                if (dataBeans.size() < Constant.LIMIT) {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                }
                mGoodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                Log.e(TAG, e.getMessage());
                // Stops whichever spinner is running; a failed load-more rolls page back so the
                // next pull asks for the same page again.
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    page--;
                }
            }
        }));
    }

    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            request();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            request();
        });
        mTvShowGoods.setOnClickListener(v -> {
            // The progress dialog is shown before the selection check, so every exit path below
            // must dismiss it.
            showProgressDialog("");
            GetmerchantproductlistBean.DataBean item = mGoodsAdapter.getItem(mGoodsAdapter.getPosition());
            // nothing selected yet
            if (item == null) {
                dismissProgressDialog();
                return;
            }
            // Adds the selected product id to this live stream for this store; the callback
            // captures item so the same bean is returned to the caller.
            IMRequest.liveProductAdd(liveId, storeId, item.getId(), 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    dismissProgressDialog();
                    ToastUtil.makeText(mContext, "推荐商品成功");
                    // The result intent carries the whole bean under "data", so the caller gets
                    // its fields without fetching them again.
                    Intent data = new Intent();
                    data.putExtra("data", item);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onHttpError(int requestCode, int resultCode, Exception e) {
                    dismissProgressDialog();
                    // Dismisses the dialog and leaves the screen open, so the user can retry or
                    // pick another product.
                    ToastUtil.makeText(mContext, e.getMessage());
                }
            }));
        });
    }
}
