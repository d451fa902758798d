/*
 * Connects LiveBaseFragment's shared live-room views and click handlers to the inflated layout,
 * and detaches them again. The constructor looks up each required view by id into the fragment's
 * fields and installs debouncing click listeners: both close images call close(), and the comment
 * image calls onCommentImageClick(). The three clicked views are also kept in private fields so
 * that unbind() can remove their listeners after nulling the fragment's fields. Subclass bindings
 * call this constructor first and super.unbind() last.
 */
package jwy.xin.live.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseImageView;

import jwy.xin.R;
import jwy.xin.live.widget.RoomMessagesView;

public class LiveBaseFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; used to reject a repeat unbind.
   */
  private LiveBaseFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View mImageBottomCloseView;

  private View mImageTopCloseView;

  /**
   * The comment image has no fragment field, so this is the only reference through which its
   * listener can be cleared.
   */
  private View mCommentImageView;

  /**
   * target is final because the anonymous listeners capture it and call its methods when clicked.
   */
  @UiThread
  public LiveBaseFragment_ViewBinding(final LiveBaseFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ViewGroup.class);
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycle_view, "field 'horizontalRecyclerView'", RecyclerView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.liveIdView = Utils.findRequiredViewAsType(source, R.id.txt_live_id, "field 'liveIdView'", TextView.class);
    target.userManagerView = Utils.findRequiredViewAsType(source, R.id.user_manager_image, "field 'userManagerView'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", EaseImageView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", RoomMessagesView.class);
    target.audienceNumView = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceNumView'", TextView.class);
    target.switchCameraView = Utils.findRequiredViewAsType(source, R.id.switch_camera_image, "field 'switchCameraView'", ImageView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing id reports the field and the method together.
    View view = Utils.findRequiredView(source, R.id.image_bottom_close, "field 'mImageBottomClose' and method 'close'");
    target.mImageBottomClose = Utils.castView(view, R.id.image_bottom_close, "field 'mImageBottomClose'", ImageView.class);
    mImageBottomCloseView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap does not run close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mImageGoHome = Utils.findRequiredViewAsType(source, R.id.image_go_home, "field 'mImageGoHome'", ImageView.class);
    target.mImageShow = Utils.findRequiredViewAsType(source, R.id.image_shop, "field 'mImageShow'", ImageView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    // Reuses the local view variable; the top close button runs the same close() as the bottom
    // one.
    view = Utils.findRequiredView(source, R.id.image_top_close, "field 'mImageTopClose' and method 'close'");
    target.mImageTopClose = Utils.castView(view, R.id.image_top_close, "field 'mImageTopClose'", ImageView.class);
    mImageTopCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Only a click listener is bound here; no fragment field receives the comment image.
    view = Utils.findRequiredView(source, R.id.comment_image, "method 'onCommentImageClick'");
    mCommentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentImageClick();
      }
    });
  }

  /**
   * CallSuper means subclass unbind methods must call this one, since it is what removes the click
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.horizontalRecyclerView = null;
    target.bottomBar = null;
    target.liveIdView = null;
    target.userManagerView = null;
    target.ivIcon = null;
    target.usernameView = null;
    target.messageView = null;
    target.audienceNumView = null;
    target.switchCameraView = null;
    target.mImageBottomClose = null;
    target.mImageGoHome = null;
    target.mImageShow = null;
    target.tvMemberNum = null;
    target.tvAttention = null;
    target.mImageTopClose = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    mImageBottomCloseView.setOnClickListener(null);
    mImageBottomCloseView = null;
    mImageTopCloseView.setOnClickListener(null);
    mImageTopCloseView = null;
    mCommentImageView.setOnClickListener(null);
    mCommentImageView = null;
  }
}
