/*
 * Links the close image of CouponUseDialogFragment to its click() method and later removes that
 * link. The constructor finds the required view and attaches a debouncing listener; unbind clears
 * the listener and drops both stored references.
 */
package jwy.xin.activity.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jwy.xin.R;

public class CouponUseDialogFragment_ViewBinding implements Unbinder {
    private CouponUseDialogFragment target;

    private View imageCloseView;

    @UiThread
    public CouponUseDialogFragment_ViewBinding(final CouponUseDialogFragment target, View source) {
        this.target = target;

        View view;
        // If the view is missing, findRequiredView throws, and the description string is used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'click'");
        imageCloseView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the one being
        // handled has finished, so a double tap calls dismiss once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled by the first call, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        imageCloseView.setOnClickListener(null);
        imageCloseView = null;
    }
}
