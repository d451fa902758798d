/*
 * Looks up the tab layout and the pager in a root view and assigns them to the activity's fields;
 * unbind clears them and the held activity.
 */
package jwy.xin.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import jwy.xin.R;

public class MineCouponReleaseActivity_ViewBinding implements Unbinder {
  private MineCouponReleaseActivity target;

  @UiThread
  public MineCouponReleaseActivity_ViewBinding(MineCouponReleaseActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCouponReleaseActivity_ViewBinding(MineCouponReleaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of the wrong type, so a layout
    // without these IDs fails at binding.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCouponReleaseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
