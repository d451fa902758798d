/*
 * Runs the checkout screen for an order handed in as a DirectBuy2 under the intent key "data". It
 * lists each store's items, shows the balance and total, lets the user pick an address and a
 * payment type, then submits the order and pays. A tap on tv_pay checks the address and balance,
 * shows a confirm dialog, then calls storeproductedit, which posts a URL-encoded form through
 * getRequestBody and passes the response to pay(). pay() branches on the shared payType field.
 * Balance payment is settled at once, while WeChat and Alipay report back through the LiveDataBus
 * key "event_pay_result_order_config" that initView observes.
 */
package jwy.xin.activity.shoppingcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.activity.account.OrderActivity;
import jwy.xin.activity.account.address.AddressActivity;
import jwy.xin.activity.account.model.AddressList;
import jwy.xin.activity.shopping.PaySucceedActivity;
import jwy.xin.activity.shoppingcard.bean.PayResult;
import jwy.xin.adapter.PayOrderAdapter;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.model.DirectBuy2;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.OrderPayBean;
import jwy.xin.util.net.model.submitOrderRemrk;
import jwy.xin.view.MyDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.util.ToastUtil;

public class PayOrderConfirmActivity2 extends BaseActivity {


    /**
     * Set once in initView and read by every later handler, so initView must run before any click;
     * onActivityResult replaces its address in place.
     */
    private DirectBuy2 directBuy;

    @BindView(R.id.addressHintLayout)
    RelativeLayout addressHintLayout;
    @BindView(R.id.addressInfoLayout)
    ConstraintLayout addressInfoLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_tag)
    TextView tvDefaultTag;

    @BindView(R.id.tv_price_all)
    TextView tv_price_all;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    /**
     * Set only by the three pay-type click handlers. pay() handles just these three strings and
     * does nothing for any other value.
     */
    private String payType = "yue";// weixin、alipay、yue
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;

    /**
     * Sum of every store's getTotalPrice(), added in decimal in initView from 0.0. For stores of 30.0
     * and 12.5 it is 42.5. This value is submitted as totalPrice, while the screen and the balance
     * check use getAllPrice().
     */
    private double totalPrice;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the order request goes straight through RequestClient.
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).statusBarColor(R.color.topbar_bg).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_order;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        // The starting intent must carry a DirectBuy2 under "data", because the next lines
        // dereference it with no null check.
        directBuy = (DirectBuy2) getIntent().getSerializableExtra("data");

        tv_balance.setText("可用余额：" + directBuy.getData().getBalance()+"元");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        // The adapter gets the same store list that the remark loop and the total loop read later.
        PayOrderAdapter adapter = new PayOrderAdapter(R.layout.item_shop_cart_info, directBuy.getData().getStoreInfo());
        rvInfo.setAdapter(adapter);

        for (DirectBuy2.DataBean.StoreInfoBean storeInfoBean :
                directBuy.getData().getStoreInfo()) {
            // Adding through BigDecimal keeps the sum decimal-exact. With doubles, 0.1 + 0.2 gives
            // 0.30000000000000004, but this path gives 0.3.
            totalPrice = BigDecimal.valueOf(totalPrice).add(BigDecimal.valueOf(storeInfoBean.getTotalPrice())).doubleValue();
        }
        tv_price_all.setText("￥"+directBuy.getData().getAllPrice());

        // Called after the views are bound, so the address block starts in the right state.
        setAddress();

        // "true" means paid; any other value is shown as an error message and the user is sent to
        // OrderActivity with 1 (待付款). Both branches finish this screen. postValue from the Alipay thread
        // is delivered here on the main thread.
        LiveDataBus.get()
                .with("event_pay_result_order_config", String.class).observe(mActivity, s -> {
            // TextUtils.equals accepts null, so a null message goes to the failure branch.
            if (TextUtils.equals(s, "true")) {
                EventBus.getDefault().post(new MessageEvent("付款成功"));
                PaySucceedActivity.startSelf(this);
            } else {
                OrderActivity.startSelf(this, 1);
                Toast.makeText(mActivity, s, Toast.LENGTH_LONG).show();
            }
            finish();
        });

        // Opens the address picker; the choice returns through onActivityResult under
        // GET_ADDRESS_CODE.
        addressHintLayout.setOnClickListener(v -> {
            AddressActivity.startSelfForResult(mActivity,null,GET_ADDRESS_CODE);
        });
    }

    /**
     * Request code that onActivityResult matches to recognise an address pick.
     */
    private static final int GET_ADDRESS_CODE = 1000;
    @OnClick({R.id.back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_pay:

                // Paying needs an address whose statusCode is 200. A picked address is given 200
                // in onActivityResult, so choosing one always passes this check.
                if (directBuy.getData().getDefaultAdd() == null || directBuy.getData().getDefaultAdd().getStatusCode() !=200) {
                    ToastUtil.makeText(mActivity, "请选择地址");
                    return;
                }

                // The balance check applies only to "yue". With a balance of 40.0 and an allPrice
                // of 42.5 the user is stopped here, while WeChat and Alipay skip the check.
                if (TextUtils.equals("yue", payType) && directBuy.getData().getBalance() < directBuy.getData().getAllPrice()) {
                    ToastUtil.makeText(this, "支付失败，余额不足");
                    return;
                }
                MyDialog myDialog = new MyDialog(this).builder();
                myDialog.setGone()
                        .setTitle("提示")
                        .setMsg("当前支付金额为" + directBuy.getData().getAllPrice() + "元，是否确认支付?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", v -> {
                            // One entry is added per product, not per store. A store with three
                            // products gives three entries with the same storeId, each holding
                            // that product's remark.
                            List<submitOrderRemrk> storeRemark = new ArrayList<>();
                            for (int i = 0; i < directBuy.getData().getStoreInfo().size(); i++) {

                                for (int i1 =0; i1 < directBuy.getData().getStoreInfo().get(i).getProInfo().size();i1++) {
                                    submitOrderRemrk bean = new submitOrderRemrk();
                                    bean.setStoreId(directBuy.getData().getStoreInfo().get(i).getStoreId());
                                    bean.setFeedBack(directBuy.getData().getStoreInfo().get(i).getProInfo().get(i1).getRemark());
                                    storeRemark.add(bean);
                                }
                            }


                            // orderType is fixed at 1, and the field totalPrice (the summed store
                            // totals) is sent, not the displayed allPrice.
                            storeproductedit(directBuy.getData().getDefaultAdd().getId(),1 ,directBuy.getData().getCartIds(),totalPrice,payType,storeRemark);
                        }).show();

                break;
        }
    }

    /**
     * Flattens the arguments into form fields, then submits them asynchronously.
     */
    private void storeproductedit(int addressId, int orderType, String cartIds, double totalPrice, String payType, List<submitOrderRemrk> storeRemark) {

        HashMap<String, String> param = new HashMap<>();
        param.put("addressId", addressId + "");
        param.put("orderType", orderType + "");
        param.put("cartIds", cartIds);
        param.put("totalPrice", totalPrice + "");
        param.put("payType", payType);
        // A null or empty list adds no storeRemark fields. Otherwise entry i becomes
        // storeRemark[i].storeId and storeRemark[i].feedBack.
        if (storeRemark != null && storeRemark.size() > 0) {
            for (int i = 0; i < storeRemark.size(); i++) {
                param.put("storeRemark[" + i + "].storeId", storeRemark.get(i).getStoreId() + "");
                // Concatenating with "" turns a null remark into the text "null".
                param.put("storeRemark[" + i + "].feedBack", storeRemark.get(i).getFeedBack() + "");
            }
        }

        // The response is turned back into JSON so pay() can read it per payment type. Errors are
        // printed and shown to the user as a message.
        RequestClient.getInstance(this).SubmitOrder(getRequestBody(param)).subscribe(new Observer<OrderPayBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            @SuppressLint("CheckResult")
            public void onNext(OrderPayBean httpResult) {

                // The bean is turned back into a JSON string because pay() parses a different
                // shape for each payment type.
                String s = JsonUtils.toJson(httpResult);
                pay(s);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.makeText(mActivity, "提交订单失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Runs after the order is created. WeChat and Alipay end by posting to the LiveDataBus key,
     * while balance payment navigates and finishes here directly.
     */
    private void pay(String s) {
        switch (payType) {
            case "weixin":
                try {
                    // A parse failure drops into the catch, which posts "生成支付订单失败1".
                    JSONObject jsonObject = new JSONObject(s);
                    String orderInfo;
                    orderInfo = jsonObject.optString("orderInfo");
                    if (!TextUtils.isEmpty(orderInfo)) {
                        // The delegate is handed the same key that the observer in initView
                        // listens on.
                        WeChatPayDelegate.getInstant(mActivity).pay(orderInfo,"event_pay_result_order_config");
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "生成支付订单失败2";
                        }
                        // With no orderInfo, the server's msg (or the fallback text) reaches the
                        // observer, which shows it, opens OrderActivity and finishes.
                        LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue("生成支付订单失败1");
                }

                break;
            case "alipay":
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                // reports back with postValue.
                Runnable payRunnable = () -> {
                    // 构造PayTask 对象
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String orderInfo = jsonObject.optString("orderInfo");
                        if (!TextUtils.isEmpty(orderInfo)) {
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                            // Only resultStatus "9000" is treated as paid. Any other status posts
                            // the SDK's memo text as the message.
                            if ("9000".equals(result.get("resultStatus"))) {
                                LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue("true");
                            } else {
                                LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue(result.get("memo"));
                            }
                        } else {
                            // The same fallback order as the WeChat branch: the server msg if
                            // present, otherwise the fixed text.
                            String msg = "生成支付订单失败2";
                            String msg1 = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg1)) {
                                msg = msg1;
                            }
                            LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue("生成支付订单失败1");
                    }

                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

                break;
            case "yue":


                // Balance payment needs no SDK. The submit response is already the result, so it
                // is handled on this thread without going through LiveDataBus.
                PayResult.YuEPayResult payResult = JsonUtils.formJson(s, PayResult.YuEPayResult.class);
                // The server message is shown whether the payment succeeded or failed.
                ToastUtil.makeText(mActivity, payResult.getMsg());
                // Status 200 posts the success event and opens the success screen. Any other
                // status opens OrderActivity with 1. Both paths finish this screen.
                if (payResult.getStatusCode() == 200) {
                    EventBus.getDefault().post(new MessageEvent("付款成功"));
                    PaySucceedActivity.startSelf(this);
                } else {
                    OrderActivity.startSelf(this, 1);
                }
                finish();
                break;
        }

    }

    /**
     * getDrawable(int) on Context needs API 21, hence the RequiresApi annotation on all three
     * handlers.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onWeiXinPayClick(View view) {
        payType = "weixin";
        // Each handler highlights the one layout that matches its payType and resets the other
        // two, so exactly one looks selected.
        l_w.setBackground(getDrawable(R.drawable.shape_pay_selected_item));
        l_z.setBackground(getDrawable(R.drawable.shape_pay_item));
        l_b.setBackground(getDrawable(R.drawable.shape_pay_item));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onZhiFuBaoClick(View view) {
        payType = "alipay";
        l_w.setBackground(getDrawable(R.drawable.shape_pay_item));
        l_z.setBackground(getDrawable(R.drawable.shape_pay_selected_item));
        l_b.setBackground(getDrawable(R.drawable.shape_pay_item));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBalancePayClick(View view) {
        payType = "yue";
        l_w.setBackground(getDrawable(R.drawable.shape_pay_item));
        l_z.setBackground(getDrawable(R.drawable.shape_pay_item));
        l_b.setBackground(getDrawable(R.drawable.shape_pay_selected_item));
    }

    @BindView(R.id.l_w)
    LinearLayout l_w;
    @BindView(R.id.l_z)
    LinearLayout l_z;
    @BindView(R.id.l_b)
    LinearLayout l_b;

    /**
     * Same picker as the hint layout's click listener, with the same request code.
     */
    public void onAddressClick(View view) {
        AddressActivity.startSelfForResult(this,null,GET_ADDRESS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel or any other request code leaves the current address unchanged.
        if (requestCode == GET_ADDRESS_CODE && resultCode == Activity.RESULT_OK) {
           AddressList.RAddress address = (AddressList.RAddress) data.getSerializableExtra("address");
            DirectBuy2.DataBean.DefaultAddBean defaultAddBean = new DirectBuy2.DataBean.DefaultAddBean();
            defaultAddBean.setAddress(address.getFullAddress());
            defaultAddBean.setId(address.getId());
            defaultAddBean.setIsDefault(address.isDefault());
            defaultAddBean.setName(address.getName());
            defaultAddBean.setPhone(address.getPhone());
            // Marked 200 so that the tv_pay check and setAddress both accept the picked address.
            defaultAddBean.setStatusCode(200);


            // Replacing the address in directBuy makes the submitted addressId the picked one.
            directBuy.getData().setDefaultAdd(defaultAddBean);
            setAddress();
        }
    }


    /**
     * Joins entries as key=value& in HashMap iteration order, which is unspecified. Only values
     * are encoded, so a key such as storeRemark[0].storeId is sent with raw brackets.
     */
    private RequestBody getRequestBody(HashMap<String, String> hashMap) {
        StringBuffer data = new StringBuffer();
        if (hashMap != null && hashMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                data.append(key);
                data.append("=");
                // A null value appends the text "null", because StringBuffer writes a null String
                // that way.
                data.append(val == null ? null : encodeValue(val.toString()));
                data.append("&");
            }
        }
        // Trims the trailing '&'. The map must not be empty, since substring(0, -1) would throw;
        // storeproductedit always adds at least five keys.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), data.substring(0, data.length() - 1));
    }

    // Form values may contain user text such as remarks, so they are URL-encoded
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 must be supported by every Java platform, so this fallback is not reached in
            // practice.
            return value;
        }
    }

    /**
     * Shows the address card only for an address with statusCode 200. A null address or any other
     * code leaves the "choose address" hint showing.
     */
    private void setAddress() {
        DirectBuy2.DataBean.DefaultAddBean defaultAdd = directBuy.getData().getDefaultAdd();
        // Resetting to the hint state first means repeated calls never keep views from an earlier
        // address.
        tvDefaultTag.setVisibility(View.GONE);
        addressInfoLayout.setVisibility(View.GONE);
        addressHintLayout.setVisibility(View.VISIBLE);


        if (defaultAdd != null) {
            if (defaultAdd.getStatusCode() == 200) {
                if (defaultAdd.isIsDefault()) {
                    tvDefaultTag.setVisibility(View.VISIBLE);
                } else {
                    tvDefaultTag.setVisibility(View.GONE);
                }
                addressInfoLayout.setVisibility(View.VISIBLE);
                addressHintLayout.setVisibility(View.GONE);
                tv_name.setText(defaultAdd.getName());
                tv_mobile.setText(defaultAdd.getPhone());
                tv_address.setText(defaultAdd.getAddress());
            } else {
                addressInfoLayout.setVisibility(View.GONE);
                addressHintLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
