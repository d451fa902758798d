/*
 * Binds ten view fields of CouponReleaseActivity and later clears them. The constructor looks up
 * each id in the source view, checks that the view has the expected type, and assigns it to the
 * activity's field. unbind drops the activity reference and nulls the same ten fields, and it may
 * be called only once.
 */
package jwy.xin.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class CouponReleaseActivity_ViewBinding implements Unbinder {
  private CouponReleaseActivity target;

  @UiThread
  public CouponReleaseActivity_ViewBinding(CouponReleaseActivity target) {
    // With no source given, the lookups run over the activity window's decor view, which holds the
    // layout set by setContentView. So setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponReleaseActivity_ViewBinding(CouponReleaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'mEditPrice'", EditText.class);
    target.mEditSalePrice = Utils.findRequiredViewAsType(source, R.id.edit_sale_price, "field 'mEditSalePrice'", EditText.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'mEditNum'", EditText.class);
    target.mTvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    target.mEditUseDes = Utils.findRequiredViewAsType(source, R.id.edit_useDes, "field 'mEditUseDes'", EditText.class);
    target.mEditDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'mEditDes'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponReleaseActivity target = this.target;
    // A second unbind fails at once instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mEditName = null;
    target.mEditPrice = null;
    target.mEditSalePrice = null;
    target.mEditNum = null;
    target.mTvTimeStart = null;
    target.mTvTimeEnd = null;
    target.mEditUseDes = null;
    target.mEditDes = null;
    target.mTvCancel = null;
    target.mTvOk = null;
  }
}
