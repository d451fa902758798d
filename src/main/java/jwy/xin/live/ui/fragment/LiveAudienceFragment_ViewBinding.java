/*
 * Binds LiveAudienceFragment's audience-specific view fields to views found by id in the inflated
 * layout, on top of the shared bindings made by LiveBaseFragment_ViewBinding, and clears them
 * again on unbind. The constructor lets the superclass bind the shared fields and click listeners
 * first, then looks up each audience view. unbind reverses this order: it nulls the audience
 * fields and then delegates to super.unbind(), which clears the shared fields and removes the
 * listeners.
 */
package jwy.xin.live.ui.fragment;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseImageView;

import jwy.xin.R;

public class LiveAudienceFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private LiveAudienceFragment target;

  @UiThread
  public LiveAudienceFragment_ViewBinding(LiveAudienceFragment target, View source) {
    // Shared fields and the close and comment listeners are bound first, so both levels of the
    // target are populated once this constructor returns.
    super(target, source);

    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view is
    // not of the requested type, so the layout must contain every id listed here.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverView'", ImageView.class);
    target.groupUi = Utils.findRequiredViewAsType(source, R.id.group_ui, "field 'groupUi'", ConstraintLayout.class);
      target.layoutAnchor = Utils.findRequiredViewAsType(source, R.id.layout_anchor, "field 'layoutAnchor'", ConstraintLayout.class);
      // These two are kept as plain View, so no type cast is checked for them.
      target.mLayoutLiveGoods = Utils.findRequiredView(source, R.id.layout_live_goods, "field 'mLayoutLiveGoods'");
      target.mLayoutGoodsContent = Utils.findRequiredView(source, R.id.layout_goods_content, "field 'mLayoutGoodsContent'");
      target.mImageGoodsShop = Utils.findRequiredViewAsType(source, R.id.image_goods, "field 'mImageGoodsShop'", EaseImageView.class);
      target.mImageShopMall = Utils.findRequiredViewAsType(source, R.id.image_shop_mall, "field 'mImageShopMall'", ImageView.class);
      target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'mTvGoodsName'", TextView.class);
      target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
      target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveAudienceFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.progressBar = null;
    target.loadingText = null;
    target.coverView = null;
    target.groupUi = null;
      target.layoutAnchor = null;
      target.mLayoutLiveGoods = null;
      target.mLayoutGoodsContent = null;
      target.mImageGoodsShop = null;
      target.mImageShopMall = null;
      target.mTvGoodsName = null;
      target.mTvMoney = null;
      target.mTvUnit = null;

    // Runs last so the superclass can clear its own fields and listeners after the audience fields
    // are gone.
    super.unbind();
  }
}
