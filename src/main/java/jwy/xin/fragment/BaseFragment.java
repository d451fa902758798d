/*
 * Builds a fragment's view once, in onCreate, and hands that same view back from every
 * onCreateView call. onCreate creates the presenter and, when it is non-null, attaches this
 * fragment to it as the view. It then inflates the layout id from getViews with no parent and
 * binds ButterKnife fields to it. Last it runs initView, initData and initListener in that order,
 * all before super.onCreate. Subclasses supply the layout and presenter; the three hooks do
 * nothing by default.
 */
package jwy.xin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import jwy.xin.util.BasePresenter;

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    protected  T mPresenter;

    protected View view_Parent;

    public LayoutInflater inflater;

    public ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter=createPresenter();
        if (mPresenter!=null){
            mPresenter.attachView((V) this);
        }
        view_Parent = LayoutInflater.from(getActivity()).inflate(getViews(), null);
        // Binding comes before the hooks, so subclass @BindView fields are already set when
        // initView and initListener touch them.
        ButterKnife.bind(BaseFragment.this, view_Parent);
        initView();
        initData();
        initListener();
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // the view is created once in onCreate; detach it from a previous parent before reuse
        if ((ViewGroup)view_Parent.getParent() != null) {
            ((ViewGroup) view_Parent.getParent()).removeView(view_Parent);
        }
        this.inflater=inflater;
        this.container=container;
        return view_Parent;
    }
    /**
     * 加载资源
     */
    protected abstract int getViews();

    /**
     * 初始化控件
     */
    public void initView() {

    }

    /**
     * 设置监听
     */
    public void initListener() {


    }

    /**
     * 加载数据
     */
    public void initData() {

    }

    /**
     * 创建Presenter
     */
    protected abstract T createPresenter();

}
