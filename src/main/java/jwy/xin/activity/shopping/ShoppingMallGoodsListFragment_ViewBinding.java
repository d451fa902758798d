/*
 * Binds the five fields that ShoppingMallGoodsListFragment marks with @BindView to views found in
 * the fragment's root view, and clears them again on unbind.
 */
package jwy.xin.activity.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import jwy.xin.R;

public class ShoppingMallGoodsListFragment_ViewBinding implements Unbinder {
  private ShoppingMallGoodsListFragment target;

  @UiThread
  public ShoppingMallGoodsListFragment_ViewBinding(ShoppingMallGoodsListFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type, so layout and field types must match.
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLayoutNo = Utils.findRequiredViewAsType(source, R.id.layoutNo, "field 'mLayoutNo'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallGoodsListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGoods = null;
    target.mImageIcon = null;
    target.mTvHint = null;
    target.mLayoutNo = null;
    target.mSmartRefreshLayout = null;
  }
}
