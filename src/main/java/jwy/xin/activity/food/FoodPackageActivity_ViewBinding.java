/*
 * Fills the view fields of FoodPackageActivity from its layout and releases them afterward.
 * Construction with only the activity searches the window's decor view and passes that to the
 * two-argument constructor, which assigns each field by view id, including the TileListView that
 * holds the package menu. unbind nulls those fields and clears target, so it works once per
 * instance and throws on a second call.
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
import jwy.xin.view.TileListView;

public class FoodPackageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private FoodPackageActivity target;

  @UiThread
  public FoodPackageActivity_ViewBinding(FoodPackageActivity target) {
    // Searching from the decor view covers the whole window, which only holds these ids after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodPackageActivity_ViewBinding(FoodPackageActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw IllegalStateException, with
    // the quoted field name in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.package_listView, "field 'mListView'", TileListView.class);
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'mImageShare'", ImageView.class);
    target.mImageCollection = Utils.findRequiredViewAsType(source, R.id.image_collection, "field 'mImageCollection'", ImageView.class);
    target.mTvFoodCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_price, "field 'mTvFoodCouponPrice'", TextView.class);
    target.mTvFoodCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_discount, "field 'mTvFoodCouponDiscount'", TextView.class);
    target.mTvFoodCouponPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_price_old, "field 'mTvFoodCouponPriceOld'", TextView.class);
    target.mTvFoodCouponSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_sale_num, "field 'mTvFoodCouponSaleNum'", TextView.class);
    target.mTvFoodCouponPriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_price_bottom, "field 'mTvFoodCouponPriceBottom'", TextView.class);
    target.mTvFoodCouponDiscountBottom = Utils.findRequiredViewAsType(source, R.id.tv_food_coupon_discount_bottom, "field 'mTvFoodCouponDiscountBottom'", TextView.class);
    target.mTvHomeCouponBuy = Utils.findRequiredViewAsType(source, R.id.tv_home_coupon_buy, "field 'mTvHomeCouponBuy'", TextView.class);
    target.mTvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'mTvPackageName'", TextView.class);
    target.mIamgeLogo = Utils.findRequiredViewAsType(source, R.id.iamge_logo, "field 'mIamgeLogo'", ImageView.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.tvHomeCouponOther = Utils.findRequiredViewAsType(source, R.id.tv_home_coupon_other, "field 'tvHomeCouponOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the views means a later unbind call fails the null check instead of
    // nulling fields twice.
    FoodPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's hold on the view tree, so later use of these
    // fields would meet null.
    target.mListView = null;
    target.mImageShare = null;
    target.mImageCollection = null;
    target.mTvFoodCouponPrice = null;
    target.mTvFoodCouponDiscount = null;
    target.mTvFoodCouponPriceOld = null;
    target.mTvFoodCouponSaleNum = null;
    target.mTvFoodCouponPriceBottom = null;
    target.mTvFoodCouponDiscountBottom = null;
    target.mTvHomeCouponBuy = null;
    target.mTvPackageName = null;
    target.mIamgeLogo = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mTvDetail = null;
    target.tvHomeCouponOther = null;
  }
}
