/*
 * Demo screen that takes a user id from its launch intent and shows it in a TextView after a
 * simulated load. onCreate reads the extra, then runs initView, initData and initEvent in that
 * order. initData shows a progress dialog and, after 500 ms, calls setContent, which stores the id
 * and hides the dialog. A right-to-left bottom drag shows the next id; the other direction closes
 * the screen.
 */
package jwy.xin.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import jwy.xin.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**demo
 */
public class DemoActivity extends BaseActivity implements OnBottomDragListener {
	private static final String TAG = "DemoActivity";

	//启动方法<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	public static final String INTENT_USER_ID = "INTENT_USER_ID";
	public static final String RESULT_CLICKED_ITEM = "RESULT_CLICKED_ITEM";

	/**用这个启动Activity，可以添加要传的参数
	 * @param context
	 * @param userId
	 * @return
	 */
	public static Intent createIntent(Context context, long userId) {
		return new Intent(context, DemoActivity.class)
				.putExtra(INTENT_USER_ID, userId);
	}
	//启动方法>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>


	private TextView tvDemo;

	private long userId = 0;


	//初始化区(初始化)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity, this);

		//获取到传进来的数据
		intent = getIntent();
		// With no extra present, userId keeps its current value of 0.
		userId = intent.getLongExtra(INTENT_USER_ID, userId);


		initView();
		initData();
		initEvent();
	}


	@Override
	public void initView() {
		autoSetTitle();      //自动设置标题

		tvDemo = (TextView) findView(R.id.tvDemo);
	}


	/**给view设置内容
	 * @param userId
	 */
	private void setContent(long userId) {
		DemoActivity.this.userId = userId;
		// setContent is reached both from initData's delayed runnable and from drag events, so the
		// dialog dismissal and text update are sent through runUiThread.
		runUiThread(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();

				tvDemo.setText("userId = " + DemoActivity.this.userId);
			}
		});
	}

	@Override
	public void initData() {
		showProgressDialog(R.string.loading);//使用runThread不会自动显示，需要手动显示
		//初始化加载
		runThread(TAG + "initData", new Runnable() {

			@Override
			public void run() {
				// The displayed value only appears after this 500 ms delay; until then the
				// progress dialog stays visible.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setContent(userId);
					}
				}, 500);
			}
		});
	}


	@Override
	public void initEvent() {
	}

	/**
	 * 响应底部拖拽事件
	 */
	@Override
	public void onDragBottom(boolean rightToLeft) {
		if (rightToLeft) {
			// The incremented id is stored by setContent, so repeated drags keep counting up.
			setContent(userId + 1);
		} else {
			finish();
		}
	}
}
