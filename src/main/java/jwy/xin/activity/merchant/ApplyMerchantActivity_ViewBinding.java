/*
 * Finds each bound view of ApplyMerchantActivity by id under a root view, checks its type and
 * assigns it to the matching field; unbind later sets those fields back to null.
 * ButterKnife.bind(this) in onCreate builds it with the window's decor view as the root.
 */
package jwy.xin.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class ApplyMerchantActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind can be detected.
   */
  private ApplyMerchantActivity target;

  @UiThread
  public ApplyMerchantActivity_ViewBinding(ApplyMerchantActivity target) {
    // The window's decor view is the search root, so every bound id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMerchantActivity_ViewBinding(ApplyMerchantActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is missing or its
    // view has another type, so the layout and the field types must agree.
    target.et_shop_name = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'et_shop_name'", EditText.class);
    target.tv_market_name = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tv_market_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
    target.shop_image = Utils.findRequiredViewAsType(source, R.id.shop_image, "field 'shop_image'", ImageView.class);
    target.idcard_image1 = Utils.findRequiredViewAsType(source, R.id.idcard_image1, "field 'idcard_image1'", ImageView.class);
    target.idcard_image2 = Utils.findRequiredViewAsType(source, R.id.idcard_image2, "field 'idcard_image2'", ImageView.class);
    target.license_image = Utils.findRequiredViewAsType(source, R.id.license_image, "field 'license_image'", ImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
    target.tv_store_type = Utils.findRequiredViewAsType(source, R.id.tv_store_type, "field 'tv_store_type'", TextView.class);
    target.layoutStoreType = Utils.findRequiredViewAsType(source, R.id.layoutStoreType, "field 'layoutStoreType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMerchantActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view references means any use of these fields after unbinding sees null.
    target.et_shop_name = null;
    target.tv_market_name = null;
    target.tv_type = null;
    target.et_phone = null;
    target.et_idno = null;
    target.et_address = null;
    target.et_info = null;
    target.shop_image = null;
    target.idcard_image1 = null;
    target.idcard_image2 = null;
    target.license_image = null;
    target.tv_area = null;
    target.tv_community_name = null;
    target.tv_store_type = null;
    target.layoutStoreType = null;
  }
}
