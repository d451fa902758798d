/*
 * Password-reset screen: it checks an 11-digit mobile number, asks the server for an SMS code and
 * runs a 60-second countdown on the code button, then submits mobile, new password and code
 * together. The countdown timer and the code button are shared state, touched by
 * startCountdownTimer, cancelTimer, the reset success callback and onDestroy. On a successful
 * reset the activity returns the mobile and password as "account" and "password" extras with
 * RESULT_OK and finishes. A separate flag switches the password field between hidden and visible
 * text.
 */
package jwy.xin.activity.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;

import jwy.xin.R;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.DataManager;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

/**找回密码
 */
public class ForgotPasswordActivity extends BaseActivity {
    private EditText etMobile;
    ImageView mImagePsdShowHide;
    private EditText etSmsCode;
    private EditText etPassword;
    /**
     * True means the password is currently hidden, so the next tap shows it; the click listener
     * flips it after every tap.
     */
    private boolean isChecked = true;
    /**
     * Stays null until the first successful SMS request; each new request cancels and replaces it.
     */
    private CountDownTimer mCountDownTimer;
    private TextView tvRegisterGetSmsCode;

    /**
     * The "INTENT_TITLE" extra carries the screen title for whoever reads the intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class)
                .putExtra("INTENT_TITLE", "找回密码");
    }
    /**
     * Runs the ImmersionBar setup after the layout is inflated, giving a white bar and status-bar
     * text that follows the background; onCreate reaches it through setContentView, after the
     * plain ImmersionBar init.
     */
    @TargetApi(19)
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true)//自动修改状态栏字体相关
                .barColor(R.color.color_white)
                .init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_forget_password);
        initView();
        initData();
        initEvent();
        // Runs last, once views and listeners are ready.
        DataManager.getInstance().setAuthorization("");
    }

    @Override
    public void initView() {
        etMobile = findView(R.id.et_mobile);
        mImagePsdShowHide = findView(R.id.image_psd_show_hide);
        etSmsCode = findView(R.id.et_sms_code);
        etPassword = findView(R.id.et_password);
        tvRegisterGetSmsCode = findView(R.id.tv_register_get_sms_code);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

        // Each tap swaps both the icon and the input type, so the icon and field change state
        // together.
        mImagePsdShowHide.setOnClickListener(view -> {
            if (isChecked) {
                mImagePsdShowHide.setImageResource(R.mipmap.icon_psd_hide);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mImagePsdShowHide.setImageResource(R.mipmap.icon_psd_show);
            }
            isChecked = !isChecked;
        });
    }

    /**
     * Takes a View, as a click handler does; it validates the number before any request is sent.
     */
    public void onGetSmsCodeClick(View view) {
        String mobile = etMobile.getText().toString().trim();

        // Rejects empty, non-digit or wrong-length input: "1380013800" (10 digits) fails, and so
        // does "1380013800a".
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile) || mobile.length() != 11) {
            ToastUtil.makeText(context, "请输入正确的手机号码");
            return;
        }

        // Success starts the countdown; failure shows the error message and resets the button
        // through cancelTimer.
        AccountRequest.getResetPasswordSmsCode(mobile, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                ForgotPasswordActivity.this.startCountdownTimer();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(ForgotPasswordActivity.this.context, e.getMessage());
                ForgotPasswordActivity.this.cancelTimer();
            }
        }));
    }

    private void startCountdownTimer() {
        ToastUtil.makeText(context, "发送短信成功");

        // Cancelling the old timer first keeps two timers from writing to the same button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks every 1000 ms for 60000 ms in all.
        mCountDownTimer = new CountDownTimer(60000, 1000) { // 步长1秒
            public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 45,300 ms left shows "45s".
                    tvRegisterGetSmsCode.setText((millisUntilFinished / 1000) +"s");
            }
            public void onFinish() {
                    tvRegisterGetSmsCode.setEnabled(true);
                    tvRegisterGetSmsCode.setText("获取验证码");
            }
        };
        // The button stays disabled until onFinish or cancelTimer enables it again, which blocks
        // repeated requests during the countdown.
        tvRegisterGetSmsCode.setEnabled(false);
        mCountDownTimer.start();
    }

    /**
     * Works whether or not a timer exists, and always puts the button back to its enabled "获取验证码"
     * state.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        tvRegisterGetSmsCode.setText("获取验证码");
        tvRegisterGetSmsCode.setEnabled(true);
    }

   /**
    * Unlike onGetSmsCodeClick, this only checks that the mobile number is non-empty and 11
    * characters long; it does not require digits.
    */
   public void onRestClick(View view) {
        String mobile = etMobile.getText().toString().trim();

        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String smsCode = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = etPassword.getText().toString().trim();
        // The length is measured after trimming, so "  1234567  " counts as 7 characters and is
        // rejected.
        if (TextUtils.isEmpty(password) || password.length() < 8) {
            Toast.makeText(this, "请输入合规的密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog("提交中");
        AccountRequest.resetPassword(mobile,password,smsCode,0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                ForgotPasswordActivity.this.dismissProgressDialog();
                ToastUtil.makeText(ForgotPasswordActivity.this.context, "修改密码成功");
                // Same steps as cancelTimer, so no countdown is left running on the button before
                // the screen closes.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                tvRegisterGetSmsCode.setText("获取验证码");
                tvRegisterGetSmsCode.setEnabled(true);

                // The caller reads these extras under the keys "account" and "password".
                Intent intent = new Intent();
                intent.putExtra("account", mobile);
                intent.putExtra("password", password);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ForgotPasswordActivity.this.dismissProgressDialog();
                ToastUtil.makeText(ForgotPasswordActivity.this.context, e.getMessage());
            }
        }));
   }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so ticks no longer reach the button after the activity is destroyed.
        cancelTimer();
    }
}
