// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.SmartRefreshLayout.
// A vertical layout around one content view. The header (above) shows while refreshing and the footer (below)
// while loading more; autoRefresh/autoLoadmore start them and call the listeners, finishRefresh/finishLoadmore end them.
// No pull gestures.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadmore = true;
    protected boolean mEnableAutoLoadmore = true;
    protected int mReboundDuration = 250;
    protected boolean mRefreshing;
    protected boolean mLoading;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadmoreListener mLoadmoreListener;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    /** Adds the header above and the footer below the content, both hidden, made by the default creators. */
    private void ensureHeaderFooter() {
        if (mRefreshHeader == null) {
            // With no default creator set, this stub falls back to the Classics header and footer.
            // SmartRefreshLayout 1.0.x falls back to its BezierRadarHeader and BallPulseFooter.
            mRefreshHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            View v = mRefreshHeader.getView();
            v.setVisibility(GONE);
            addView(v, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            View v = mRefreshFooter.getView();
            v.setVisibility(GONE);
            addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeaderFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderFooter();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /**
     * Nothing in this stub reads this flag. The library uses it to start loading more by itself
     * when the content is scrolled to its end.
     */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /**
     * The duration is stored but no animation uses it. Header and footer appear and vanish at
     * once, where the library animates them back over this time.
     */
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    /** Shows the header and calls the refresh listener; false when refresh is off or already running. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        ensureHeaderFooter();
        mRefreshing = true;
        mRefreshHeader.getView().setVisibility(VISIBLE);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Shows the footer and calls the load-more listener; false when load-more is off or already running. */
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mRefreshing || mLoading) {
            return false;
        }
        ensureHeaderFooter();
        mLoading = true;
        mRefreshFooter.getView().setVisibility(VISIBLE);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(GONE);
        }
        return this;
    }
}
