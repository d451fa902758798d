/*
 * Binds the views of the order distribution details screen into the activity's fields and clears
 * them again, in the Butter Knife pattern. The two-argument constructor looks up each required
 * view under the given root and stores it on the activity. unbind nulls the same fields, and it
 * may run only once per binding.
 */
package jwy.xin.activity.account.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class UserOrderDistributionDetailsActivity_ViewBinding implements Unbinder {
  private UserOrderDistributionDetailsActivity target;

  @UiThread
  public UserOrderDistributionDetailsActivity_ViewBinding(
      UserOrderDistributionDetailsActivity target) {
    // The one-argument form uses the activity's window decor view as the root, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderDistributionDetailsActivity_ViewBinding(
      UserOrderDistributionDetailsActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // Bound as a plain View, with no cast to a subtype.
    target.l2 = Utils.findRequiredView(source, R.id.l2, "field 'l2'");
    target.l3 = Utils.findRequiredView(source, R.id.l3, "field 'l3'");
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderDistributionDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.l2 = null;
    target.l3 = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_state = null;
  }
}
