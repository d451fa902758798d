/*
 * Collects a card holder's name, bank account number, bank type and branch name from four text
 * fields, checks each for emptiness in a fixed order, and submits them through RequestClient. The
 * server's message is always toasted, and the screen closes only when the response status code is
 * 200; network errors are only logged, leaving the form as it was.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jwy.xin.R;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.NewHttpBaseBean;

import zuo.biao.library.util.ToastUtil;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.et_CardNo)
    EditText etCardNo;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.et_MinName)
    EditText etMinName;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request goes straight through RequestClient.
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .init();
    }

    @OnClick({R.id.back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Checks stop at the first empty field, so one tap shows at most one prompt; e.g. with
            // name and card number filled but bank type empty, the bank-type prompt appears and
            // nothing is sent.
            case R.id.btn_add:
                if (etName.getText().toString().isEmpty()){
                    ToastUtil.makeText(this, "请输入持卡人姓名！");
                    return;
                }
                if (etCardNo.getText().toString().isEmpty()){
                    ToastUtil.makeText(this, "请输入持卡人本人银行账号！");
                    return;
                }
                if (etType.getText().toString().isEmpty()){
                    ToastUtil.makeText(this, "请输入银行卡类型，如农业银行！");
                    return;
                }
                if (etMinName.getText().toString().isEmpty()){
                    ToastUtil.makeText(this, "请输入开户支行名称");
                    return;
                }
                // Bank type is passed as Name, branch as MinName, card number as CardNo and holder
                // name as Master, matching the parameter order of addbank.
                addbank(etType.getText().toString(),etMinName.getText().toString(),
                        etCardNo.getText().toString(),etName.getText().toString());
                break;
        }
    }

    private void addbank(String Name, String MinName, String CardNo, String Master) {
        // The fifth argument to RequestClient.addbank is always an empty string here.
        RequestClient.getInstance(this)
                .addbank(Name, MinName, CardNo, Master, "")
                .subscribe(new Observer<NewHttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(NewHttpBaseBean httpResult) {
                        ToastUtil.makeText(AddBankCardActivity.this, httpResult.getMsg());
                        // Any code other than 200 leaves the form filled so the user can correct
                        // it after reading the toast.
                        if (httpResult.getStatusCode() == 200) {
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged only; the user sees no toast and stays on the form.
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
