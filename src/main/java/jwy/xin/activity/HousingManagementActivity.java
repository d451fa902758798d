/*
 * Lists the members returned by mineliveadmin and lets the user remove each one through
 * setliveadmin. The list is loaded when the view is built, on pull-to-refresh, and whenever a
 * screen started from here returns RESULT_OK, such as AddHousingManagementActivity. Tapping an
 * item child opens a confirmation dialog, and confirming calls the two-argument mineliveadmin for
 * that member. After a successful load, the empty-state view layoutNo is shown only when no rows
 * remain.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.HousingManagementAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetmineliveadminBean;
import jwy.xin.util.net.model.HttpBaseBean;

import zuo.biao.library.util.ToastUtil;

/**
 * 描述：房管管理
 */
public class HousingManagementActivity extends BaseActivity {
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private HousingManagementAdapter mAdapter;
    private List<GetmineliveadminBean.DataBean> data;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Pull-to-refresh is enabled and load-more is disabled, since mineliveadmin fetches the
        // whole list in one request with no paging.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> mineliveadmin());
        data = new ArrayList<>();
        // The adapter is built over data, which the load callback refills in place before calling
        // notifyDataSetChanged.
        mAdapter = new HousingManagementAdapter(R.layout.item_housing_management, data);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GetmineliveadminBean.DataBean dataBean = mAdapter.getData().get(position);
            if (dataBean == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("温馨提示");
            builder.setMessage(MessageFormat.format("你确定取消【{0}】的房管吗？", dataBean.getMemberName()));
            // The row is captured when the dialog is built and later looked up again to remove it.
            builder.setPositiveButton("确定", (dialog, which) -> mineliveadmin(dataBean, position));
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            builder.create().show();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(mAdapter);

        // The first load starts here directly, without triggering the refresh indicator.
        mineliveadmin();
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_housing_management;
    }

    private void mineliveadmin() {
        RequestClient.getInstance(this)
                .mineliveadmin()
                .subscribe(new Observer<GetmineliveadminBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(GetmineliveadminBean httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            // A 200 response with null data keeps the current rows but still
                            // updates the empty-state view.
                            if (httpResult.getData() != null) {
                                data.clear();
                                data.addAll(httpResult.getData());
                            }
                            mAdapter.notifyDataSetChanged();
                            if (mAdapter.getData().size() > 0) {
                                layoutNo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.VISIBLE);
                            }
                        }
                        // Called on both the response path and the error path, so the
                        // pull-to-refresh spinner stops whatever the outcome.
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.back, R.id.add_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_btn:
                // The request code 50 is not checked on return; any RESULT_OK result reloads the
                // list.
                startActivityForResult(new Intent(this, AddHousingManagementActivity.class), 50);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mineliveadmin();
        }
    }

    /**
     * Sends setliveadmin for the member. Only on status 200 is the member's row removed, if it is
     * still in the list, and the server message is always shown.
     */
    private void mineliveadmin(GetmineliveadminBean.DataBean dataBean, int position) {
        RequestClient.getInstance(this)
                .setliveadmin(2, dataBean.getMemberId())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        ToastUtil.makeText(mActivity, httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            // The row is found by indexOf on the captured bean rather than by the
                            // tapped position. This way, a reload or another removal made while
                            // the request was in flight cannot make it remove a different row; -1
                            // means the row is already gone.
                            int index = mAdapter.getData().indexOf(dataBean);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the row stays and no message is shown.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
