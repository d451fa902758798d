/*
 * Puts two location actions of MerchantMainTabActivity behind the fine and coarse location
 * permissions. Each WithPermissionCheck method runs its target method at once when both
 * permissions are held; otherwise it asks the system using its own request code. The activity must
 * pass its permission result to onRequestPermissionsResult, which maps the code back and runs the
 * matching method only when every grant succeeded.
 */
package jwy.xin.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MerchantMainTabActivityPermissionsDispatcher {
    /**
     * Distinct request codes tell the two callers apart when the result comes back, even though
     * both ask for the same permissions.
     */
    private static final int REQUEST_ONNEEDSPERMISSION = 2;

    private static final int REQUEST_ONNEEDSPERMISSIONREQUEST = 3;

    private static final String[] PERMISSION_ONNEEDSPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_ONNEEDSPERMISSIONREQUEST = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Private constructor; the class holds static methods only.
     */
    private MerchantMainTabActivityPermissionsDispatcher() {
    }

    static void onNeedsPermissionWithPermissionCheck(MerchantMainTabActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSPERMISSION)) {
            target.onNeedsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSION, REQUEST_ONNEEDSPERMISSION);
        }
    }

    static void onNeedsPermissionRequestWithPermissionCheck(MerchantMainTabActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSPERMISSIONREQUEST)) {
            target.onNeedsPermissionRequest();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSPERMISSIONREQUEST, REQUEST_ONNEEDSPERMISSIONREQUEST);
        }
    }

    /**
     * A denial or an unknown code does nothing, and no rationale or denied callback is invoked.
     */
    static void onRequestPermissionsResult(MerchantMainTabActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONNEEDSPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onNeedsPermission();
                }
                break;
            case REQUEST_ONNEEDSPERMISSIONREQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onNeedsPermissionRequest();
                }
                break;
            default:
                break;
        }
    }
}
