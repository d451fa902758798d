/*
 * Looks up a user by an 11-character key typed as a phone number, shows the match's avatar, name
 * and creation date, and lets the operator make that user a live admin. searchuser stores the
 * matched record in bean and swaps layoutYes and layoutNo, and btn_add then sends bean's member id
 * to setliveadmin, so adding does nothing until a search has returned data. A successful add hands
 * RESULT_OK back to the caller before finishing; server messages are toasted and network errors
 * are only logged.
 */
package jwy.xin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jwy.xin.R;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetsearchuserBean;
import jwy.xin.util.net.model.HttpBaseBean;

import zuo.biao.library.util.ToastUtil;

public class AddHousingManagementActivity extends BaseActivity {
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.edit_key)
    EditText edit_key;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.layoutYes)
    LinearLayout layoutYes;
    /**
     * Last user returned by searchuser; null until a search returns data, and it is not cleared
     * when a later search finds no one or fails, so btn_add then still uses the earlier match.
     */
    private GetsearchuserBean bean;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_housing_management;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .init();
    }

    @OnClick({R.id.back, R.id.btn_add, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                // A tap before any search has returned data is ignored without a prompt.
                if (bean != null) {
                    mineliveadmin(bean.getMemberId());
                }
                break;
            case R.id.btn_submit:
                // The key must be non-empty and exactly 11 characters long; e.g. a 10-digit number
                // gets the second prompt and no request is made. Only the length is checked here.
                if (edit_key.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入姓名或名称或手机号");
                    return;
                }
                if (edit_key.getText().toString().length() != 11) {
                    ToastUtil.makeText(this, "请输入正确的手机号");
                    return;
                }
                searchuser(edit_key.getText().toString());
                break;
        }
    }

    private void mineliveadmin(int MemberId) {
        RequestClient.getInstance(this)
                .setliveadmin(1, MemberId)
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        ToastUtil.makeText(AddHousingManagementActivity.this, httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            // The result is set before finish so the launching screen receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void searchuser(String phone) {
        RequestClient.getInstance(this)
                .searchuser(phone)
                .subscribe(new Observer<HttpResult<GetsearchuserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<GetsearchuserBean> httpResult) {
                        // The message is toasted for every response, whether or not a user was
                        // found.
                        ToastUtil.makeText(AddHousingManagementActivity.this, httpResult.getMsg());
                        // A non-200 response changes neither the layouts nor bean.
                        if (httpResult.getStatusCode() == 200) {
                            if (httpResult.getData() != null) {
                                bean = httpResult.getData();
                                layoutYes.setVisibility(View.VISIBLE);
                                layoutNo.setVisibility(View.GONE);
                                tvName.setText(httpResult.getData().getMemberName());
                                tvTime.setText(httpResult.getData().getCreateDate());
                                // Glide loads the avatar address into imageHead asynchronously,
                                // bound to this activity's lifecycle.
                                Glide.with(AddHousingManagementActivity.this)
                                        .load(httpResult.getData().getHeadImg())
                                        .into(imageHead);
                            } else {
                                // A 200 response without data means no matching user, so the
                                // not-found layout replaces the result card.
                                layoutNo.setVisibility(View.VISIBLE);
                                layoutYes.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged only; whatever result was shown before stays on
                        // screen.
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
