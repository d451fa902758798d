/*
 * Shows a form for adding a withdrawal account with a holder name and an account number, and sends
 * both through AccountRequest.addbank once neither is empty. The screen is opened for a result by
 * startSelf. On a successful response it sets RESULT_OK before closing, so AlipayAccountActivity,
 * which reloads its list on that code, can show the new entry.
 */
package jwy.xin.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;

import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BasePresenter;

import zuo.biao.library.util.ToastUtil;

public class AddAliPayActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_CardNo)
    EditText mEtCardNo;
    @BindView(R.id.btn_add)
    Button mBtnAdd;

    /**
     * The caller must be an Activity because this uses startActivityForResult with request code 1.
     * The outcome reaches the caller's onActivityResult.
     */
    public static void startSelf(Activity context) {
        Intent intent = new Intent(context,AddAliPayActivity.class);
        context.startActivityForResult(intent,1);
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_alipay;
    }

    @Override
    public void initView() {
        super.initView();
        mBack.setOnClickListener(v -> finish());
        mBtnAdd.setOnClickListener(v -> {
            // Both values are trimmed first, so input made only of spaces counts as empty and is
            // rejected below.
            String name = mEtName.getText().toString().trim();
            String card = mEtCardNo.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                ToastUtil.makeText(mActivity,"支付宝账户名不能为空");
                return;
            }
            if(TextUtils.isEmpty(card)){
                ToastUtil.makeText(mActivity,"支付宝账号不能为空");
                return;
            }
            // The account number is passed first and the name second. The request is sent only
            // after both checks pass.
            AccountRequest.addbank(card, name, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    ToastUtil.makeText(mActivity,"添加成功");
                    // RESULT_OK must be set before finish for the caller to see it. On error the
                    // screen stays open and shows the exception message.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onHttpError(int requestCode, int resultCode, Exception e) {
                    ToastUtil.makeText(mActivity,e.getMessage());
                }
            }));
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the network call is made straight from the click handler above.
        return null;
    }
}
