/*
 * Connects MyFollowsActivity's lvBaseList field to the RecyclerView with id lvBaseList inside a
 * given view, and clears it on unbind. The one-argument constructor uses the activity window's
 * decor view as that view. unbind works once: target is set to null on the first call, so a second
 * call throws IllegalStateException.
 */
package jwy.xin.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jwy.xin.R;

public class MyFollowsActivity_ViewBinding implements Unbinder {
  private MyFollowsActivity target;

  @UiThread
  public MyFollowsActivity_ViewBinding(MyFollowsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowsActivity_ViewBinding(MyFollowsActivity target, View source) {
    this.target = target;

    target.lvBaseList = Utils.findRequiredViewAsType(source, R.id.lvBaseList, "field 'lvBaseList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBaseList = null;
  }
}
