/*
 * Returns a scanned QR string to its caller as the RESULT_QRCODE_STRING extra with RESULT_OK. The
 * camera permission is requested at the end of initView. Once it is held, non-empty text already
 * in the starting intent under that key is returned at once; otherwise the user types the text and
 * taps OK. Empty input only shows a prompt, and a refused permission closes the screen without a
 * result.
 */
package jwy.xin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import jwy.xin.R;
import jwy.xin.util.BasePresenter;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import zuo.biao.library.util.ToastUtil;

/**
 * 扫一扫: hands the scanned QR text back to the caller under RESULT_QRCODE_STRING.
 * The camera is a device that isn't here, so the scanned text is given instead: typed into the
 * field, or passed in the starting intent under the same extra.
 */
@RuntimePermissions
public class ScanActivity extends BaseActivity {

    /**
     * The same key is used in the starting intent and in the result data.
     */
    public static final String RESULT_QRCODE_STRING = "RESULT_QRCODE_STRING";

    private EditText etCode;

    public static Intent createIntent(Context context) {
        return new Intent(context, ScanActivity.class);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The text is trimmed first, so input made only of spaces counts as empty.
        findViewById(R.id.btn_ok).setOnClickListener(v -> onScanned(etCode.getText().toString().trim()));
        // Runs last in initView, after the click listeners are set.
        ScanActivityPermissionsDispatcher.onNeedsPermissionWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void onNeedsPermission() {
        // A missing or empty extra leaves the screen open for typed input.
        String given = getIntent().getStringExtra(RESULT_QRCODE_STRING);
        if (!TextUtils.isEmpty(given)) {
            onScanned(given);
        }
    }

    private void onScanned(String text) {
        // Empty text keeps the screen open with a toast and sets no result.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.makeText(this, "请扫描二维码");
            return;
        }
        Intent data = new Intent();
        data.putExtra(RESULT_QRCODE_STRING, text);
        // The caller reads the text back under the same key it used to pass it in.
        setResult(RESULT_OK, data);
        finish();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onPermissionDenied() {
        ToastUtil.makeText(this, "相机权限授权失败！");
        // Finishing without setResult gives the caller RESULT_CANCELED; the never-ask-again case
        // below does the same.
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onNeverAskAgain() {
        ToastUtil.makeText(this, "相机权限授权失败！");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the annotated callbacks above are called.
        ScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
