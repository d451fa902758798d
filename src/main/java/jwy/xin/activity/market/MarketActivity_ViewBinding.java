/*
 * Connects MarketActivity's @BindView fields to the views of a root view and later clears them.
 * The constructor looks up each id and assigns the view to its field. unbind nulls those fields
 * and can run only once.
 */
package jwy.xin.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import jwy.xin.R;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name is
    // used in that error message.
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLayoutNo = Utils.findRequiredViewAsType(source, R.id.layoutNo, "field 'mLayoutNo'", LinearLayout.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbind.
    target.mImageIcon = null;
    target.mTvHint = null;
    target.mLayoutNo = null;
    target.recyclerViewMenu = null;
    target.recyclerViewContent = null;
    target.horizontalScrollView = null;
    target.tvTitle = null;
    target.mImageSearch = null;
    target.mSmartRefreshLayout = null;
  }
}
