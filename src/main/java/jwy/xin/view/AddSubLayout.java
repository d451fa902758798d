/*
 * Builds a horizontal stepper from three TextViews created in code, each given a shared resource
 * id. Both taps go through setCount. That is the one place that bounds, stores, shows and reports
 * the count, so the shown text and the reported value stay in step.
 */
package jwy.xin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import jwy.xin.R;

/**
 * Quantity stepper: "-", the count, "+". The count starts at 1 and never goes below 1; each change
 * is reported to the listener.
 */
public class AddSubLayout extends LinearLayout {
    private static final int MIN = 1;

    private int count = MIN;
    private TextView tvCount;
    private AddSubListener listener;

    public AddSubLayout(Context context) {
        this(context, null);
    }

    public AddSubLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView tvSub = button(context, "-", R.id.shared_add_sub_minus);
        tvCount = button(context, String.valueOf(count), R.id.shared_add_sub_count);
        TextView tvAdd = button(context, "+", R.id.shared_add_sub_plus);
        // The handlers read count at tap time, so each tap steps from the current value.
        tvSub.setOnClickListener(v -> setCount(count - 1));
        tvAdd.setOnClickListener(v -> setCount(count + 1));
    }

    private TextView button(Context context, String text, int id) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 10dp converted to pixels; at density 2.0 this gives 20 px at each side and 10 px above
        // and below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tv);
        return tv;
    }

    private void setCount(int newCount) {
        // Drops a value below 1 and an unchanged one, so tapping "-" at 1 neither redraws nor
        // calls the listener. There is no upper limit; at Integer.MAX_VALUE, adding 1 wraps to a
        // negative number and is dropped here too.
        if (newCount < MIN || newCount == count) {
            return;
        }
        count = newCount;
        tvCount.setText(String.valueOf(count));
        // The listener is optional, and changes made before one is set are not replayed.
        if (listener != null) {
            listener.onChange(count);
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops the reports.
     */
    public void setAddSubListener(AddSubListener listener) {
        this.listener = listener;
    }

    public interface AddSubListener {
        void onChange(int count);
    }
}
