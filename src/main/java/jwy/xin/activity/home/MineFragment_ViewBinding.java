/*
 * Wires five views from a MineFragment layout into that fragment's fields, and clears them again
 * on unbind. The constructor looks up each id under the source view and casts it to the field's
 * type. unbind nulls the same fields and drops the target, so a binding can be unbound only once.
 */
package jwy.xin.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all five views.
    target.constraintLayoutLoggedIn = Utils.findRequiredViewAsType(source, R.id.constraint_layout_logged_in, "field 'constraintLayoutLoggedIn'", ConstraintLayout.class);
    target.constraintLayoutLogin = Utils.findRequiredViewAsType(source, R.id.constraint_layout_login, "field 'constraintLayoutLogin'", ConstraintLayout.class);
    target.tv_apply_merchant = Utils.findRequiredViewAsType(source, R.id.tv_apply_merchant, "field 'tv_apply_merchant'", TextView.class);
    target.tv_apply_rider = Utils.findRequiredViewAsType(source, R.id.tv_apply_rider, "field 'tv_apply_rider'", TextView.class);
    target.tvAllOrders = Utils.findRequiredViewAsType(source, R.id.tv_all_orders, "field 'tvAllOrders'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutLoggedIn = null;
    target.constraintLayoutLogin = null;
    target.tv_apply_merchant = null;
    target.tv_apply_rider = null;
    target.tvAllOrders = null;
  }
}
