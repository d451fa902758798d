/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and clears those
 * fields again when unbound. The constructor looks up each id in source and assigns the matching
 * field. The required lookups throw if a view is missing or has the wrong type, and the
 * description string names the field in that error. unbind works once: it drops its target
 * reference and then nulls every bound field.
 */
package jwy.xin.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import jwy.xin.R;
import jwy.xin.view.PagerSlidingTabStrip;

public class ShoppingMallFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and set to null by unbind to mark the bindings as
   * cleared.
   */
  private ShoppingMallFragment target;

  @UiThread
  public ShoppingMallFragment_ViewBinding(ShoppingMallFragment target, View source) {
    this.target = target;

    target.cardBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'cardBanner'", Banner.class);
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'recyclerViewHot'", LinearLayout.class);
    target.recyclerViewShoppingMall = Utils.findRequiredViewAsType(source, R.id.recyclerView_shopping_mall, "field 'recyclerViewShoppingMall'", RecyclerView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    // These three fields are declared as plain View, so they are looked up without a type check.
    target.image_kefu = Utils.findRequiredView(source, R.id.image_kefu, "field 'image_kefu'");
    target.image_shop_mall = Utils.findRequiredView(source, R.id.image_shop_mall, "field 'image_shop_mall'");
    target.layout_shop_mall_search = Utils.findRequiredView(source, R.id.layout_shop_mall_search, "field 'layout_shop_mall_search'");
    target.mTvHotMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_more, "field 'mTvHotMore'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mRecyclerViewTop'", RecyclerView.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardBanner = null;
    target.recyclerViewHot = null;
    target.recyclerViewShoppingMall = null;
    target.recyclerViewGoods = null;
    target.image_kefu = null;
    target.image_shop_mall = null;
    target.layout_shop_mall_search = null;
    target.mTvHotMore = null;
    target.mTvMore = null;
    target.mRecyclerViewTop = null;
    target.pagerSlidingTabStrip = null;
  }
}
