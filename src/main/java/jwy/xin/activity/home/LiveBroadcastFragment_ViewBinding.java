/*
 * Connects the fragment's annotated view fields to the inflated view and clears them again
 * afterwards. The constructor looks up each id in the source view and assigns the view to the
 * matching field. A missing id fails right there, with the field name in the message. unbind sets
 * every field to null and drops the target, so a second call throws IllegalStateException.
 */
package jwy.xin.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import jwy.xin.R;

public class LiveBroadcastFragment_ViewBinding implements Unbinder {
  private LiveBroadcastFragment target;

  @UiThread
  public LiveBroadcastFragment_ViewBinding(LiveBroadcastFragment target, View source) {
    this.target = target;

    target.viewTitleBar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'viewTitleBar'");
    // The AsType lookups also cast the found view to the field's declared class, naming the field
    // if it does not match.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.mEditLiveSearch = Utils.findRequiredViewAsType(source, R.id.edit_live_search, "field 'mEditLiveSearch'", EditText.class);
    target.mImageChat = Utils.findRequiredViewAsType(source, R.id.image_chat, "field 'mImageChat'", ImageView.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBroadcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitleBar = null;
    target.tv_address = null;
    target.mEditLiveSearch = null;
    target.mImageChat = null;
    target.mImageSearch = null;
    target.recyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
