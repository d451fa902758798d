/*
 * Shows delivery details for one order, whose id arrives as the "order_id" extra set by startSelf.
 * initData requests the delivery record once and fills in name, phone and address. It also shows
 * the start and end time rows only when those times are present, and shows tv_state instead of the
 * start row when there is no start time. refreshUI is called after the request is sent and on each
 * resume, but it has an empty body.
 */
package jwy.xin.activity.account.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jwy.xin.R;
import jwy.xin.activity.account.model.UserOrderDistributionDetail;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

/**
 * 用户订单配送详情
 */
public class UserOrderDistributionDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.l2)
    View l2;
    @BindView(R.id.l3)
    View l3;

    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    private UserOrderDistributionDetail.DataBean dataBean;
    public static final String ORDER_ID="order_id";
    /**
     * The only place that puts the order id into the intent. Starting the activity some other way
     * leaves the extra null.
     */
    public static void startSelf(Context context,String orderId){
        Intent intent=new Intent(context,UserOrderDistributionDetailsActivity.class);
        intent.putExtra(ORDER_ID,orderId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_distribution_details);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        AccountRequest.getOrderDistribution(getIntent().getStringExtra(ORDER_ID), (requestCode, resultJson, e) -> {
            // An empty reply shows the same "system fault" toast as a parse failure, and the views
            // stay as the layout left them.
            if (TextUtils.isEmpty(resultJson)){
                ToastUtil.makeText(getApplicationContext(),"系统故障");
                return;
            }
            try {
                UserOrderDistributionDetail userOrderDistributionDetail = JWYApplication.getGson().fromJson(resultJson, UserOrderDistributionDetail.class);
                // Any status other than 200 leaves the views unchanged and shows no message.
                if (userOrderDistributionDetail.getStatusCode()==200){
                    dataBean = userOrderDistributionDetail.getData();
                    tv_name.setText(dataBean.getName());
                    tv_mobile.setText(dataBean.getPhone());
                    tv_address.setText(dataBean.getAddress());
                    // No start time means delivery has not started: tv_state is shown and the
                    // start-time row l2 is hidden. Otherwise the row shows the time and tv_state
                    // is hidden.
                    if (TextUtils.isEmpty(dataBean.getStartTime())){
                        tv_state.setVisibility(View.VISIBLE);
                        l2.setVisibility(View.GONE);
                    }else {
                        tv_startTime.setText(dataBean.getStartTime());
                        tv_state.setVisibility(View.GONE);
                        l2.setVisibility(View.VISIBLE);
                    }
                    // The end-time row is decided separately from the start row and appears only
                    // when an end time is present.
                    if (TextUtils.isEmpty(dataBean.getEndTime())){
                        l3.setVisibility(View.GONE);
                    }else {
                        l3.setVisibility(View.VISIBLE);
                        tv_endTime.setText(dataBean.getEndTime());
                    }
                }
            }catch (Exception e1){
                ToastUtil.makeText(getApplicationContext(),"系统故障");
            }
        });

        // Runs right after the request is sent, before any reply arrives.
        refreshUI();
    }

    @Override
    public void initEvent() {

    }
    @Override
    protected void  onResume(){
        super.onResume();
        refreshUI();
    }
    private void refreshUI() {
    }

}
