/*
 * Shows the current user's balance and links to recharge, withdrawal and the bill list. On start
 * it reads the cached user from DataManager and closes at once if there is none. It observes
 * "event_recharge_result" on LiveDataBus; on the value "true" it calls AccountRequest.getUserInfo,
 * stores the returned user in DataManager and redraws the balance. A -1 status is treated as a
 * logout: the cache is read again, which closes the screen if no user remains.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import jwy.xin.R;
import jwy.xin.application.JWYApplication;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.DataManager;
import jwy.xin.model.User;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BigDecimalUtils;

import zuo.biao.library.base.BaseActivity;

/**
 * 余额
 */

public class BalanceActivity extends BaseActivity {

	private TextView mTv_balance;
	private User mUser;

	public static void startSelf(Context context) {
		context.startActivity(new Intent(context, BalanceActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		// Views are looked up before initData writes the balance, and the bus subscription starts
		// last.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		TextView tv_pay_bills = findViewById(R.id.tv_pay_bills);
		mTv_balance = findViewById(R.id.tv_balance);
		TextView tv_recharge = findViewById(R.id.tv_recharge);
		TextView tv_tixian = findViewById(R.id.tv_tixian);

		// A user identity of 1 hides the pay-bills entry.
		if (DataManager.getInstance().getUserIdentify() == 1){
			tv_pay_bills.setVisibility(View.GONE);
		}
		tv_recharge.setOnClickListener(v -> {
			RechargeActivity.startSelf(context);
		});
		tv_tixian.setOnClickListener(v -> {
			// Withdrawal receives the balance as a string, taken from mUser as last set by
			// refreshUI or request.
			SubmitActivity.startSelf(context,String.valueOf(mUser.getBalance()));
		});

	}

	@Override
	public void initData() {
		refreshUI();
	}

	private void request() {
		AccountRequest.getUserInfo(0, (requestCode, resultJson, e) -> {
			if (e != null) {
				e.printStackTrace();
				Toast.makeText(context, "后台系统故障", Toast.LENGTH_SHORT).show();
			} else {
				if (!TextUtils.isEmpty(resultJson)) {
					Log.e("setOnClickListener", resultJson);
					try {
						JsonObject baseModel = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
						// The expected shape is statusCode, then data on 200 or message on other
						// codes. Any parse or field error lands in the catch below and is only
						// printed.
						if (baseModel.get("statusCode").getAsInt() == 200) {
							JsonObject data = baseModel.get("data").getAsJsonObject();
							if (data != null) {
								mUser = JWYApplication.getGson().fromJson(data.toString(), User.class);
								// Saving replaces the cached user, so later refreshUI calls read
								// the new balance.
								DataManager.getInstance().saveCurrentUser(mUser);
								setText(R.id.tv_balance, BigDecimalUtils.moneyFormat(mUser.getBalance()));
							}else {
								onSystemError();
							}
						}else if (baseModel.get("statusCode").getAsInt() == -1){
							Toast.makeText(context, "账号已登出", Toast.LENGTH_SHORT).show();
							refreshUI();
						} else {
							Toast.makeText(context, baseModel.get("message").getAsString(), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});

	}

	private void refreshUI(){
		mUser = DataManager.getInstance().getCurrentUser();

		if (mUser!=null){
			setText(R.id.tv_balance, BigDecimalUtils.moneyFormat(mUser.getBalance()));
		}else {
			finish();
		}
	}

	@Override
	public void initEvent() {
		LiveDataBus.get().with("event_recharge_result",String.class)
				.observe(this,result->{
					if (TextUtils.equals(result,"true")) {
						request();
					}
				});
	}

	public void onRechargeClick(View view) {
	}

	public void onPayBillsClick(View view){
		PayingBillListActivity.startSelf(this);
	}
}
