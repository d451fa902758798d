/*
 * Connects the TextView fields of ShoppingMallDetailFragment to views in an inflated layout and
 * later disconnects them. The constructor fills every field from the source view; unbind clears
 * the back-reference and nulls each field. After unbind the fragment's tv_shop_name is null, which
 * makes setDataBean only cache data instead of writing to views.
 */
package jwy.xin.activity.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

/**
 * Holds the fragment between binding and unbinding; a null target means unbind has already run.
 */
public class ShoppingMallDetailFragment_ViewBinding implements Unbinder {
  private ShoppingMallDetailFragment target;

  @UiThread
  public ShoppingMallDetailFragment_ViewBinding(ShoppingMallDetailFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to TextView; the quoted field name is used in
    // the error if the view is missing or of another type.
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.tv_shop_tel = Utils.findRequiredViewAsType(source, R.id.tv_shop_tel, "field 'tv_shop_tel'", TextView.class);
    target.tv_zz = Utils.findRequiredViewAsType(source, R.id.tv_zz, "field 'tv_zz'", TextView.class);
    target.tv_bzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tv_bzj'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_cjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tv_cjl'", TextView.class);
    target.tv_zy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallDetailFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are released; subclasses
    // overriding unbind must call this through @CallSuper.
    target.tv_shop_name = null;
    target.tv_shop_address = null;
    target.tv_shop_tel = null;
    target.tv_zz = null;
    target.tv_bzj = null;
    target.tv_time = null;
    target.tv_evaluate = null;
    target.tv_cjl = null;
    target.tv_zy = null;
    target.tv_des = null;
  }
}
