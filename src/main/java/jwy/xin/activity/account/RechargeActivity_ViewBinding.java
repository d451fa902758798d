/*
 * Wires RechargeActivity's five view fields to views looked up by id under a root view, and sets
 * them back to null on unbind.
 */
package jwy.xin.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Without an explicit root, the views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        // The lookup fails with an exception naming the field if the id is missing or the view has
        // a different type.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageButton.class);
        target.mEditMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'mEditMoney'", EditText.class);
        target.mLW = Utils.findRequiredViewAsType(source, R.id.l_w, "field 'mLW'", LinearLayout.class);
        target.mLZ = Utils.findRequiredViewAsType(source, R.id.l_z, "field 'mLZ'", LinearLayout.class);
        target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later call sees the binding
        // as already gone.
        this.target = null;

        target.mBack = null;
        target.mEditMoney = null;
        target.mLW = null;
        target.mLZ = null;
        target.mTvRecharge = null;
    }
}
