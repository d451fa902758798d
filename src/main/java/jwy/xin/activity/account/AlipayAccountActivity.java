/*
 * Lists the user's saved withdrawal accounts. They are fetched through AccountRequest.mineAliPay,
 * shown in a RecyclerView via SelectAliPayAdapter, and replaced by the layoutNo empty state when
 * there are none. The add button opens AddAliPayActivity for a result. When that screen returns
 * RESULT_OK the list is fetched again, so a new account appears without reopening this screen.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.adapter.SelectAliPayAdapter;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.net.model.AliPayBean;

import zuo.biao.library.util.ToastUtil;

public class AlipayAccountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layoutNo)
    LinearLayout mLayoutNo;
    private SelectAliPayAdapter mAdapter;

    public static void startSelf(Context context){
        Intent intent = new Intent(context,AlipayAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_alipay_account;
    }

    @Override
    public void initView() {
        mTvHint.setText("暂无账号");
        mTvTitle.setText("提现账号");
        // The adapter starts with an empty list, and minebank fills it once the response arrives.
        mAdapter = new SelectAliPayAdapter(new ArrayList<>(),false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        minebank();
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any child screen returning
        // RESULT_OK triggers a reload.
        if(resultCode == RESULT_OK){
            minebank();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void minebank(){
        AccountRequest.mineAliPay(new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The response body is parsed as a JSON array of AliPayBean.
                List<AliPayBean> aliPayBeans = JsonUtils.formArrayJson(resultData,new TypeToken<List<AliPayBean>>(){}.getType());
                // A null or empty list only shows layoutNo. setNewData is called only for a
                // non-empty list, so the adapter keeps whatever rows it held before.
                if(aliPayBeans == null || aliPayBeans.isEmpty()){
                    mLayoutNo.setVisibility(View.VISIBLE);
                }else {
                    mLayoutNo.setVisibility(View.GONE);
                    mAdapter.setNewData(aliPayBeans);
                }
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                // A failed request shows a toast and leaves both the list and the empty-state view
                // as they were.
                ToastUtil.makeText(mActivity,e.getMessage());
            }
        }));
    }

    @OnClick({R.id.back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                // Passing this activity lets AddAliPayActivity start for a result, which
                // onActivityResult above then handles.
                AddAliPayActivity.startSelf(this);
                break;
        }
    }
}
