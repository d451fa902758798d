/*
 * Collects the old password and a new password typed twice, checks them on the device, and sends
 * the change through AccountRequest. Each failed check shows a toast and returns before any
 * request is made. A reply whose statusCode is 200 logs the user out, opens the main tab screen
 * and closes this one, so the user has to sign in again with the new password.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;

import jwy.xin.R;
import jwy.xin.activity.MainTabActivity;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class ModifyPasswordActivity extends BaseActivity {

	public static void startSelf(Context context) {
		context.startActivity(new Intent(context, ModifyPasswordActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		//三步 初始化
		initView();
		initData();
		initEvent();
	}
	public void onRechargeClick(View view) {
	}

	@Override
	public void initView() {//必须调用
	}

	@Override
	public void initData() {//必须调用
		refreshUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUI();
	}

	/**
	 * Runs once from initData at creation and again on every resume.
	 */
	private void refreshUI() {
	}

	@Override
	public void initEvent() {//必须调用

	}

	public void onClearOldPasswordClick(View view) {
		setText(R.id.et_old_password, "");
	}

	public void onClearNewPasswordClick(View view) {
		setText(R.id.et_new_password, "");
	}

	public void onClearNewPasswordConfirmClick(View view) {
		setText(R.id.et_new_password_confirm, "");
	}

	public void onConfirmClick(View view) {
		final String oldPassword = getTextContent(R.id.et_old_password);
		if (TextUtils.isEmpty(oldPassword)) {
			showShortToast("请输入旧密码");
			return;
		}

		final String newPassword = getTextContent(R.id.et_new_password);
		if (TextUtils.isEmpty(newPassword)) {
			showShortToast("请输入新密码");
			return;
		}

		final String confirmPassword = getTextContent(R.id.et_new_password_confirm);
		// Only emptiness is checked for the first two fields; the confirmation is checked by
		// equals, so an empty confirmation fails here whenever the new password is filled in.
		if (!newPassword.equals(confirmPassword)) {
			showShortToast("两次输入的新密码不一致");
			return;
		}

		// At this point the two new fields are equal, so sending confirmPassword sends the same
		// value as newPassword.
		AccountRequest.modifyPassword(oldPassword, confirmPassword, 0, (requestCode, resultJson, e) -> {
			// json解析
			JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
			// Gson turns a null or empty reply into null, so the callback ends here without any
			// toast.
			if (jsonObject == null) {
				return;
			}
			ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
			// The msg toast is shown for success and failure alike; only statusCode 200 leads to
			// logout.
			if (jsonObject.get("statusCode").getAsInt() == 200) {
				//退出登录
				JWYApplication.getInstance().logout();
				// Logout runs first, then the main screen opens and finish drops this screen so
				// Back cannot return to it.
				startActivity(MainTabActivity.createIntent(getActivity()));
				finish();
			}
		});
	}
}
