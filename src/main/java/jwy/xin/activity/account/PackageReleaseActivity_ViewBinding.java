/*
 * Assigns the view fields of PackageReleaseActivity from its layout and clears them again. The
 * one-argument constructor searches the activity's decor view. The two-argument constructor looks
 * up each id under the given root with Utils.findRequiredViewAsType, which fails when a view is
 * absent or of the wrong type and names the field in its message. unbind drops the target and
 * nulls every field it set.
 */
package jwy.xin.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;
import jwy.xin.view.TileListView;

public class PackageReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind treats null as a sign that it already ran.
   */
  private PackageReleaseActivity target;

  @UiThread
  public PackageReleaseActivity_ViewBinding(PackageReleaseActivity target) {
    // The decor view is the window's root, so every view in the content layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageReleaseActivity_ViewBinding(PackageReleaseActivity target, View source) {
    this.target = target;

    // Lookups happen once, here. The activity reads these fields afterwards without further null
    // checks, so a missing id fails at bind time rather than later.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mImageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'mImageSelect'", ImageView.class);
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'mEditPrice'", EditText.class);
    target.mEditSalePrice = Utils.findRequiredViewAsType(source, R.id.edit_sale_price, "field 'mEditSalePrice'", EditText.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'mEditNum'", EditText.class);
    target.mTvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    target.mTvAddFood = Utils.findRequiredViewAsType(source, R.id.tv_add_food, "field 'mTvAddFood'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TileListView.class);
    target.mEditUseDes = Utils.findRequiredViewAsType(source, R.id.edit_useDes, "field 'mEditUseDes'", EditText.class);
    target.mEditDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'mEditDes'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mLayoutSelect'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageReleaseActivity target = this.target;
    // A second unbind call throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the view references and this binding no longer
    // hold the activity.
    this.target = null;

    // The same fields set by the constructor are reset to null, after which any listener that
    // touches them would find no views.
    target.mEditName = null;
    target.mImageSelect = null;
    target.mEditPrice = null;
    target.mEditSalePrice = null;
    target.mEditNum = null;
    target.mTvTimeStart = null;
    target.mTvTimeEnd = null;
    target.mTvAddFood = null;
    target.mRecyclerView = null;
    target.mEditUseDes = null;
    target.mEditDes = null;
    target.mTvCancel = null;
    target.mTvOk = null;
    target.mLayoutSelect = null;
  }
}
