/*
 * Lists customers page by page, with a keyword search, pull-to-refresh and load-more. Every load
 * goes through mycustomers, whose type argument chooses between two actions. Type 0 replaces the
 * list and serves the first load, refresh and the search button. Type 1 appends to the list and
 * serves load-more. The page field tracks the last requested page: refresh and search reset it to
 * 1, load-more increments it before the request, and failures roll it back. Load-more is only
 * enabled after a reply fills a whole page of Constant.LIMIT items.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.MyUserAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.MyCustomersBean;

public class MyUserActivity extends BaseActivity {

    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.edit_key)
    EditText edit_key;
    private MyUserAdapter adapter;
    private List<MyCustomersBean.ItemsBean> data;
    /**
     * One-based number of the last page requested.
     */
    private int page=1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_user;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a full page arrives, since there may be no second page.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        data = new ArrayList<>();
        adapter = new MyUserAdapter(R.layout.item_my_user, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
        // The first load uses the current search box text.
        mycustomers(page,0, edit_key.getText().toString());
    }

    @Override
    public void initListener() {
        // 刷新
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page=1;
            mycustomers(page,0, edit_key.getText().toString());
        });
        //加载
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Advanced before the request and rolled back in mycustomers if the request fails.
            page=page+1;
            mycustomers(page,1, edit_key.getText().toString());
        });
    }

    @OnClick({R.id.back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                // A new search restarts at page 1 and replaces the list.
                page=1;
                mycustomers(page,0, edit_key.getText().toString());
                break;
        }
    }

    /*
    我的用户
    */
    private void mycustomers(int page,int type, String key) {
        RequestClient.getInstance(this).mycustomers(page, key).subscribe(new Observer<HttpResult<MyCustomersBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @SuppressLint("CheckResult")
            @Override
            public void onNext(HttpResult<MyCustomersBean> httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    if (type==0){
                        // A null payload on refresh keeps the old rows but still ends the refresh
                        // animation.
                        if (httpResult.getData() != null && httpResult.getData().getItems() != null) {
                            data.clear();
                            data.addAll(httpResult.getData().getItems());
                        }
                        smartRefreshLayout.finishRefresh();
                    }else {
                        if (httpResult.getData() != null && httpResult.getData().getItems() != null) {
                            data.addAll(httpResult.getData().getItems());
                        }
                        smartRefreshLayout.finishLoadmore();
                    }
                    // A full page of LIMIT or more rows means more may follow, so load-more is
                    // enabled; a short or empty page turns it off.
                    if (httpResult.getData()!=null && httpResult.getData().getItems()!=null && httpResult.getData().getItems().size()>=Constant.LIMIT){
                        smartRefreshLayout.setEnableLoadmore(true);
                    }else {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter.getData().size()>0){
                        layoutNo.setVisibility(View.GONE);
                    }else {
                        layoutNo.setVisibility(View.VISIBLE);
                    }
                } else if (type==0){
                    smartRefreshLayout.finishRefresh();
                } else {
                    // A failed load-more undoes the increment, e.g. if page 3 fails the field
                    // returns to 2 and the next pull asks for page 3 again.
                    MyUserActivity.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors end whichever animation is running, with the same page rollback for
                // load-more.
                if (type==0){
                    smartRefreshLayout.finishRefresh();
                }else {
                    MyUserActivity.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
