/*
 * Shows the merchant's store videos in a list and lets the merchant open the add-video screen. The
 * list is fetched by the store id from the cached merchant info. The fetch runs when the view is
 * built and again in onRestart, so returning from the add screen shows new entries. Playback is
 * tied to the Jzvd player: back presses go to it first, and on destroy all videos are released
 * together with the tracked list subscriptions.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.adapter.VoidListAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.ClauseBean;
import jwy.xin.util.net.model.GetstorevideolistBean;

public class MyMerchantsVoidActivity extends BaseActivity {

    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    private VoidListAdapter adapter;
    /**
     * Shared with the adapter and replaced in place on each successful fetch.
     */
    private List<GetstorevideolistBean.DataBean> data;
    private String url;
    /**
     * Holds the list-request subscriptions so onDestroy can cancel any still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_merchants_void;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Runs when the screen comes back from being stopped, e.g. after AddVoidActivity finishes, and
     * reloads the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getstorevideolist();
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        adapter = new VoidListAdapter(R.layout.item_void_list, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
        getstorevideolist();
    }

    /**
     * Fetches a clause value into url and then reloads the video list; errors are only logged.
     */
    private void toClause() {
        RequestClient.getInstance(this).toClause().subscribe(new Observer<HttpResult<ClauseBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void onNext(HttpResult<ClauseBean> httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    url = httpResult.getData().getValue();
                    getstorevideolist();
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @OnClick({R.id.back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(this, AddVoidActivity.class));
                break;
        }
    }

    /*
    商家看到的视频列表
     */
    private void getstorevideolist() {
        RequestClient.getInstance(this).getstorevideolist(AppCache.getMerchantInfo().getStoreId()).subscribe(new Observer<GetstorevideolistBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void onNext(GetstorevideolistBean httpResult) {
                // A null data field keeps the old rows, and the empty view is then toggled from
                // whatever the adapter holds.
                if (httpResult.getStatusCode() == 200) {
                    if (httpResult.getData() != null) {
                        data.clear();
                        data.addAll(httpResult.getData());
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter.getData().size() > 0) {
                        layoutNo.setVisibility(View.GONE);
                    } else {
                        layoutNo.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself, e.g. by leaving
        // full screen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared Jzvd static flag and stops playback so no video outlives the screen.
        Jzvd.TOOL_BAR_EXIST = true;
        Jzvd.releaseAllVideos();
        disposables.clear();
    }
}
