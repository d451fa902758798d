/*
 * Stand-in for EaseUI's EaseTitleBar (com.hyphenate.easeui.widget): a title bar with a back area
 * on the left and a centred title.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {

    private FrameLayout leftLayout;
    private TextView titleView;

    public EaseTitleBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * This stub reads none of the XML attributes. EaseUI's title bar takes its title, left and
     * right images and background from its styleable attributes.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        leftLayout = new FrameLayout(context);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        leftLayout.addView(back, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }
}
