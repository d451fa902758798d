/*
 * Order confirmation screen for a direct purchase: it reads a DirectBuy and a market id from its
 * Intent, shows address, item rows, price, fee and balance, and lets the user choose yue
 * (balance), weixin or alipay payment. Submitting calls ShoppingRequest.payOrder; pay() then
 * settles balance payments at once and hands weixin and alipay orders to WeChatPayDelegate and
 * PayTask, whose outcomes return as strings on a LiveDataBus channel that initEvent observes.
 * Weighed orders use onWeightClick to order without paying. Shared state is directBuy, whose
 * address onActivityResult replaces, and payType, set by the payment handlers.
 */
package jwy.xin.activity.shoppingcard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import jwy.xin.R;
import jwy.xin.activity.account.OrderActivity;
import jwy.xin.activity.account.address.AddressActivity;
import jwy.xin.activity.account.model.AddressList;
import jwy.xin.activity.shopping.PaySucceedActivity;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.activity.shoppingcard.bean.PayResult;
import jwy.xin.activity.shoppingcard.bean.WaitWeightResult;
import jwy.xin.application.JWYApplication;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class PayOrderConfirmActivity extends BaseActivity {


	/**
	 * These are the Intent extra keys; startSelf writes them and onCreate reads them back, so both
	 * sides must keep using these constants.
	 */
	public final static String DIRECT_PAY_DATA = "data";
	public final static String MARKET_ID = "market_id";

	@BindView(R.id.tv_1)
	TextView tv_1;
	@BindView(R.id.tv_2)
	TextView tv_2;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_mobile)
	TextView tv_mobile;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.et_remark)
	EditText et_remark;
	@BindView(R.id.tv_price_all)
	TextView tv_price_all;
	@BindView(R.id.tv_total_goods)
	TextView tv_total_goods;
	@BindView(R.id.tv_price)
	TextView tv_price;
	@BindView(R.id.tv_balance)
	TextView tv_balance;
	@BindView(R.id.tv_fee)
	TextView tv_fee;
	@BindView(R.id.l_w)
	LinearLayout l_w;
	@BindView(R.id.l_z)
	LinearLayout l_z;
	@BindView(R.id.l_b)
	LinearLayout l_b;
	@BindView(R.id.good_list)
	LinearLayout good_list;
	@BindView(R.id.tv_tag)
	TextView tvDefaultTag;
	@BindView(R.id.addressHintLayout)
	RelativeLayout addressHintLayout;
	@BindView(R.id.addressInfoLayout)
	ConstraintLayout addressInfoLayout;

	private boolean needWeight = true;
	/**
	 * Read by pay() and sent to payOrder. It stays yue (balance) unless one of the three payment
	 * click handlers changes it.
	 */
	private String payType = "yue";    //支付类型

	DirectBuy directBuy;
	String marketId;
	/**
	 * Request code for the address picker; onActivityResult acts only on results that carry this
	 * code.
	 */
	private final static int GET_ADDRESS_CODE = 1000;

	public static void startSelf(Context context, DirectBuy directBuy, String marketId) {
		Intent mIntent = new Intent(context, PayOrderConfirmActivity.class);
		mIntent.putExtra(DIRECT_PAY_DATA, directBuy);
		mIntent.putExtra(MARKET_ID, marketId);
		context.startActivity(mIntent);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order_confirm);
		ButterKnife.bind(this);
		// initView dereferences directBuy straight away, so the activity must be started with this
		// extra, as startSelf does. The cast requires DirectBuy to be Serializable.
		directBuy = (DirectBuy) getIntent().getSerializableExtra(DIRECT_PAY_DATA);
		marketId = getIntent().getStringExtra(MARKET_ID);
		// Order matters: views are bound and directBuy is read before initView fills them, and
		// initEvent registers the payment-result observer last.
		initView();
		initData();
		initEvent();
	}
	public void onRechargeClick(View view) {

	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void initView() {
		setAddress();
		// Counts ProInfo entries, not quantities: two entries with num 3 and 1 show 共2件商品.
		this.tv_total_goods.setText("共" + directBuy.getData().getProInfo().size() + "件商品");
		setGoods(directBuy.getData().getProInfo());
		// When the order has weighed items the total is not final, so both price labels show the
		// pending text instead of getTotalPrice.
		this.tv_price.setText(directBuy.getData().isIsHasWeigh() ? "价格待称重" : "¥" + directBuy.getData().getTotalPrice() + "元");
		this.tv_price_all.setText(!directBuy.getData().isIsHasWeigh() ? "¥" + directBuy.getData().getTotalPrice() + "元" : "价格待称重");
		// Weighed orders show only the free-shipping threshold, formatted by BigDecimalUtils.
		// Otherwise the fee is decided now: with fullShipping 99, a total of 120 shows 包邮, and a
		// total of 50 shows getDeliveryFee() followed by 元.
		if (directBuy.getData().isIsHasWeigh()) {
			this.tv_fee.setText(String.format("满%s元包邮", BigDecimalUtils.moneyFormat(directBuy.getData().getFullShipping())));
		} else {
			this.tv_fee.setText(directBuy.getData().getFullShipping() <= directBuy.getData().getTotalPrice() ? "包邮" : directBuy.getData().getDeliveryFee() + "元");
		}
		this.tv_balance.setText("可用余额：" + directBuy.getData().getBalance() + "元");
		// tv_1 and tv_2 are set as opposites: for weighed orders only tv_1 gets the active
		// background and is enabled, otherwise only tv_2.
		this.tv_1.setBackground(getDrawable(directBuy.getData().isIsHasWeigh() ? R.drawable.shape_bg_pay_active_bt : R.drawable.shape_bg_pay_default_bt));
		this.tv_1.setEnabled(directBuy.getData().isIsHasWeigh());
		this.tv_2.setBackground(getDrawable(directBuy.getData().isIsHasWeigh() ? R.drawable.shape_bg_pay_default_bt : R.drawable.shape_bg_pay_active_bt));
		this.tv_2.setEnabled(!directBuy.getData().isIsHasWeigh());

	}

	/**
	 * Appends one row per item to good_list without clearing it, so a second call would duplicate
	 * rows; initView calls it once.
	 */
	private void setGoods(List<DirectBuy.DataBean.ProInfoBean> proInfo) {
		for (DirectBuy.DataBean.ProInfoBean goods : proInfo) {
			// Inflating with a null parent drops the root's XML layout params, which is why
			// full-width, wrap-content params are set by hand below.
			View view = inflater.inflate(R.layout.item_shop_cart_goods, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			TextView goodsTitle = view.findViewById(R.id.tv_product_name);
			goodsTitle.setText(goods.getTitle());
			TextView goodsCount = view.findViewById(R.id.tv_count);
			goodsCount.setText("x" + goods.getNum());
			TextView goodsPrice = view.findViewById(R.id.tv_price_value);
			goodsPrice.setText("¥" + goods.getPrice() + "元");
			ImageView goodsImage = view.findViewById(R.id.goodsImage);
			Glide.with(this).load(goods.getPicture()).into(goodsImage);
			good_list.addView(view);
		}
	}


	@Override
	public void initData() {
		refreshUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUI();
	}

	private void refreshUI() {
	}

	@Override
	public void initEvent() {
		// Tapping the empty-address hint opens the picker; the chosen address arrives in
		// onActivityResult.
		addressHintLayout.setOnClickListener(v -> AddressActivity.startSelfForResult(context, marketId, GET_ADDRESS_CODE));
		// The channel name must match the one pay() posts to and the one handed to
		// WeChatPayDelegate, or results never reach this observer.
		LiveDataBus.get().with("event_pay_result_order_config",
				String.class).observe(context, (s) -> {
			// "true" is the only success value. Any other string is shown as the error and leads
			// to the unpaid orders (待付款), and both branches close this screen.
			if (TextUtils.equals(s, "true")) {
				EventBus.getDefault().post(new MessageEvent("付款成功"));
				PaySucceedActivity.startSelf(getActivity());
				finish();
			} else {
				Toast.makeText(context, s, Toast.LENGTH_LONG).show();
				OrderActivity.startSelf(getActivity(), 1);
				finish();
			}
		});
	}

	public void onAddressClick(View view) {
		// Launches the same picker as the hint tap in initEvent.
		AddressActivity.startSelfForResult(getActivity(), marketId, GET_ADDRESS_CODE);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onWeiXinPayClick(View view) {
		// Each of the three handlers sets payType and highlights exactly one of l_w, l_z and l_b,
		// keeping the selection and the highlight in step.
		payType = "weixin";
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results are ignored; on RESULT_OK the intent is assumed to carry an
		// address extra.
		if (requestCode == GET_ADDRESS_CODE && resultCode == RESULT_OK) {
			AddressList.RAddress detail = (AddressList.RAddress) data.getSerializableExtra("address");
			DirectBuy.DataBean.DefaultAddBean defaultAddBean = new DirectBuy.DataBean.DefaultAddBean();
			defaultAddBean.setAddress(detail.getFullAddress());
			defaultAddBean.setId(detail.getId());
			defaultAddBean.setIsDefault(detail.isDefault());
			defaultAddBean.setName(detail.getName());
			defaultAddBean.setPhone(detail.getPhone());
			// setAddress, onDirectPayClick and onWeightClick all test for statusCode 200 to accept
			// an address, so without it the picked address would be treated as missing.
			defaultAddBean.setStatusCode(200);
			directBuy.getData().setDefaultAdd(defaultAddBean);
			setAddress();
		}
	}

	private void setAddress() {
		// Starts from the hint-only state and switches to the info layout only for a non-null
		// address with statusCode 200; a null address or any other code leaves the hint shown.
		DirectBuy.DataBean.DefaultAddBean defaultAddBean = directBuy.getData().getDefaultAdd();
		tvDefaultTag.setVisibility(View.GONE);
		addressInfoLayout.setVisibility(View.GONE);
		addressHintLayout.setVisibility(View.VISIBLE);
		if (defaultAddBean != null) {
			if (defaultAddBean.getStatusCode() == 200) {
				if (defaultAddBean.isIsDefault()) {
					tvDefaultTag.setVisibility(View.VISIBLE);
				} else {
					tvDefaultTag.setVisibility(View.GONE);
				}
				addressInfoLayout.setVisibility(View.VISIBLE);
				addressHintLayout.setVisibility(View.GONE);
				tv_name.setText(defaultAddBean.getName());
				tv_mobile.setText(defaultAddBean.getPhone());
				tv_address.setText(defaultAddBean.getAddress());
			} else {
				addressInfoLayout.setVisibility(View.GONE);
				addressHintLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	public void onDirectPayClick(View view) {
		// This is the same test setAddress uses, so payment is refused whenever the screen shows
		// the address hint.
		if (directBuy.getData().getDefaultAdd() == null
				|| directBuy.getData().getDefaultAdd().getStatusCode() != 200) {
			ToastUtil.makeText(context, "请选择地址");
			return;
		}

		MyDialog myDialog = new MyDialog(this).builder();
		// The request runs only after the user confirms. Its callback ignores the request code and
		// error and passes the raw JSON to pay().
		myDialog.setGone()
				.setTitle("提示")
				.setMsg("当前支付金额为" + directBuy.getData().getTotalPrice() + "元，是否确认支付?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", v ->
						ShoppingRequest.payOrder(
								marketId,""+ directBuy.getData().getDefaultAdd().getId(),
								2,
								directBuy.getData().getCartIds(),
								directBuy.getData().getTotalPrice(),
								directBuy.getData().isIsHasWeigh(),
								et_remark.getText().toString(),
								directBuy.getData().getDeliveryFee(),
								payType,
								0,
								(requestCode, resultJson, e) -> pay(resultJson)
						));
		myDialog.show();
	}

	/**
	 * Branches on payType as it stands when the response arrives. Every failure in the weixin and
	 * alipay branches is posted as a message string, which the observer treats as failure because
	 * only true counts as success.
	 */
	private void pay(String resultJson) {
		switch (payType) {
			case "weixin":
				try {
					JSONObject jsonObject = new JSONObject(resultJson);
					String orderInfo = jsonObject.optString("orderInfo");
					// An empty orderInfo means no payment could be started. The server's msg is
					// posted if present, else 生成支付订单失败2; a JSON parse error posts 生成支付订单失败1.
					if (!TextUtils.isEmpty(orderInfo)) {
						WeChatPayDelegate.getInstant(context).pay(orderInfo, "event_pay_result_order_config");
					} else {

						String msg = "生成支付订单失败2";
						String msg2 = jsonObject.optString("msg");
						if (!TextUtils.isEmpty(msg2)) {
							msg = msg2;
						}

						LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue(msg);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue("生成支付订单失败1");
				}
				break;
			case "alipay":
				// payV2 blocks, so the Alipay call runs on a new thread. postValue is used because
				// it can be called off the main thread and delivers on the main thread.
				Runnable payRunnable = () -> {
					try {
						JSONObject jsonObject = new JSONObject(resultJson);
						String orderInfo = jsonObject.optString("orderInfo");
						if (!TextUtils.isEmpty(orderInfo)) {
							PayTask alipay = new PayTask(context);
							Map<String, String> result = alipay.payV2(orderInfo, true);
							// Only resultStatus 9000 becomes the success string true; any other
							// status posts the SDK's memo as the error text.
							if ("9000".equals(result.get("resultStatus"))) {
								LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue("true");
							} else {
								LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue(result.get("memo"));
							}
						} else {
							String msg = "生成支付订单失败2";
							String msg2 = jsonObject.optString("msg");
							if (!TextUtils.isEmpty(msg2)) {
								msg = msg2;
							}
							LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue(msg);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						LiveDataBus.get().with("event_pay_result_order_config", String.class).postValue("生成支付订单失败1");
					}
				};
				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
				break;
			// Balance payment is settled by this response alone, with no bus event. An unparseable
			// response toasts an error and keeps the screen open; otherwise the server msg is
			// toasted and the status code chooses the success screen or the order list.
			case "yue":
				//余额支付
				PayResult.YuEPayResult payResult = JsonUtils.formJson(resultJson, PayResult.YuEPayResult.class);
				if (payResult == null) {
					ToastUtil.makeText(getActivity(), "生成支付订单失败1");
					break;
				}
				ToastUtil.makeText(getActivity(), payResult.getMsg());
				if (payResult.getStatusCode() == 200) {
					EventBus.getDefault().post(new MessageEvent("付款成功"));
					PaySucceedActivity.startSelf(getActivity());
					finish();
				} else {
					OrderActivity.startSelf(getActivity(), 1);
					finish();
				}
				break;
		}
	}


	/**
	 * Used for weighed orders: it sends the same order request without taking payment. On
	 * statusCode 200 it posts the same 付款成功 event and opens the order list; other codes toast the
	 * server msg and keep the screen open.
	 */
	public void onWeightClick(View view) {

		if (directBuy.getData().getDefaultAdd() == null
				|| directBuy.getData().getDefaultAdd().getStatusCode() != 200) {
			ToastUtil.makeText(this, "请选择收货地址");
			return;
		}

		ShoppingRequest.payOrder(
				marketId,
				"" + directBuy.getData().getDefaultAdd().getId(),
				2,
				directBuy.getData().getCartIds(),
				directBuy.getData().getTotalPrice(),
				directBuy.getData().isIsHasWeigh(),
				et_remark.getText().toString(),
				directBuy.getData().getDeliveryFee(),
				payType,
				0,
				(requestCode, resultJson, e) -> {
					WaitWeightResult payResult = JWYApplication.getGson().fromJson(resultJson, WaitWeightResult.class);
					if (payResult.getStatusCode() == 200) {
						EventBus.getDefault().post(new MessageEvent("付款成功"));
						ToastUtil.makeText(getActivity(), "下单成功，请等待称重");
						OrderActivity.startSelf(getActivity(), 1);
						finish();
					} else {
						ToastUtil.makeText(getActivity(), payResult.getMsg());
					}
				});
	}
}
