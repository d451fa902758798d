/*
 * Connects the four view fields of WatchIDCardPicActivity to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws, naming the field, if an id is missing or the view has a different
 * type.
 */
package jwy.xin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class WatchIDCardPicActivity_ViewBinding implements Unbinder {
  private WatchIDCardPicActivity target;

  @UiThread
  public WatchIDCardPicActivity_ViewBinding(WatchIDCardPicActivity target) {
    // The decor view is used as the root, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchIDCardPicActivity_ViewBinding(WatchIDCardPicActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImageCarID = Utils.findRequiredViewAsType(source, R.id.image_carID, "field 'mImageCarID'", ImageView.class);
    target.mImageCarID2 = Utils.findRequiredViewAsType(source, R.id.image_carID2, "field 'mImageCarID2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchIDCardPicActivity target = this.target;
    // unbind may run only once; a second call throws here. The target is cleared before the
    // fields, so this object no longer refers to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImageCarID = null;
    target.mImageCarID2 = null;
  }
}
