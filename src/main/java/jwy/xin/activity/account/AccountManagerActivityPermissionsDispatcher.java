/*
 * Runs the camera and storage permission check that comes before the avatar picker. If all three
 * permissions are already held it calls oNeedPermission directly; otherwise it shows the rationale
 * dialog or asks the system with request code 0. The system's answer comes back through
 * onRequestPermissionsResult, which opens the picker on a full grant or reports the refusal.
 */
package jwy.xin.activity.account;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AccountManagerActivityPermissionsDispatcher {
  private static final int REQUEST_ONEEDPERMISSION = 0;

  private static final String[] PERMISSION_ONEEDPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AccountManagerActivityPermissionsDispatcher() {
  }

  static void oNeedPermissionWithPermissionCheck(AccountManagerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONEEDPERMISSION)) {
      target.oNeedPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONEEDPERMISSION)) {
        target.onShowRationale(new AccountManagerActivityONeedPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONEEDPERMISSION, REQUEST_ONEEDPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(AccountManagerActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONEEDPERMISSION:
      // Every entry in grantResults must be granted; one refusal counts as a denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.oNeedPermission();
      } else {
        // If no rationale should be shown right after a refusal, the user chose not to be asked
        // again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONEEDPERMISSION)) {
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

  private static final class AccountManagerActivityONeedPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference means a pending request doesn't hold the activity; if it is gone, proceed
     * and cancel do nothing.
     */
    private final WeakReference<AccountManagerActivity> weakTarget;

    private AccountManagerActivityONeedPermissionPermissionRequest(AccountManagerActivity target) {
      this.weakTarget = new WeakReference<AccountManagerActivity>(target);
    }

    @Override
    public void proceed() {
      AccountManagerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONEEDPERMISSION, REQUEST_ONEEDPERMISSION);
    }

    @Override
    public void cancel() {
      AccountManagerActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
