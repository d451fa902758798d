/*
 * Connects the four view fields of AddAliPayActivity to the views with matching ids, and later
 * clears them. The one-argument constructor searches the activity's window decor view. Each lookup
 * requires a view of the stated type, and the field-name string labels the failure. unbind nulls
 * its own target before the fields, so a second call finds null and throws IllegalStateException.
 */
package jwy.xin.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class AddAliPayActivity_ViewBinding implements Unbinder {
  private AddAliPayActivity target;

  @UiThread
  public AddAliPayActivity_ViewBinding(AddAliPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAliPayActivity_ViewBinding(AddAliPayActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageButton.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardNo = Utils.findRequiredViewAsType(source, R.id.et_CardNo, "field 'mEtCardNo'", EditText.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAliPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mEtName = null;
    target.mEtCardNo = null;
    target.mBtnAdd = null;
  }
}
