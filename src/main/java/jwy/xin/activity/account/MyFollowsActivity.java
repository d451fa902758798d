/*
 * Lists the stores the user follows and lets each row be unfollowed or opened. getListAsync runs
 * once at creation, and its callback replaces items with the parsed array before handing it to the
 * adapter. An unfollow click sends modifyFollows with 2 and the store id, and on statusCode 200
 * removes that row from items and gives the list back to the adapter. A row click opens the mall
 * tab screen for that store id with 2 as the last argument.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.adapter.FollowsAdapter;
import jwy.xin.activity.account.model.FollowsList;
import jwy.xin.activity.shopping.ShoppingMallTabActivity;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.ToastUtil;

/**
 * 我的 关注
 *
 */
public class MyFollowsActivity extends BaseActivity {

	public static final int RANGE_ALL = 0;//所有
	public static final int RANGE_RECOMMEND = RANGE_ALL + 1;//已经推荐
	public static final String INTENT_RANGE = "INTENT_RANGE";
	private FollowsAdapter followsAdapter;

	public static void startSelf(Context context) {
		context.startActivity(new Intent(context, MyFollowsActivity.class));
	}

	private static final String TAG = "MyFollowsActivity";
	private int range = RANGE_ALL;
	private int currentPage;
	private int totalPages;
	private int totalItems;
	private int itemsPerPage;
	/**
	 * Null until the first successful load; adapter positions index into it, so it must be the
	 * list last passed to setFollows.
	 */
	List<FollowsList.Follows> items;
	@BindView(R.id.lvBaseList) RecyclerView lvBaseList;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_follows_activity);
		ButterKnife.bind(this);
		intent = getIntent();
		// A missing extra keeps RANGE_ALL.
		range = intent.getIntExtra(INTENT_RANGE, range);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		followsAdapter = new FollowsAdapter(new FollowsAdapter.OnItemClick() {
			@Override
			public void onUnfollowClick(int position) {
				// The reply's msg is toasted whatever its statusCode; only a 200 reply removes the
				// row.
				AccountRequest.modifyFollows(2, items.get(position).getStoreId() + "", 0, (requestCode, resultJson, e) -> {
					if (TextUtils.isEmpty(resultJson)) return;
					JsonObject jsonObject =
							JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
					Toast.makeText(MyFollowsActivity.this, jsonObject.get("msg").getAsString(),
							Toast.LENGTH_SHORT).show();
					if (jsonObject.get("statusCode").getAsInt() == 200) {
						// Removes the entry at the position captured when the row was clicked,
						// then resets the adapter with the shorter list so its positions match
						// items again.
						items.remove(items.get(position));
						followsAdapter.setFollows(items);
					}
				});
			}

			@Override
			public void onItemClick(int position) {
				ShoppingMallTabActivity.startSelf(getActivity(), items.get(position).getStoreId() + "", 2);
			}
		});
		lvBaseList.setLayoutManager(new LinearLayoutManager(this));
		lvBaseList.setAdapter(followsAdapter);
	}

	@Override
	public void initData() {
		getListAsync(0);
	}

	@Override
	public void initEvent() {
	}

	public void getListAsync(int page){
		AccountRequest.queryFollows(0, 100, 0, (requestCode, resultJson, e) -> {
			// An empty reply body is ignored and the current list stays.
			if (TextUtils.isEmpty(resultJson)) return;
			// json解析
			JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
			if (jsonObject.get("statusCode").getAsInt() == 200) {
				//成功
				FollowsList followsList = JWYApplication.getGson().fromJson(jsonObject.get("data").toString(), FollowsList.class);
				currentPage = followsList.getCurrentPage();
				totalPages = followsList.getTotalPages();
				totalItems = followsList.getTotalItems();
				itemsPerPage = followsList.getItemsPerPage();

				// If the items key is absent or the model parse gives null, a "no follows" toast
				// is shown and the previous list is kept.
				if (jsonObject.get("data").getAsJsonObject().get("items") == null || followsList.getItems()
						== null) {//没有内容,或者解析不到内容
					ToastUtil.makeText(this, "暂无关注商品");
				} else {//正常解析数据
					items = JSON.parseArray(
							jsonObject.get("data").getAsJsonObject().get("items").toString(),
							FollowsList.Follows.class);
					followsAdapter.setFollows(items);
				}
			} else {
				// A non-200 reply only shows its msg; items and the adapter stay as they were.
				Toast.makeText(this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

}
