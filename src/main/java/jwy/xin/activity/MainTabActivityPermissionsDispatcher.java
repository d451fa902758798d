/*
 * Runs MainTabActivity.onNeedsPermission only when all four location and storage permissions in
 * PERMISSION_ONNEEDSPERMISSION are held. The check call either runs it at once, hands the activity
 * a PermissionRequest to proceed with or cancel after it shows a rationale, or requests the
 * permissions under code 1. The activity must forward its permission results to
 * onRequestPermissionsResult. That method runs the action on a full grant and otherwise reports
 * never-ask-again or denial.
 */
package jwy.xin.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainTabActivityPermissionsDispatcher {
  private static final int REQUEST_ONNEEDSPERMISSION = 1;

  private static final String[] PERMISSION_ONNEEDSPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainTabActivityPermissionsDispatcher() {
  }

  static void onNeedsPermissionWithPermissionCheck(MainTabActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSPERMISSION)) {
      target.onNeedsPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDSPERMISSION)) {
        target.onShowRationale(new MainTabActivityOnNeedsPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(MainTabActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDSPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onNeedsPermission();
      } else {
        // When the system no longer asks for a rationale after a denial, the user has chosen not
        // to be asked again, so onNeverAskAgain is called instead of onPermissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDSPERMISSION)) {
          target.onNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class MainTabActivityOnNeedsPermissionPermissionRequest implements PermissionRequest {
    /**
     * The reference is weak so that a pending rationale does not keep the activity alive; proceed
     * and cancel do nothing once the activity has been collected.
     */
    private final WeakReference<MainTabActivity> weakTarget;

    private MainTabActivityOnNeedsPermissionPermissionRequest(MainTabActivity target) {
      this.weakTarget = new WeakReference<MainTabActivity>(target);
    }

    @Override
    public void proceed() {
      MainTabActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION);
    }

    @Override
    public void cancel() {
      MainTabActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
