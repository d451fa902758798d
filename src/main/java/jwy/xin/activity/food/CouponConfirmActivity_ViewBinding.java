/*
 * Binds the six views of the coupon confirmation screen into its fields by resource id and clears
 * them on unbind, in the Butter Knife pattern. The two-argument constructor does the lookups.
 * unbind nulls the fields and is allowed once, throwing on a repeat.
 */
package jwy.xin.activity.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class CouponConfirmActivity_ViewBinding implements Unbinder {
  private CouponConfirmActivity target;

  @UiThread
  public CouponConfirmActivity_ViewBinding(CouponConfirmActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponConfirmActivity_ViewBinding(CouponConfirmActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    target.mTvUseDes = Utils.findRequiredViewAsType(source, R.id.tv_use_des, "field 'mTvUseDes'", TextView.class);
    target.mTvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'mTvCouponCode'", TextView.class);
    target.mTvCouponConfirm = Utils.findRequiredViewAsType(source, R.id.tv_coupon_confirm, "field 'mTvCouponConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShopName = null;
    target.mTvCouponName = null;
    target.mTvCouponNum = null;
    target.mTvUseDes = null;
    target.mTvCouponCode = null;
    target.mTvCouponConfirm = null;
  }
}
