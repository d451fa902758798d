/*
 * Looks up the five views of SelectPayTypeDialog by id in the given root and assigns them to the
 * dialog's fields; unbind sets them back to null. The required lookups fail when an id is missing
 * from the layout.
 */
package jwy.xin.activity.account.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class SelectPayTypeDialog_ViewBinding implements Unbinder {
  private SelectPayTypeDialog target;

  @UiThread
  public SelectPayTypeDialog_ViewBinding(SelectPayTypeDialog target, View source) {
    this.target = target;

    target.imageClose = Utils.findRequiredViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
    target.weixin = Utils.findRequiredView(source, R.id.l_w, "field 'weixin'");
    target.zhifubao = Utils.findRequiredView(source, R.id.l_z, "field 'zhifubao'");
    target.balance = Utils.findRequiredView(source, R.id.l_balance, "field 'balance'");
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeDialog target = this.target;
    // Can run only once: a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.weixin = null;
    target.zhifubao = null;
    target.balance = null;
    target.tv_balance = null;
  }
}
