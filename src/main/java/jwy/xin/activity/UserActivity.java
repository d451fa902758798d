/*
 * Shows the user id passed in by createIntent as the text 用户ID：<id>; the other setup hooks do
 * nothing.
 */
package jwy.xin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jwy.xin.R;
import zuo.biao.library.base.BaseActivity;

/**demo 用户详情
 */
public class UserActivity extends BaseActivity {

	public static final String INTENT_ID = "INTENT_ID";

	public static Intent createIntent(Context context, long userId) {
		return new Intent(context, UserActivity.class).putExtra(INTENT_ID, userId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		// A missing extra reads as 0, so the text then shows 用户ID：0.
		setText(R.id.tvUser, "用户ID：" + getIntent().getLongExtra(INTENT_ID, 0));
	}

	@Override
	public void initEvent() {
	}
}
