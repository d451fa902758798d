/*
 * Login screen: it checks the account and password and calls AccountRequest.login, then parses the
 * reply into a LoginResponse. It then logs in to EMClient with the phone number and password taken
 * from that response. Only after the IM login succeeds does it store the token, user and identity
 * type, and route the user by identity type on the main thread. Either failure, server or IM,
 * hides the spinner and shows a message. Password reset and registration open with request code
 * 19, and their returned account and password fill the form.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.activity.MainTabActivity;
import jwy.xin.activity.MerchantMainTabActivity;
import jwy.xin.activity.UserDistributionActivity;
import jwy.xin.activity.home.bean.MerchantInfoRes;
import jwy.xin.im.DemoHelper;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.DataManager;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.LoginResponse;
import jwy.xin.model.MessageEvent;
import jwy.xin.model.User;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.ToastUtil;

public class LoginActivity extends BaseActivity {
    /**
     * Does the same as actionStart: opens this screen with no extras.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Log tag used by loginIM.
     */
    private static final String TAG = "LoginDialogFragment";

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.image_psd_show_hide)
    ImageView mImagePsdShowHide;
    @BindView(R.id.tv_reset_password)
    TextView mTvResetPassword;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.container)
    ConstraintLayout mContainer;
    @BindView(R.id.tv_return)
    TextView mTvReturn;
    @BindView(R.id.loading)
    ProgressBar mLoading;

    /**
     * True means the password is hidden; the first tap shows it and sets icon_psd_show, the
     * reverse of the icons the reset screen uses.
     */
    private boolean isChecked = true;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * No presenter is used on this screen.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Returning goes to the main tab screen and closes the login screen.
        mTvReturn.setOnClickListener(view -> {
            startActivity(MainTabActivity.createIntent(mActivity));
            finish();
        });
        mImagePsdShowHide.setOnClickListener(view -> {
            if (isChecked) {
                mImagePsdShowHide.setImageResource(R.mipmap.icon_psd_show);
                mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mImagePsdShowHide.setImageResource(R.mipmap.icon_psd_hide);
            }
            isChecked = !isChecked;
        });



        // Reset and register both use request code 19, so onActivityResult handles their results
        // the same way.
        mTvResetPassword.setOnClickListener(view -> startActivityForResult(ForgotPasswordActivity.createIntent(mActivity), 19));

        mTvRegister.setOnClickListener(view -> startActivityForResult(RegisterActivity.createIntent(mActivity), 19));
        mLogin.setOnClickListener(view -> {
            Log.e("onClickTag","onClick: ");
            String mobile = mEtMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.makeText(mActivity, "请输入手机号码或账号");
                return;
            }

            // Only all-digit input is held to 11 digits: "12345" is rejected, while a name such as
            // "abc" passes at any length as an account name.
            if (TextUtils.isDigitsOnly(mobile) && mobile.length()!=11) {
                ToastUtil.makeText(mActivity, "请输入正确的手机号码");
                return;
            }

            String password= mEtPassword.getText().toString().trim();
            // Requires at least 8 characters after trimming.
            if (TextUtils.isEmpty(password) || password.length()<8) {
                ToastUtil.makeText(mActivity, "密码长度最低8位");
                return;
            }
            // The spinner stays visible until an error callback or the post-login routing hides
            // it.
            mLoading.setVisibility(View.VISIBLE);
            // The request sends the same trimmed values that the checks above used.
            AccountRequest.login(mobile,password,0,new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    // The IM login uses the phone number and password from the server reply, not
                    // the text typed into the form.
                    LoginResponse loginResponse = JsonUtils.formJson(resultData, LoginResponse.class);
                    loginIM(loginResponse.getInfo().getMemberTel(), loginResponse.getInfo().getPassword(), loginResponse);
                }

                @Override
                public void onHttpError(int requestCode, int resultCode, Exception e) {
                    mLoading.setVisibility(View.GONE);
                    ToastUtil.makeText(mActivity, e.getMessage());
                }
            }));

        });


    }

    /**
     * Every user-visible change in these callbacks is moved to the main thread, through a Handler
     * post or runOnUiThread, before it touches views.
     */
    public void loginIM(final String name, final String psd, LoginResponse loginResponse){
        Log.d(TAG,"name: "+name);
        EMClient.getInstance().login(name, psd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                Log.d(TAG, "login: onSuccess");
                // Loads the IM groups and sets the IM nickname and avatar from the login reply.
                EMClient.getInstance().groupManager().loadAllGroups();
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserNick(loginResponse.getInfo().getName());
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(loginResponse.getInfo().getHeadImg());
                Log.i(TAG,"当前线程"+Thread.currentThread());
                // The same token goes to three places: preferences under "Token", DataManager, and
                // HttpManager.
                SharedPreferencesUtils.setParam(mActivity, "Token", loginResponse.getToken());
                DataManager.getInstance().setAuthorization(loginResponse.getToken());
                HttpManager.getInstance().setAuthorization(loginResponse.getToken());
                DataManager.getInstance().saveUserIdentify(loginResponse.getLoginIdenType());
                User info = loginResponse.getInfo();
                // The identity type is copied onto the user before saving, and start later reads
                // it from this object to choose the destination.
                info.setIdentityType(loginResponse.getLoginIdenType());
                DataManager.getInstance().saveCurrentUser(info);
                // Identity type 2 is the merchant case: only the store ID is set on the cached
                // MerchantInfoRes.
                if (loginResponse.getLoginIdenType() == 2) {
                    MerchantInfoRes merchantInfoRes = new MerchantInfoRes();
                    merchantInfoRes.setStoreId(loginResponse.getInfo().getStoreID());
                    AppCache.setMerchantInfo(merchantInfoRes);
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    mLoading.setVisibility(View.GONE);
                    start(info.getIdentityType());
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code + " message:"+message);
                LoginActivity.this.runOnUiThread(() -> {
                    mLoading.setVisibility(View.GONE);
                    // The IM error text is shown with a "登录IM：" prefix, which tells it apart from
                    // server login errors.
                    ToastUtil.makeText(mActivity, "登录IM："+message);
                });

            }
        });
    }
    /**
     * The login event is posted before routing. Type 0 opens the main tabs; types 1 and 2 open
     * their own screens and also finish any existing main tab activity. Any other value posts the
     * event but opens nothing and leaves the login screen open.
     */
    public void start(int userType) {
        EventBus.getDefault().post(new MessageEvent("登录成功"));
        switch (userType) {
            case 0:
                startActivity(MainTabActivity.createIntent(mActivity));
                finish();
                break;
            case 1:
                startActivity(new Intent(mActivity, UserDistributionActivity.class));
                if (MainTabActivity.getMainTabActivity() != null) {
                    MainTabActivity.getMainTabActivity().finish();
                }
                finish();
                break;
            case 2:
                startActivity(MerchantMainTabActivity.createIntent(mActivity));
                if (MainTabActivity.getMainTabActivity() != null) {
                    MainTabActivity.getMainTabActivity().finish();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the form only when all three hold: RESULT_OK, request code 19, and non-null data.
        // For example, after a reset the mobile and new password appear, ready for a tap on login.
        if (resultCode == RESULT_OK && requestCode == 19 && data != null) {
            String account = data.getStringExtra("account");
            String password = data.getStringExtra("password");

            mEtPassword.setText(password);
            mEtMobile.setText(account);
        }
    }
}
