/*
 * Records a shipment for the order whose id came in under "id" (-1 if absent). The user picks a
 * courier company on CompanyInfoActivity and types a tracking number. Confirming sends the id, the
 * company label text and the trimmed number to the delivery request. A 200 response posts a
 * MessageEvent on the default EventBus and closes the screen.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jwy.xin.R;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.DeliveryBean;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.util.ToastUtil;

public class ExpressDeliveryActivity extends BaseActivity {
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_number)
    EditText etNumber;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_express_delivery;
    }

    @OnClick({R.id.back, R.id.layoutCompany, R.id.tv_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layoutCompany:
                // Request code 1 is the one onActivityResult uses to read the chosen company name
                // back into tvCompany.
                startActivityForResult(new Intent(this, CompanyInfoActivity.class), 1);
                break;
            case R.id.tv_confirm:
                // Only the tracking number is checked; the company is sent as whatever text the
                // label currently holds.
                if (etNumber.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入快递单号");
                    return;
                }
                toDelivery(getIntent().getIntExtra("id", -1), tvCompany.getText().toString(), etNumber.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    tvCompany.setText(data.getStringExtra("data"));
                    break;
            }
        }
    }

    private void toDelivery(int id, String company, String number) {
        RequestClient.getInstance(this)
                .toDelivery(id, company, number)
                .subscribe(new Observer<DeliveryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(DeliveryBean httpResult) {
                        // The server message is toasted for every response, whether or not it
                        // succeeded; the screen closes only on status 200.
                        ToastUtil.makeText(ExpressDeliveryActivity.this, httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            EventBus.getDefault().post(new MessageEvent("修改成功"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, so the screen stays open and the user
                        // can confirm again.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
