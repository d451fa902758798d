/*
 * Finds a LiveAnchorFragment's countdown text, end-of-live stub and camera-switch button in a
 * source view, and assigns or wires them to the fragment, then detaches them in unbind. The
 * constructor runs the parent binding first, and unbind clears this class's bindings before
 * calling the parent's unbind.
 */
package jwy.xin.live.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jwy.xin.R;

public class LiveAnchorFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  private LiveAnchorFragment target;

  /**
   * Kept so unbind can remove the click listener from the camera-switch button.
   */
  private View view7f090390;

  @UiThread
  public LiveAnchorFragment_ViewBinding(final LiveAnchorFragment target, View source) {
    super(target, source);

    this.target = target;

    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_txtv, "field 'countdownView'", TextView.class);
    target.liveEndLayout = Utils.findRequiredViewAsType(source, R.id.finish_frame, "field 'liveEndLayout'", ViewStub.class);
    View view = Utils.findRequiredView(source, R.id.switch_camera_image, "method 'switchCamera'");
    view7f090390 = view;
    // A debouncing listener collapses rapid repeated taps instead of calling switchCamera for each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
  }

  @Override
  public void unbind() {
    LiveAnchorFragment target = this.target;
    // A second unbind call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdownView = null;
    target.liveEndLayout = null;

    view7f090390.setOnClickListener(null);
    view7f090390 = null;

    super.unbind();
  }
}
