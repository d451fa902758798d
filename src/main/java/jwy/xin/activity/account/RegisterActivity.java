/*
 * Registration screen: the user enters a mobile number, requests an SMS code, enters it with a
 * password, and submits. A successful code request starts a 60-second countdown that disables the
 * code button and shows the seconds left, while failures, successful registration and onDestroy
 * stop it and restore the button. On success the mobile number and password go back to the caller
 * as the activity result. onCreate clears the stored authorization before any request is sent.
 */
package jwy.xin.activity.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

/**
 * 注册界面activity
 */
public class RegisterActivity extends BaseActivity {
    private EditText etMobile, etSmsCode, etPassword;
    private TextView tvRegisterGetSmsCode;
    /**
     * At most one countdown runs at a time; a new one cancels the old.
     */
    private CountDownTimer mCountDownTimer;
    ImageView mImagePsdShowHide;
    /**
     * True while the password is hidden, meaning the next tap reveals it.
     */
    private boolean isChecked = true;

    public static Intent createIntent(Context context) {
        // The title extra is passed for the base activity under "INTENT_TITLE".
        return new Intent(context, RegisterActivity.class)
                .putExtra("INTENT_TITLE", "新用户注册");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The status bar style is applied after each layout is set, with dark icons allowed on the
        // white bar.
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true)
                .barColor(R.color.color_white)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
        initEvent();
        // Registration requests are sent with an empty authorization value.
        DataManager.getInstance().setAuthorization("");
    }

    @Override
    public void initView() {
        etMobile = findView(R.id.et_mobile);
        etSmsCode = findView(R.id.et_sms_code);
        etPassword = findView(R.id.et_password);
        tvRegisterGetSmsCode = findView(R.id.tv_register_get_sms_code);
        mImagePsdShowHide = findView(R.id.image_psd_show_hide);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        mImagePsdShowHide.setOnClickListener(view -> {
            if (isChecked) {
                mImagePsdShowHide.setImageResource(R.mipmap.icon_psd_hide);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//密码可见
            } else {
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码不可见
                mImagePsdShowHide.setImageResource(R.mipmap.icon_psd_show);
            }
            // Flipped after each tap, so taps alternate between showing and hiding.
            isChecked = !isChecked;
        });
    }

    public void onGetSmsCodeClick(View view) {
        String mobile = etMobile.getText().toString().trim();
        // The code is only requested for exactly 11 digits after trimming.
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile) || mobile.length() != 11) {
            ToastUtil.makeText(context, "请输入正确的手机号码");
            return;
        }
        AccountRequest.getRegisterSmsCode(mobile, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The countdown starts only after the server accepts the request, not when the
                // button is tapped.
                startCountdownTimer();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context, e.getMessage());
                // A failure restores the button so the user can try again at once.
                cancelTimer();
            }
        }));
    }

    private void startCountdownTimer() {
        ToastUtil.makeText(context, "发送短信成功");
        // Cancelling first stops an older timer from writing to the same label.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Runs for 60 seconds with a tick each second. Integer division turns 59,400 ms left into
        // "59s".
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvRegisterGetSmsCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tvRegisterGetSmsCode.setEnabled(true);
                tvRegisterGetSmsCode.setText("获取验证码");
            }
        };

        // The button stays disabled until onFinish, cancelTimer or a successful registration
        // re-enables it.
        tvRegisterGetSmsCode.setEnabled(false);
        mCountDownTimer.start();
    }

    /**
     * Also works when no timer was ever started, since only the label and button are reset then.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        tvRegisterGetSmsCode.setText("获取验证码");
        tvRegisterGetSmsCode.setEnabled(true);
    }


    public void onRegisterClick(View view) {
        String mobile = etMobile.getText().toString().trim();
        // Only emptiness and a length of 11 are checked here, after trimming.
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
        // The trimmed password must have at least 8 characters.
        if (TextUtils.isEmpty(password) || password.length() < 8) {
            Toast.makeText(this, "请输入合规的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed on both the success and the error path.
        showProgressDialog("提交中");
        AccountRequest.register(mobile, password, smsCode, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                dismissProgressDialog();
                ToastUtil.makeText(context, "注册成功");
                // Stops the countdown and re-enables the code button before the screen closes.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                tvRegisterGetSmsCode.setText("获取验证码");
                tvRegisterGetSmsCode.setEnabled(true);

                Intent intent = new Intent();
                // The caller receives the mobile number and the trimmed password under "account"
                // and "password".
                intent.putExtra("account", mobile);
                intent.putExtra("password", password);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                dismissProgressDialog();
                ToastUtil.makeText(context, e.getMessage());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so that no further ticks update the label once the activity
        // is destroyed.
        cancelTimer();
    }
}
