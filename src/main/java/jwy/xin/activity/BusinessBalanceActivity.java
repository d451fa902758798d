/*
 * Shows a merchant's balances and income figures and links to the withdrawal, record and bank-card
 * screens. Two requests run on first display and again in onRestart. minebank stores the bank-card
 * response in data, and mchmoney writes the balance figures into the text views. The withdrawal
 * buttons depend on both results: they need data to hold at least one card, and they pass on the
 * balance text currently on screen. initView hides some rows depending on the user identify value
 * and on the current user's type.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.manager.DataManager;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetmchmoneyBean;
import jwy.xin.util.net.model.MinBankBean;
import jwy.xin.view.MyDialog;

import zuo.biao.library.util.ToastUtil;

public class BusinessBalanceActivity extends BaseActivity {
    @BindView(R.id.tv_k_money)
    TextView mTvKMoney;
    @BindView(R.id.tv_wd_money)
    TextView mTvWdMoney;
    @BindView(R.id.tv_psk_money)
    TextView mTvPskMoney;
    @BindView(R.id.tv_pswd_money)
    TextView mTvPswdMoney;
    @BindView(R.id.layout_peisong)
    RelativeLayout mPeiSong;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money2)
    TextView tv_money2;
    @BindView(R.id.tv_money3)
    TextView tv_money3;
    @BindView(R.id.tv_money4)
    TextView tv_money4;
    @BindView(R.id.tv_money5)
    TextView tv_money5;
    @BindView(R.id.tv_money6)
    TextView tv_money6;
    @BindView(R.id.layoutLoan)
    RelativeLayout layoutLoan;
    @BindView(R.id.layoutLoan2)
    RelativeLayout layoutLoan2;

    /**
     * Holds the last successful bank-card response. It stays null until minebank gets a 200, and
     * the withdrawal clicks treat null the same as having no card.
     */
    private MinBankBean data;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Both requests run again so that balances and card state reflect changes made in screens
        // opened from here, such as a withdrawal or a newly bound card.
        minebank();
        mchmoney();
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_business_balance;
    }

    @Override
    public void initView() {
        minebank();
        mchmoney();
        // Identify value 1 hides both loan rows and the goods amount that cannot yet be withdrawn.
        // Type 3 hides the delivery row and the delivery income line. The two checks are
        // independent, so both can apply to the same user.
        if (DataManager.getInstance().getUserIdentify() == 1) {
            layoutLoan.setVisibility(View.GONE);
            layoutLoan2.setVisibility(View.GONE);
            mTvWdMoney.setVisibility(View.GONE);
        }
        if (AppCache.getCurrentUser().getType() == 3) {
            mPeiSong.setVisibility(View.GONE);
            tv_money5.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back, R.id.btn_info, R.id.layoutInfo, R.id.layoutBankCard, R.id.layoutWithdrawal,R.id.layoutWithdrawal2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Withdrawal from the delivery balance, using category 1 and the amount text from
            // tv_money2.
            case R.id.layoutWithdrawal2:
                // data is null until the card request succeeds. A click that arrives before that
                // request returns therefore gets the bind-a-card dialog, even when cards exist.
                if (data != null && data.getData().size() > 0) {
                    Intent intent = new Intent(this, WithdrawalActivity.class);
                    // The amount is sent as the string shown on screen, so it is whatever
                    // tv_money2 holds at click time, not a freshly fetched value.
                    intent.putExtra("money", tv_money2.getText().toString());
                    intent.putExtra("category", 1);
                    startActivity(intent);
                } else {
                    MyDialog myDialog = new MyDialog(this).builder();
                    myDialog.setGone()
                            .setTitle("提示")
                            .setMsg("您暂未绑定银行卡，是否前去绑定?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", v -> {
                                Intent intent = new Intent(this, BankCardActivity.class);
                                startActivity(intent);
                            })
                            .show();
                }
                break;

            // Same flow as the delivery withdrawal above, but for the goods balance, with category
            // 0 and the amount from tv_money.
            case R.id.layoutWithdrawal:
                if (data != null && data.getData().size() > 0) {
                    Intent intent = new Intent(this, WithdrawalActivity.class);
                    intent.putExtra("money", tv_money.getText().toString());
                    intent.putExtra("category", 0);
                    startActivity(intent);
                } else {
                    MyDialog myDialog = new MyDialog(this).builder();
                    myDialog.setGone()
                            .setTitle("提示")
                            .setMsg("您暂未绑定银行卡，是否前去绑定?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", v -> {
                                Intent intent = new Intent(this, BankCardActivity.class);
                                startActivity(intent);
                            })
                            .show();
                }
                break;
            case R.id.layoutInfo:
                // The income and expense record and the withdrawal record both open
                // WithdrawalRecordActivity. Only the title extra differs.
                Intent intent = new Intent(this, WithdrawalRecordActivity.class);
                intent.putExtra("title", "收支记录");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_info:
                Intent intent2 = new Intent(this, WithdrawalRecordActivity.class);
                intent2.putExtra("title", "提现记录");
                startActivity(intent2);
                break;
            case R.id.layoutBankCard:
                Intent intent3 = new Intent(this, BankCardActivity.class);
                startActivity(intent3);
                break;
        }
    }

    //我的银行卡
    private void minebank() {
        RequestClient.getInstance(this).minebank()
                .subscribe(new Observer<MinBankBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MinBankBean result) {
                        if (result.getStatusCode() == 200) {
                            // A non-200 response leaves data unchanged, so an earlier successful
                            // result is kept.
                            data = result;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast, and data keeps its earlier value.
                        ToastUtil.makeText(BusinessBalanceActivity.this, "请求异常：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //商家余额
    private void mchmoney() {
        RequestClient.getInstance(this).mchmoney()
                .subscribe(new Observer<HttpResult<GetmchmoneyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(HttpResult<GetmchmoneyBean> result) {

                        // Each figure is set only on a 200 response. Otherwise every view keeps
                        // its previous text.
                        if (result.getStatusCode() == 200) {
                            tv_money.setText("" + result.getData().getBalance());
                            mTvWdMoney.setText(MessageFormat.format("未到提现时间金额:{0}元", result.getData().getPreGoodBalance()));
                            // The pending amount in the delivery row adds the pending delivery
                            // balance and the pending agent balance into one figure.
                            mTvPswdMoney.setText(MessageFormat.format("未到提现时间金额:{0}元", result.getData().getPreDeliveryBalance() + result.getData().getPreAgentBalance()));
                            tv_money2.setText("" + result.getData().getDeliveryBalance());
                            tv_money3.setText("货款总收益：" + result.getData().getGoodAllMoney());
                            // A positive fine total is shown with a leading minus sign, so a fine
                            // of 20 appears as -20. Zero or negative values are shown as they are.
                            if (result.getData().getFineBalance() > 0)
                                tv_money4.setText("罚款总额：-" + result.getData().getFineBalance());
                            else
                                tv_money4.setText("罚款总额：" + result.getData().getFineBalance());
                            tv_money5.setText("配送总收益：" + result.getData().getDeliveryAllMoney());
                            // The platform service fee follows the same sign rule as the fine
                            // total.
                            if (result.getData().getPlatServiceBalance() > 0)
                                tv_money6.setText("平台服务费：-" + result.getData().getPlatServiceBalance());
                            else
                                tv_money6.setText("平台服务费：" + result.getData().getPlatServiceBalance());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.makeText(BusinessBalanceActivity.this, "请求异常：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity after the base class's
        // onCreate has returned.
        ButterKnife.bind(this);
    }


}
