/*
 * Shows the recipient and the delivery times for one order, identified by the int extra id.
 * initView chooses the request by user identify: value 1 calls toDeliveryorderinfo, and any other
 * value calls getOrderDetails. Both requests return the same bean type and fill the same views in
 * the same way. The not-finished marker tv_no stays visible until a finish date arrives. The
 * subscription of whichever request ran is kept in one field and disposed in onDestroy.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jwy.xin.R;
import jwy.xin.manager.DataManager;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderDetailsBean;

public class DistributionDetailsActivity extends BaseActivity {
    @BindView(R.id.layoutYes)
    LinearLayout layoutYes;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Holds the subscription of whichever details request was started. Only one request starts per
     * instance, so one field is enough.
     */
    private Disposable orderDetailsDisposable;


    @Override
    protected BasePresenter createPresenter() {

        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView() {
        if (DataManager.getInstance().getUserIdentify()==1) {
            GetDeliveryorderinfo();
        }
        else {
            GetOrderDetails();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_distribution_details;
    }

    private void GetOrderDetails() {
        // If the id extra is missing, -1 is sent as the order id.
        RequestClient.getInstance(this).getOrderDetails(getIntent().getIntExtra("id", -1))
                .subscribe(new Observer<HttpResult<GetOrderDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        orderDetailsDisposable = d;
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(HttpResult<GetOrderDetailsBean> httpResult) {
                        // Only a 200 response updates the views. Other codes leave the layout's
                        // initial content in place.
                        if (httpResult.getStatusCode() == 200) {
                            tvUserName.setText(httpResult.getData().getName());
                            tvUserPhone.setText(httpResult.getData().getPhone());
                            tvAddress.setText(httpResult.getData().getAddress());
                            // The start time is written only when the date is non-null and
                            // non-empty. An empty or missing date leaves the view's existing text.
                            if (httpResult.getData().getDeliveryDate() != null && !httpResult.getData().getDeliveryDate().isEmpty())
                                tv_startTime.setText("配送开始时间：" + httpResult.getData().getDeliveryDate());
                            // A finish date fills the end time and also hides tv_no. Without one,
                            // tv_no stays visible and the end time view is left as it is.
                            if (httpResult.getData().getFinishDeliveryDate() != null && !httpResult.getData().getFinishDeliveryDate().isEmpty()) {
                                tv_endTime.setText("配送完成时间：" + httpResult.getData().getFinishDeliveryDate());
                                tv_no.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the views keep their initial content.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void GetDeliveryorderinfo() {
        // Uses the same id extra and the same -1 default as GetOrderDetails, but calls a different
        // endpoint.
        RequestClient.getInstance(this).toDeliveryorderinfo(getIntent().getIntExtra("id", -1))
                .subscribe(new Observer<HttpResult<GetOrderDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        orderDetailsDisposable = d;
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(HttpResult<GetOrderDetailsBean> httpResult) {

                        // This handling mirrors GetOrderDetails line for line, so any change to
                        // how the details are shown must be made in both observers.
                        if (httpResult.getStatusCode() == 200) {
                            tvUserName.setText(httpResult.getData().getName());
                            tvUserPhone.setText(httpResult.getData().getPhone());
                            tvAddress.setText(httpResult.getData().getAddress());
                            if (httpResult.getData().getDeliveryDate()!=null &&!httpResult.getData().getDeliveryDate().isEmpty())
                                tv_startTime.setText("配送开始时间："+httpResult.getData().getDeliveryDate());
                            if (httpResult.getData().getFinishDeliveryDate()!=null &&!httpResult.getData().getFinishDeliveryDate().isEmpty()){
                                tv_endTime.setText("配送完成时间："+httpResult.getData().getFinishDeliveryDate());
                                tv_no.setVisibility(View.GONE);
                            }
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


    @Override
    protected void onDestroy() {
        // Cancels a pending details request so that its observer does not update views after the
        // activity is gone.
        if (orderDetailsDisposable != null) {
            orderDetailsDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
