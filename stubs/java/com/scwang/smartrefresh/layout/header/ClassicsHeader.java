// Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.header.ClassicsHeader (the plain text header shown while refreshing).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    protected TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        // The text is fixed in this stub. The library's header changes it with the refresh state,
        // shows an arrow or progress image and a last-update time line.
        mTitleText.setText("正在刷新...");
        addView(mTitleText);
    }

    /** Background colour, from a colour resource. */
    public ClassicsHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Text colour, from a colour resource. */
    public ClassicsHeader setAccentColorId(int colorId) {
        mTitleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Title size in sp. */
    public ClassicsHeader setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
