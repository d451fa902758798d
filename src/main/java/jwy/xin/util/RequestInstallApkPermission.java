/*
 * Asks the user to let this app install packages on Android 8.0 and later, and reports success
 * through GetPermissionListener. The caller checks needRequestPermission and then calls
 * requestPermission. If the package manager already allows installs, the listener fires at once.
 * Otherwise a dialog offers to open this package's unknown-sources settings screen with
 * startActivityForResult. The hosting Activity must forward its onActivityResult here for the
 * listener to fire after the user returns.
 */
package jwy.xin.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import jwy.xin.application.JWYApplication;

public class RequestInstallApkPermission {


    /**
     * Used when launching the settings screen and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_APP_INSTALL = 128;
    private Context activity;
    private GetPermissionListener getPermissionListener;

    /**
     * Set only by the three-argument constructor. When it is null or empty, the dialog uses fixed
     * wording without a name.
     */
    private String appName;


    public RequestInstallApkPermission(Context activity ,GetPermissionListener getPermissionListener) {
        this.activity = activity;
        this.getPermissionListener = getPermissionListener;
    }

    /**
     *
     * @param activity  上下文
     * @param getPermissionListener  权限获取后的回调接口
     * @param appName    APP名称
     */
    public RequestInstallApkPermission(Context activity ,GetPermissionListener getPermissionListener,String appName) {
       this.activity = activity;
       this.getPermissionListener = getPermissionListener;
       this.appName = appName;
    }

    /**
     * 判断是否需要请求权限
     */
    public boolean needRequestPermission(){
        // True on API 26 and later, where requestPermission and its annotated helpers may be
        // called.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 请求安装APP的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void requestPermission(){
        // Passes no negative-button listener.
        requestPermission(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void requestPermission(DialogInterface.OnClickListener listener){
        boolean hasInstallPermission = isHasInstallPermissionWithO(activity);
        if (!hasInstallPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With appName "Foo", the %s in the template becomes Foo. With a null or empty
            // appName, the fixed message is used instead.
            String message = TextUtils.isEmpty(appName)?"为了能够正常升级APP，为您提供更优质的服务，手机银行需要获取应用安装权限，请您" +
                    "许可":String.format("为了能够正常升级APP，为您提供更优质的服务，%s需要获取应用安装权限，请您许可",appName);
            builder.setMessage(message);
            builder.setTitle("温馨提示");
            // Declining never calls getPermissionListener. A supplied listener receives the click;
            // otherwise an empty one just lets the dialog close.
            builder.setNegativeButton("暂不安装", listener == null? new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            } : listener);
            builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startInstallPermissionSettingActivity(activity);
                        }
                    });

            // Not cancelable, so the user must choose one of the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            // Installs are already allowed, so no dialog is shown and the listener is called
            // directly.
            if (getPermissionListener != null) {
                getPermissionListener.onGetPermission();
            }
        }
    }

    /**
     * 检查是否有安装权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as not allowed, which sends requestPermission down the dialog
        // path.
        if (context == null) {
            return false;
        }

        return context.getPackageManager().canRequestPackageInstalls();
    }


    /**
     * 权限回调接口
     */
    public interface GetPermissionListener{
        void onGetPermission();
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }

        // Taking the package name from the application singleton points the settings screen at
        // this app.
        Uri packageURI = Uri.parse("package:" + JWYApplication.getInstance().getPackageName());
        // The result returns to the Activity under REQUEST_CODE_APP_INSTALL. The context is cast
        // to Activity here, so it must be one for this path.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
        ((Activity) context).startActivityForResult(intent,REQUEST_CODE_APP_INSTALL);
    }

    /**
     * 设置是否允许安装APP回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code is ignored, so the listener is not called when the settings screen
        // returns without RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (getPermissionListener != null && requestCode == REQUEST_CODE_APP_INSTALL) {
                getPermissionListener.onGetPermission();
            }
        }
    }
}
