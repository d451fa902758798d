/*
 * Lets the user withdraw an amount to one of their bank cards. The available balance and a
 * category arrive as Intent extras. minebank loads the cards into data and list and shows the card
 * at index; it runs at start and again on each restart. Tapping the card row opens a picker that
 * changes index. Submit checks the amount and asks for confirmation, then withdrawal sends the
 * amount, CarId and category and closes the screen on success. index, data, list and CarId are
 * shared state that each step keeps in line.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.util.net.model.MinBankBean;
import jwy.xin.view.MyDialog;
import jwy.xin.view.SelectBankDialog;

import zuo.biao.library.util.ToastUtil;

/**
 * 提现
 */
public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.image_carType)
    ImageView image_carType;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * data is the last card response; the labels and the confirmation text read cards from it by
     * index.
     */
    private MinBankBean data;
    /**
     * CarId is the id of the card currently shown, and it is what withdrawal sends.
     */
    private Integer CarId;
    private List<MinBankBean.DataBean> list;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * index is the position of the selected card in data.getData(). It is kept across reloads and
     * reset only when it is out of range.
     */
    private int index = 0;

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void onRestart() {
        // The card list is reloaded each time the activity comes back after being stopped.
        super.onRestart();
        //重新加载银行卡列表
        minebank();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        list = new ArrayList<>();
        // The money extra is shown exactly as passed, and tv_allMoney copies the same text into
        // the input.
        tv_money.setText("可用余额 " + getIntent().getStringExtra("money"));

        //查看用户绑定的银行卡详情
        minebank();
    }

    //查看我的银行列表
    private void minebank() {
        RequestClient.getInstance(this).minebank().subscribe(new Observer<MinBankBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MinBankBean result) {
                if (result.getStatusCode() == 200) {
                    data = result;
                    if (data != null) {
                        // list is cleared before the empty check, so an empty reply leaves it
                        // empty and submit then reports that no card is available.
                        list.clear();
                        if (data.getData() == null || data.getData().isEmpty()) {
                            return;
                        }
                        // If a reload returns fewer cards, an index past the end falls back to the
                        // first card. For example, index 2 with two cards becomes 0.
                        if (index >= data.getData().size()) {
                            index = 0;
                        }
                        tv_name.setText(data.getData().get(index).getName());
                        // This takes the last four characters of the card number, for example
                        // "AB001234" gives "1234". A number needs at least four characters.
                        tv_number.setText("尾号" + data.getData().get(index).getCardNo().substring(data.getData().get(index).getCardNo().length() - 4));
                        CarId = data.getData().get(index).getId();
                        list.addAll(result.getData());

                        //缓存
                        RequestOptions options = new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.icon_car_id).
                                        override(45, 45);
                        // setDefaultRequestOptions applies the options to this request manager.
                        // Memory cache is skipped, the icon is sized 45×45, and icon_car_id is
                        // shown if loading fails.
                        Glide.with(WithdrawalActivity.this).setDefaultRequestOptions(options).
                                load(data.getData().get(index).getIcon()).into(image_carType);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error only a toast appears; the card previously shown stays selected.
                ToastUtil.makeText(WithdrawalActivity.this, "请求异常：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //提现
    private void withdrawal() {
        // The amount text is parsed again here. The category extra defaults to 0 when absent, and
        // the third argument is always 2.
        RequestClient.getInstance(this).withdrawal(Double.parseDouble(et_money.getText().toString()), CarId, 2, getIntent().getIntExtra("category", 0)).subscribe(new Observer<HttpBaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpBaseBean result) {
                // The server message is shown whether or not the request succeeded. Only status
                // 200 clears the input and closes the screen.
                ToastUtil.makeText(WithdrawalActivity.this, result.getMsg());
                if (result.getStatusCode() == 200) {
                    et_money.setText("");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.makeText(WithdrawalActivity.this, "请求异常：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R.id.back, R.id.tv_allMoney, R.id.btn_submit, R.id.layoutInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                // Emptiness and number format are checked here; the text is parsed again later.
                if (et_money.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入您要提现的金额！");
                    return;
                }
                try {
                    Double.parseDouble(et_money.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.makeText(this, "请输入您要提现的金额！");
                    return;
                }
                if (data == null || list.isEmpty()) {
                    ToastUtil.makeText(this, "暂无可用的银行卡");
                    return;
                }
                // These checks make sure data has at least one card before showDialog reads the
                // card at index.
                showDialog();
                break;
            case R.id.tv_allMoney:
                et_money.setText(getIntent().getStringExtra("money"));
                // Puts the cursor at the end of the copied balance.
                et_money.setSelection(getIntent().getStringExtra("money").length());
                break;
            //选择银行卡
            case R.id.layoutInfo:
                if (list != null) {
                    // The dialog gets the current list and index. Its callback reads the card from
                    // data by selectIndex, so the position must match the order of the last loaded
                    // list.
                    SelectBankDialog dialog = new SelectBankDialog(WithdrawalActivity.this, this, list, index, (newList, selectIndex) -> {
                        index = selectIndex;
                        list = newList;
                        tv_name.setText(data.getData().get(selectIndex).getName());
                        tv_number.setText("尾号" + data.getData().get(selectIndex).getCardNo().substring(data.getData().get(selectIndex).getCardNo().length() - 4));
                        CarId = data.getData().get(selectIndex).getId();
                        Glide.with(WithdrawalActivity.this).load(data.getData().get(selectIndex).getIcon()).into(image_carType);
                    });
                    dialog.show();
                }
                break;
        }
    }

    private void showDialog() {
        MyDialog myDialog = new MyDialog(this).builder();
        myDialog.setGone()
                .setTitle("提示")
                .setMsg("确认提现 ￥" + Double.valueOf(et_money.getText().toString()) + "到尾号" + data.getData().get(index).getCardNo().substring(data.getData().get(index).getCardNo().length() - 4) + "银行卡？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (v) -> {
                            // The withdrawal request is sent only when the user confirms; cancel
                            // does nothing.
                            withdrawal();
                        }
                ).show();
    }
}
