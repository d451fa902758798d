/*
 * Shows a paged list of notices fetched by type, where the type comes from the intent that
 * startSelf builds and is 1 when missing. initView wires the list, item clicks that open a
 * notice's view URL in a web page screen, and the pull-to-refresh layout; initData then loads the
 * first page. Refresh resets the shared page counter to 1 and load-more raises it, and
 * requestData's callback reads that same counter to decide whether to replace or append results in
 * mNotifies. Load-more is switched on only after a page comes back full, and a failed load-more
 * steps the counter back.
 */
package jwy.xin.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.NotifyAdapter;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.Notify;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ToastUtil;

/**
 * 公告
 */


public class NotifyActivity extends BaseActivity {

    /**
     * Callers pass the notice type here; requestData reads it back under the same "type" key.
     */
    public static void startSelf(Context context, int type) {
        Intent intent = new Intent(context, NotifyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layoutNo)
    LinearLayout mLayoutNo;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    NotifyAdapter mAdapter;
    /**
     * Notices gathered across all loaded pages; the adapter is handed this same list after every
     * successful response.
     */
    List<Notify> mNotifies = new ArrayList<>();
    /**
     * Page to request next: 1 on start and refresh, raised by the load-more listener, lowered
     * again when that load-more fails.
     */
    int page = 1;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this).init();
    }

    /**
     * 返回内容布局id
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notify;
    }

    @Override
    public void initView() {
        super.initView();
        mBack.setOnClickListener(v -> {
            finish();
        });
        mTvHint.setText("暂无公告通知");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new NotifyAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Notify notify = mAdapter.getItem(position);
            // A position with no item behind it opens nothing.
            if (notify == null) {
                return;
            }
            Intent intent = WebViewActivity.createIntent(mActivity, notify.getTitle(), notify.getViewUrl());
            startActivity(intent);
        });

        // The empty hint stays up until a response proves there are notices.
        mLayoutNo.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response returns a full page, see the Constant.LIMIT check
        // below.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {

            page = 1;
            requestData();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            requestData();
        });
    }

    @Override
    public void initData() {
        requestData();
    }


    private void requestData() {
        AccountRequest.getNoticeList(getIntent().getIntExtra("type", 1), page, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                try {
                    // Reads the "items" array of the body; a body without that key throws
                    // JSONException and lands in the catch below.
                    List<Notify> notify = JsonUtils.formArrayJson(new JSONObject(resultData).getString("items"), new TypeToken<List<Notify>>() {
                    }.getType());
                    if (notify == null) {
                        notify = new ArrayList<>();
                    }
                    // Page 1 is a first load or a refresh, so old entries are dropped before
                    // adding; later pages append.
                    if (page == 1) {
                        mNotifies.clear();
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadmore();
                    }
                    mNotifies.addAll(notify);
                    mAdapter.setNewData(mNotifies);
                    // A page shorter than Constant.LIMIT is taken as the last one and turns
                    // load-more off; a full page leaves it on.
                    if (notify.size() < Constant.LIMIT) {
                        mSmartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        mSmartRefreshLayout.setEnableLoadmore(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (page == 1) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadmore();
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page again.
                        page--;
                    }
                }
                // Runs after both success and parse failure, so the hint follows whatever
                // mNotifies holds now.
                if (mNotifies.isEmpty()) {
                    mLayoutNo.setVisibility(View.VISIBLE);

                } else {
                    mLayoutNo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(mActivity, e.getMessage());
                // A list that already has entries keeps them on screen; only an empty one shows
                // the hint.
                if (mNotifies.isEmpty()) {
                    mLayoutNo.setVisibility(View.VISIBLE);
                }
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    page--;
                }
            }
        }));
    }

}
