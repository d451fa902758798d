/*
 * A presenter base that keeps either an activity or a fragment, chosen by which constructor is
 * used, and holds its view only through a WeakReference. Callers must call attachView before
 * getView returns anything. After detachView, or after the view has been garbage-collected,
 * getView returns null, so isViewAttached should be checked first.
 */
package jwy.xin.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import jwy.xin.activity.BaseActivity;
import jwy.xin.fragment.BaseFragment;

/**
 * Presenter基类，以弱引用持有View
 */

public class BasePresenter<V> {

    /**
     * Set only by the BaseActivity constructor, and null when the fragment constructor is used.
     */
    public BaseActivity mContext;

    /**
     * Set only by the BaseFragment constructor, and null when the activity constructor is used.
     */
    public BaseFragment baseFragment;

    public BasePresenter(BaseFragment context) {
        baseFragment = context;
    }

    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    protected Reference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * Clears the reference and drops it, so that isViewAttached is false until attachView is
     * called again.
     */
    public void detachView() {
        if (null != mViewRef) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

}
