/*
 * Fills the mTvAdd, mEditName, mEditPrice and mEditNum fields of AddFoodActivity from views found
 * by id, either in a given root view or in the activity's decor view. A missing view or one of the
 * wrong type makes the lookup fail, named by the field string. unbind may run only once: after the
 * first call target is null and any further call throws.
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

public class AddFoodActivity_ViewBinding implements Unbinder {
  private AddFoodActivity target;

  @UiThread
  public AddFoodActivity_ViewBinding(AddFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFoodActivity_ViewBinding(AddFoodActivity target, View source) {
    this.target = target;

    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'mEditPrice'", EditText.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'mEditNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdd = null;
    target.mEditName = null;
    target.mEditPrice = null;
    target.mEditNum = null;
  }
}
