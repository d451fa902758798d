/*
 * Lets the user pick an express company from a list fetched from the server and returns the pick
 * to the calling screen. initView attaches an adapter to an empty list and starts toExpresslist,
 * which fills that list on a 200 response. The subscription is kept so that onDestroy can dispose
 * it. Pressing the confirm button returns the express name of the first checked entry as the
 * activity result.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.CompanyInfoAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.CompanyInfoBean;

import zuo.biao.library.util.ToastUtil;

public class CompanyInfoActivity extends BaseActivity {
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    private List<CompanyInfoBean.DataBean> list;
    private CompanyInfoAdapter adapter;
    /**
     * Stored in onSubscribe so that a request still in flight is cancelled when the activity is
     * destroyed.
     */
    private Disposable disposable;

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
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(CompanyInfoActivity.this);
        rvInfo.setLayoutManager(layoutManager);
        adapter = new CompanyInfoAdapter(R.layout.item_company_info, list);
        rvInfo.setAdapter(adapter);
        toExpresslist();

    }

    @Override
    public void initListener() {


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void toExpresslist() {
        RequestClient.getInstance(CompanyInfoActivity.this).toExpresslist()
                .subscribe(new Observer<CompanyInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(CompanyInfoBean httpResult) {
                        // The server message is shown as a toast on every response, whether it
                        // succeeded or not.
                        ToastUtil.makeText(CompanyInfoActivity.this, httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            // Appends without clearing. toExpresslist is called only from
                            // initView, so the list is filled once.
                            list.addAll(httpResult.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged. The list stays empty and the user gets no
                        // message.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.back, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn:
                // Scans the entries in list order and returns the first checked one. If none is
                // checked, the click does nothing and the screen stays open.
                for (CompanyInfoBean.DataBean dataBean : list) {
                    if (dataBean.isCheck()) {
                        Intent intent = new Intent();
                        intent.putExtra("data", dataBean.getExpressName());
                        // The caller receives the express name under the key data, with RESULT_OK.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                break;
        }
    }
}
