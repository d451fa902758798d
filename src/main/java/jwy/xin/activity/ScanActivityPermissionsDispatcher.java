/*
 * Gates ScanActivity's camera work behind the CAMERA runtime permission.
 * onNeedsPermissionWithPermissionCheck does one of three things: it calls target.onNeedsPermission
 * at once if the permission is already held, gives onShowRationale a request object when a
 * rationale is due, or asks the system directly. The activity has to pass its permission result to
 * onRequestPermissionsResult, which routes it to onNeedsPermission, onPermissionDenied or
 * onNeverAskAgain. The rationale request holds the activity only weakly, so a pending dialog does
 * not keep it alive.
 */
package jwy.xin.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScanActivityPermissionsDispatcher {

    /**
     * Request code that links the system callback back to this check; onRequestPermissionsResult
     * ignores any other code.
     */
    private final static int REQUEST_ONNEEDSPERMISSION = 4;

    private static final String[] PERMISSION_ONNEEDSPERMISSION = new String[]{Manifest.permission.CAMERA};

    private ScanActivityPermissionsDispatcher() {
    }

    static void onNeedsPermissionWithPermissionCheck(ScanActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSPERMISSION)) {
            target.onNeedsPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDSPERMISSION)) {
                target.onShowRationale(new ScanActivityOnNeedsPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSION,
                        REQUEST_ONNEEDSPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(ScanActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONNEEDSPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onNeedsPermission();
                } else {
                    // After a denial, a false rationale flag is taken to mean the user chose not
                    // to be asked again; true means a plain denial that can be asked again later.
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

    private static final class ScanActivityOnNeedsPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<ScanActivity> weakTarget;

        private ScanActivityOnNeedsPermissionPermissionRequest(ScanActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ScanActivity target = weakTarget.get();
            // If the activity has already been collected, proceed and cancel both do nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION);
        }

        @Override
        public void cancel() {
            ScanActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
