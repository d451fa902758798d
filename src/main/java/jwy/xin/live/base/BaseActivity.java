/*
 * Keeps the activity as mContext for subclasses and owns a single progress dialog, which is
 * created on first use, reshown with a new message on each call, and dismissed when the activity
 * is destroyed.
 */
package jwy.xin.live.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the live screens: a context handle and a blocking progress dialog for requests.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * The same dialog is reused; a second call while it is showing only swaps the message. Touches
     * outside the dialog do not close it.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // closed first.
        dismissProgressDialog();
        super.onDestroy();
    }
}
