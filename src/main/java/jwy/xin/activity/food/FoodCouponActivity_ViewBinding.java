/*
 * Copies the views of a FoodCouponActivity layout into the activity's fields and later clears them
 * again. The one-argument constructor takes the activity window's decor view as the search root
 * and hands off to the two-argument constructor, which fills each field from a view id. unbind
 * nulls the same fields. Each instance can be unbound once: the first call clears target, so a
 * second call throws.
 */
package jwy.xin.activity.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class FoodCouponActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterward, which is how a repeated unbind is detected.
   */
  private FoodCouponActivity target;

  @UiThread
  public FoodCouponActivity_ViewBinding(FoodCouponActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found under it; setContentView must already have run or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodCouponActivity_ViewBinding(FoodCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view is
    // not the given class; the quoted string names the field in that message.
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'mImageShare'", ImageView.class);
    target.mImageCollection = Utils.findRequiredViewAsType(source, R.id.image_collection, "field 'mImageCollection'", ImageView.class);
    target.mTvFoodCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_discount, "field 'mTvFoodCouponDiscount'", TextView.class);
    target.mTvFoodCouponPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_price_old, "field 'mTvFoodCouponPriceOld'", TextView.class);
    target.mTvFoodCouponSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_sale_num, "field 'mTvFoodCouponSaleNum'", TextView.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
    target.mTvFoodCouponPriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_price_bottom, "field 'mTvFoodCouponPriceBottom'", TextView.class);
    target.mTvFoodCouponDiscountBottom = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_discount_bottom, "field 'mTvFoodCouponDiscountBottom'", TextView.class);
    target.mTvHomeCouponBuy = Utils.findRequiredViewAsType(source, R.id.tv_home_coupon_buy, "field 'mTvHomeCouponBuy'", TextView.class);
    target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    target.mTvUseDes = Utils.findRequiredViewAsType(source, R.id.tv_use_des, "field 'mTvUseDes'", TextView.class);
    target.mTvFoodCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_price, "field 'mTvFoodCouponPrice'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvHomeCouponOther = Utils.findRequiredViewAsType(source, R.id.tv_home_coupon_other, "field 'tvHomeCouponOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field cleared before any view is released, so the null
    // check on the next call is what rejects a second unbind.
    FoodCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be collected even if the activity object itself
    // is still referenced.
    target.tvCouponName = null;
    target.mImageShare = null;
    target.mImageCollection = null;
    target.mTvFoodCouponDiscount = null;
    target.mTvFoodCouponPriceOld = null;
    target.mTvFoodCouponSaleNum = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mTvLabel3 = null;
    target.mTvFoodCouponPriceBottom = null;
    target.mTvFoodCouponDiscountBottom = null;
    target.mTvHomeCouponBuy = null;
    target.mTvCouponNum = null;
    target.mTvUseDes = null;
    target.mTvFoodCouponPrice = null;
    target.tvDetail = null;
    target.tvHomeCouponOther = null;
  }
}
