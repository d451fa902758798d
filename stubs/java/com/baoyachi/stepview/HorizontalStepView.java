// Stand-in for StepView's HorizontalStepView (com.baoyachi.stepview): a row of steps, each an icon
// (complete, current/attention or default by its state) joined by lines, with its name below. A line
// takes the completed colour when the step it leads to is reached, and a name takes the completed
// colour when its step is reached.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends LinearLayout {

    private final List<StepBean> steps = new ArrayList<>();
    private final Indicator indicator;
    private final LinearLayout texts;
    private int textSize = 14;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = 0x66FFFFFF;
    private int completedTextColor = Color.WHITE;
    private int unCompletedTextColor = 0x99FFFFFF;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new Indicator(context);
        float density = context.getResources().getDisplayMetrics().density;
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * density)));
        texts = new LinearLayout(context);
        texts.setOrientation(HORIZONTAL);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> stepsBeanList) {
        steps.clear();
        if (stepsBeanList != null) {
            steps.addAll(stepsBeanList);
        }
        texts.removeAllViews();
        for (StepBean step : steps) {
            TextView tv = new TextView(getContext());
            tv.setText(step.getName());
            tv.setGravity(Gravity.CENTER);
            texts.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
        return this;
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        this.completedLineColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        this.unCompletedLineColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        this.completedTextColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        this.unCompletedTextColor = color;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        this.completeIcon = icon;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        this.defaultIcon = icon;
        refresh();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        this.attentionIcon = icon;
        refresh();
        return this;
    }

    private void refresh() {
        for (int i = 0; i < texts.getChildCount() && i < steps.size(); i++) {
            TextView tv = (TextView) texts.getChildAt(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setTextColor(steps.get(i).getState() == StepBean.STEP_UNDO ? unCompletedTextColor : completedTextColor);
        }
        indicator.invalidate();
    }

    private Drawable iconFor(int state) {
        if (state == StepBean.STEP_COMPLETED) {
            return completeIcon;
        }
        if (state == StepBean.STEP_CURRENT) {
            return attentionIcon != null ? attentionIcon : defaultIcon;
        }
        return defaultIcon;
    }

    /** Draws the icons and the lines between them, one step per equal column. */
    private class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Indicator(Context context) {
            super(context);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int n = steps.size();
            if (n == 0) {
                return;
            }
            float column = getWidth() / (float) n;
            float cy = getHeight() / 2f;
            int radius = (int) (Math.min(getHeight(), column) / 3f);
            for (int i = 0; i + 1 < n; i++) {
                paint.setColor(steps.get(i + 1).getState() == StepBean.STEP_UNDO ? unCompletedLineColor : completedLineColor);
                canvas.drawLine(column * (i + 0.5f) + radius, cy, column * (i + 1.5f) - radius, cy, paint);
            }
            for (int i = 0; i < n; i++) {
                int cx = (int) (column * (i + 0.5f));
                int state = steps.get(i).getState();
                Drawable icon = iconFor(state);
                if (icon != null) {
                    icon.setBounds(cx - radius, (int) cy - radius, cx + radius, (int) cy + radius);
                    icon.draw(canvas);
                } else {
                    paint.setColor(state == StepBean.STEP_UNDO ? unCompletedLineColor : completedLineColor);
                    canvas.drawCircle(cx, cy, radius, paint);
                }
            }
        }
    }
}
