/*
 * Shows the pickup details for the order id passed in under "id" (-1 if absent) as a vertical
 * list, fetched once in initData. The same id is also handed to the adapter. Tapping an item child
 * dials that row's phone number: CALL_PHONE is first requested through RxPermissions, and the call
 * is placed only when the permission is granted.
 */
package jwy.xin.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.GoodsInfoAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetGoodsInfoBean;

import zuo.biao.library.util.ToastUtil;

/**
 * 描述：已付款拿货信息
 */
public class GetGoodsInfoActivity extends BaseActivity {
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    private GoodsInfoAdapter mAdapter;
    /**
     * Backing list given to the adapter at construction and refilled on each successful fetch.
     */
    private List<GetGoodsInfoBean.DataBean> list;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        mAdapter = new GoodsInfoAdapter(R.layout.item_get_goods_info, list, getIntent().getIntExtra("id", -1));
        rvInfo.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GetGoodsInfoBean.DataBean item = mAdapter.getItem(position);
            // Rows without a phone number do nothing, so no permission prompt appears for them.
            if (item == null || TextUtils.isEmpty(item.getPhone())) {
                return;
            }
            String phone = item.getPhone();
            RxPermissions rxPermissions = new RxPermissions(mActivity);//权限请求
            rxPermissions.request(Manifest.permission.CALL_PHONE)//权限名称
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // ACTION_CALL places the call without a confirmation screen, which is
                            // why CALL_PHONE must be granted first.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ToastUtil.makeText(mActivity, "拨打电话失败，请先允许权限");
                        }
                    });
        });
    }

    @Override
    public void initData() {
        toTakegoodsinfo();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_get_goods_info;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    private void toTakegoodsinfo() {
        RequestClient.getInstance(this)
                .toTakegoodsinfo(getIntent().getIntExtra("id", -1))
                .subscribe(new Observer<GetGoodsInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(GetGoodsInfoBean httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            // The contents are replaced rather than appended, so a repeated fetch
                            // does not duplicate rows; on any status other than 200 the old rows
                            // stay.
                            list.clear();
                            list.addAll(httpResult.getData());
                            mAdapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the list stays as it was, which is empty
                        // on the first load.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
