package jwy.xin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import jwy.xin.util.BasePresenter;

/**
 * Base for the app's own screens: sets the layout from provideContentViewId, binds it with
 * ButterKnife, attaches the optional presenter, then runs init, initView, initData and
 * initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This screen, for calls that want an Activity, a Context or a LifecycleOwner.
     */
    protected AppCompatActivity mActivity;

    protected BasePresenter mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        init();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 布局id
     */
    protected abstract int provideContentViewId();

    /**
     * 创建Presenter, or null for none
     */
    protected abstract BasePresenter createPresenter();

    public void init() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }
}
