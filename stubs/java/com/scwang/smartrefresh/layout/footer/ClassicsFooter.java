// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.header.ClassicsFooter (the plain text footer shown while loading more).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    protected TextView mTitleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        // The text is fixed in this stub. The library's footer changes its text with the load
        // state and shows an arrow or progress image beside it.
        mTitleText.setText("正在加载...");
        addView(mTitleText);
    }

    /** Background colour, from a colour resource. */
    public ClassicsFooter setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Text colour, from a colour resource. */
    public ClassicsFooter setAccentColorId(int colorId) {
        mTitleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Title size in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
