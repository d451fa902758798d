/*
 * Shows a horizontal row of text tabs with a rounded indicator drawn under the selected tab and a
 * shadowed line along the bottom. Tabs come either from a ViewPager adapter's page titles
 * (setViewPager) or from a string array (setTabs), and each is inflated from a layout holding a
 * text view and a badge view. mCurrentPosition, measured in tab widths, is the one shared state
 * that drives the indicator: pager scroll callbacks update it continuously, and a tab click
 * animates it. Selection recoloring and listener calls go through onTabClickListener, which uses
 * mLastPosition to tell a new selection from a repeat. setLayoutWeight must be called before tabs
 * are added, because addTextTab reads it.
 */
package jwy.xin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jwy.xin.R;

public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Receives the index of the newly selected tab, only when it differs from the previously
     * selected one.
     */
    public interface onTabClickListener {
        void onTabClick(int position);
    }

    private Context mContext;
    private ViewPager mViewPager = null;
    private onTabClickListener mOnTabClickListener;
    private LinearLayout mTabsContainer;
    /**
     * Index of the last selected tab, kept as a float and cast to int when used as a child index.
     */
    private float mLastPosition = 0;
    private boolean mSmoothScroll = false;

    private Paint mIndicatorPaint;
    private Paint mUnderLinePaint;

    /**
     * These sizes start in dp and are converted to pixels once in initView.
     */
    private int mIndicatorHeight = 2;
    private int mUnderLineWidth = 21;
    /**
     * Indicator position in tab units, for example 1.5 means halfway between tab 1 and tab 2.
     */
    private float mCurrentPosition = 0;
    private float mImageOffset = 2.5f;

    private boolean mAutoHideBadge = true;
    private int mSelectTabTextColor = 0xFF07AF39;
    private int mUnSelectTabTextColor = 0xFF080808;
    private int mIndicatorColor = 0xFF1FB84D;
    private int mUnderIndicatorRound = 2;
    private int mUnderLineHeight = 2;
    private int mUnderLineColor = 0xFFefefef;
    private int mUnderShadowColor = 0xFFefefef;

    private int mUnderRadius = 5;
    private int mUnderDx = 0;
    private int mUnderDy = 2;

    private int  mTabTextSize = 14;
    /**
     * Cached view height and width, filled on the first draw where either is still zero and not
     * refreshed while both stay nonzero.
     */
    private int SCREEN_HEIGHT = 0;
    private int SCREEN_WIDTH = 0;
    /**
     * Width of the first tab, applied to every tab, so the indicator lines up only when tabs have
     * equal widths.
     */
    private int mTabWidth = 0;
    /**
     * A value of 1 makes the tabs share the width equally; any other value sizes each tab to its
     * content.
     */
    private int mLayoutWeight = 0;


    public PagerSlidingTabStrip(Context context) {
        super(context);
        initView(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化布局和属性
     *
     * @param context
     */

    private void initView(Context context) {

        // A ViewGroup skips onDraw by default, so without this neither the indicator nor the
        // underline would be drawn.
        this.setWillNotDraw(false);
        this.mContext = context;

        DisplayMetrics dm = getResources().getDisplayMetrics();


        // Converts dp to pixels and truncates, for example 21 dp at density 3 gives 63 px.
        mUnderLineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderLineWidth, dm);
        // 2.5 dp at density 3 gives 7.5 px, truncated to 7 by the cast.
        mImageOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mImageOffset, dm);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorHeight, dm);
        mUnderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderRadius, dm);
        mUnderDx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderDx, dm);
        mUnderDy = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderDy, dm);
        mUnderIndicatorRound = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,mUnderIndicatorRound,dm);
        mUnderLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,mUnderLineHeight,dm);

        //设置垂直布局
        setOrientation(VERTICAL);

        //标签容器
        mTabsContainer = new LinearLayout(mContext);
        mTabsContainer.setOrientation(HORIZONTAL);

        //设置布局线性占比大小
        mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        //指示器画笔
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setColor(mIndicatorColor);
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.FILL);

        //底部线性
        mUnderLinePaint = new Paint();
        mUnderLinePaint.setColor(mUnderLineColor);

        // 设置该控件的阴影指定的shadowlayer效果/
        mUnderLinePaint.setShadowLayer(mUnderRadius,mUnderDx,mUnderDy,mUnderShadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

            //绘制底部选择的画布
            if (SCREEN_HEIGHT == 0 || SCREEN_WIDTH == 0){
                SCREEN_HEIGHT = getHeight();
                SCREEN_WIDTH = getWidth();
            }
            // Retried on each draw until the first tab reports a positive width.
            if (mTabWidth <= 0 && mTabsContainer != null){
                mTabWidth = mTabsContainer.getChildAt(0).getWidth();
            }
            // Example: tab width 300, offset 7, line width 63 gives temp 31, left 143 and right
            // 150; at position 1 the indicator spans 412 to 481, so its width is 2*temp plus the
            // offset.
            float indicatorLeft = 0.0f;
            int temp = mUnderLineWidth/2;   //选中标签标志位移动长度的一半
            indicatorLeft = mTabWidth/2 - mImageOffset;
            float indicatorRight = mTabWidth/2;

            // This float drawRoundRect overload needs API 21, so on older devices no indicator is
            // drawn and only the underline shows.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                //目前采用圆形短线作为移动的指示器

                canvas.drawRoundRect(indicatorLeft + mTabWidth * mCurrentPosition - temp,
                        SCREEN_HEIGHT - mIndicatorHeight - mUnderLineHeight,
                        indicatorRight + mTabWidth * mCurrentPosition + temp,
                        SCREEN_HEIGHT - mUnderLineHeight,mUnderIndicatorRound,
                        mUnderIndicatorRound,
                        mIndicatorPaint);
            }

            //绘制底部滑动的画布
            canvas.drawLine(0.0f,SCREEN_HEIGHT - mUnderLineHeight, SCREEN_WIDTH,SCREEN_HEIGHT - mUnderLineHeight,mUnderLinePaint);

    }

    /**
     * 设置 viewpager
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;

        // The adapter must already be set on the pager, since tab count and titles are read from
        // it.
        if (this.mViewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        int tabCount = this.mViewPager.getAdapter().getCount();

        // Clears tabs from any earlier setup before building one per page.
        this.mTabsContainer.removeAllViews();

        for (int i = 0; i < tabCount; i++) {

            CharSequence title = this.mViewPager.getAdapter().getPageTitle(i);  //检验view

            // Every page must supply a title, because it becomes the tab's text.
            if (title == null) {
                throw new IllegalStateException("ViewPager does not Override getPageTitle().");
            }

            addTextTab(i, title.toString());      //添加标签
        }

        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus offset gives the fractional indicator position, so the indicator
                // follows the finger during a swipe.
                move(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a pager attached, recoloring and the listener call happen here instead of
                // in the tab click handler.
                onTabClickListener(position);
            }
        });
    }

    /**
     * 设置 tab集合
     * @param titles
     */
    public void setTabs(String[] titles) {
        setTabs(titles, null);
    }

    /**
     * 设置 tab集合
     * @param titles
     * @param onTabClickListener
     */
    public void setTabs(String[] titles, onTabClickListener onTabClickListener) {
        // Runs before the check below, so an empty or null array leaves the strip empty before the
        // exception is thrown.
        this.mTabsContainer.removeAllViews();

        if(titles == null || titles.length == 0) {
            throw new IllegalStateException("titles is null.");
        }

        // A null listener keeps any listener set earlier instead of clearing it.
        if (onTabClickListener != null) {
            this.mOnTabClickListener = onTabClickListener;
        }

        for (int i = 0; i < titles.length; i++) {
            addTextTab(i, titles[i]);
        }
    }

    /**
     * 给某个tab增加右上角图标
     * @param position
     */
    public void addBadge(int position) {
        // With auto-hide on, a badge is never shown on the first tab, which starts out selected.
        if (this.mAutoHideBadge && position == 0) {
            setBadge(position, false);
        } else {
            setBadge(position, true);
        }
    }

    /**
     * 隐藏某个右上角图标
     * @param position
     */
    public void hideBadge(int position) {
        setBadge(position, false);
    }

    /**
     * 隐藏所有右上角图标
     */
    public void hideAllBadge() {
        int count = this.mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            setBadge(i, false);
        }
    }

    /**
     * 设置右上角图标
     * @param position
     * @param badge
     */
    private void setBadge(int position, boolean badge) {
        View v = this.mTabsContainer.getChildAt(position);
        // Positions outside the tab range give a null child and are ignored; INVISIBLE keeps the
        // badge's layout space.
        if (v != null) {
            int i = badge? View.VISIBLE: View.INVISIBLE;
            v.findViewById(R.id.iv_msg).setVisibility(i);
        }
    }

    /**
     * 移动游标
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    private void move(int position, float positionOffset, int positionOffsetPixels) {
        // For example position 2 with offset 0.25 sets the indicator to 2.25 tab widths.
        mCurrentPosition = position + positionOffset;
        invalidate();
    }

    /**
     * 点击移动动画
     * @param nowPosition
     * @param smoothScroll
     */
    private void move(final int nowPosition, boolean smoothScroll) {
        // When smoothScroll is false, a 200 ms animator slides the indicator from its current
        // position to the target; when true, only the pager's scroll callbacks move it.
        if (!smoothScroll) {
            ValueAnimator anim = ValueAnimator.ofFloat(mCurrentPosition, nowPosition);
            anim.setDuration(200);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrentPosition = (float)animation.getAnimatedValue();
                    invalidate();
                }
            });
            anim.start();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(nowPosition, smoothScroll);   //设置当前的位置
        }
    }

    /**
     * 添加文本标签
     * @param position
     * @param title
     */
    private void addTextTab(final int position, String title) {

        // The layout must contain views with ids tv_content and iv_msg, which the text and badge
        // code look up.
        View layoutView = View.inflate(getContext(), R.layout.foundation_sliding_tab_layout, null);
        layoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                move(position, mSmoothScroll);

                // Without a pager no onPageSelected call arrives, so the click itself recolors
                // tabs and notifies the listener.
                if (mViewPager == null) {
                    onTabClickListener(position);
                }
            }
        });

        if( mLayoutWeight == 1){
            layoutView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));     //设置完全占比分布
        }else{
            layoutView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }


        TextView tab =  layoutView.findViewById(R.id.tv_content);
        tab.setGravity(Gravity.CENTER);

        //设置线性初始选中颜色
        if (position == 0) {
            tab.setTextColor(mSelectTabTextColor);
        } else {
            tab.setTextColor(mUnSelectTabTextColor);
        }
        tab.setText(title);
        //设置文字大小
        tab.setTextSize(mTabTextSize);

        //设置控件的行为，默认情况下控件的textview可能有多行显示，这个设置是设置只能单行显示
        tab.setSingleLine();

        //容器里添加文字 view
        this.mTabsContainer.addView(layoutView);
    }

    /**
     * 底部标签点击事件（调用者回调）
     * @param position
     */
    private void onTabClickListener(int position) {
        // Recoloring always happens, but the listener is called only when the position differs
        // from the last one; the last position is then updated.
        changeTabTextStatus(position, (int)this.mLastPosition, mAutoHideBadge);
        if (this.mOnTabClickListener != null && this.mLastPosition != position) {
            this.mOnTabClickListener.onTabClick(position);
        }

        this.mLastPosition = position;
    }

    /**
     * 改变底部标签的状态
     * @param current
     * @param last
     * @param autoHideBadge
     */
    private void changeTabTextStatus(int current, int last, boolean autoHideBadge) {
        View currentLayoutTab = this.mTabsContainer.getChildAt(current);
        View lastLayoutTab = this.mTabsContainer.getChildAt(last);

        TextView currentTab = (TextView)currentLayoutTab.findViewById(R.id.tv_content);
        // Selecting a tab hides its badge when auto-hide is on.
        if (autoHideBadge) {
            View v = currentLayoutTab.findViewById(R.id.iv_msg); //添加红点小标记
            if (v != null) {
                v.findViewById(R.id.iv_msg).setVisibility(View.INVISIBLE);
            }
        }
        TextView lastTab = (TextView)lastLayoutTab.findViewById(R.id.tv_content);

        // The current tab is colored before the previous one is reset.
        currentTab.setTextColor(this.mSelectTabTextColor);
        lastTab.setTextColor(this.mUnSelectTabTextColor);
    }

    public onTabClickListener getOnTabClickListener() {
        return mOnTabClickListener;
    }

    public void setOnTabClickListener(onTabClickListener mOnTabClickListener) {
        this.mOnTabClickListener = mOnTabClickListener;
    }

    public boolean isSmoothScroll() {
        return mSmoothScroll;
    }

    /**
     * Read on each tab click, so a change applies to the next click.
     */
    public void setSmoothScroll(boolean mSmoothScroll) {
        this.mSmoothScroll = mSmoothScroll;
    }

    public boolean isAutoHideBadge() {
        return mAutoHideBadge;
    }

    public void setAutoHideBadge(boolean mAutoHideBadge) {
        this.mAutoHideBadge = mAutoHideBadge;
    }

    public int getLayoutWeight() {
        return mLayoutWeight;
    }

    /**
     * Read only in addTextTab, so it affects tabs added after this call.
     */
    public void setLayoutWeight(int mLayoutWeight) {
        this.mLayoutWeight = mLayoutWeight;
    }
}
