/*
 * Binds PayOrderConfirmActivity's view fields to their layout ids and clears them again on unbind.
 * The constructor looks up each id under the given root view and assigns it with a checked type.
 * unbind() is one-shot: it drops the target and nulls every field it set.
 */
package jwy.xin.activity.shoppingcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class PayOrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to detect a second call.
   */
  private PayOrderConfirmActivity target;

  @UiThread
  public PayOrderConfirmActivity_ViewBinding(PayOrderConfirmActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderConfirmActivity_ViewBinding(PayOrderConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tvDefaultTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvDefaultTag'", TextView.class);
    target.tv_total_goods = Utils.findRequiredViewAsType(source, R.id.tv_total_goods, "field 'tv_total_goods'", TextView.class);
    target.good_list = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'good_list'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_price_all = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tv_price_all'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.l_w = Utils.findRequiredViewAsType(source, R.id.l_w, "field 'l_w'", LinearLayout.class);
    target.l_z = Utils.findRequiredViewAsType(source, R.id.l_z, "field 'l_z'", LinearLayout.class);
    target.l_b = Utils.findRequiredViewAsType(source, R.id.l_b, "field 'l_b'", LinearLayout.class);
    target.addressInfoLayout = Utils.findRequiredViewAsType(source, R.id.addressInfoLayout, "field 'addressInfoLayout'", ConstraintLayout.class);
    target.addressHintLayout = Utils.findRequiredViewAsType(source, R.id.addressHintLayout, "field 'addressHintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderConfirmActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.tvDefaultTag = null;
    target.tv_total_goods = null;
    target.good_list = null;
    target.tv_price = null;
    target.tv_fee = null;
    target.et_remark = null;
    target.tv_balance = null;
    target.tv_price_all = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.l_w = null;
    target.l_z = null;
    target.l_b = null;
    target.addressInfoLayout = null;
    target.addressHintLayout = null;
  }
}
