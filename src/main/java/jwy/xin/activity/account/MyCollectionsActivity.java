/*
 * Shows the user's collected goods in a RecyclerView, loaded once by getListAsync(0) during
 * creation. The collections list is shared by both callbacks: the load callback replaces it with
 * the parsed items, the un-collect handler removes one entry after a successful reply, and each
 * passes it to the adapter through setCollections. Clicks report adapter positions that index
 * straight into collections, so the adapter must always hold the list last set here. A row click
 * opens the goods detail screen for that entry's product id.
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

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.adapter.CollectionsAdapter;
import jwy.xin.activity.account.model.CollectionsList;
import jwy.xin.activity.shopping.GoodsDetailActivity;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.ToastUtil;

/**
 * 我的 收藏
 *
 */
public class MyCollectionsActivity extends BaseActivity {

	public static final int RANGE_ALL = 0;//所有
	public static final int RANGE_RECOMMEND = RANGE_ALL + 1;//已经推荐
	public static final String INTENT_RANGE = "INTENT_RANGE";
	private CollectionsAdapter collectionsAdapter;

	public static void startSelf(Context context) {
		context.startActivity(new Intent(context, MyCollectionsActivity.class));
	}

	private int range = RANGE_ALL;
	/**
	 * Paging values are copied from the data object of each successful list reply.
	 */
	private int currentPage;
	private int totalPages;
	private int totalItems;
	private int itemsPerPage;
	/**
	 * Starts empty and is replaced wholesale, not appended to, on each successful load.
	 */
	private List<CollectionsList.Collections> collections = new ArrayList<>();
	@BindView(R.id.lvBaseList)
	RecyclerView lvBaseList;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collections_activity);
		ButterKnife.bind(this);
		intent = getIntent();
		// initView creates the adapter before initData starts the request whose callback fills it.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		collectionsAdapter = new CollectionsAdapter(new CollectionsAdapter.OnItemClick() {
			@Override
			public void onUnCollectClick(int position) {
				// "2" is sent as the second argument. On a successful reply the item at the click
				// position is dropped locally and the adapter gets the shorter list.
				ShoppingRequest.collection(collections.get(position).getProductId() + "", "2", 0, (requestCode, resultJson, e) -> {
					if (TextUtils.isEmpty(resultJson)) return;
					JsonObject jsonObject =
							JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
					Toast.makeText(MyCollectionsActivity.this, jsonObject.get("msg").getAsString(),
							Toast.LENGTH_SHORT).show();
					// A non-200 reply still shows its msg but leaves the list as it was.
					if (jsonObject.get("statusCode").getAsInt() != 200) return;
					collections.remove(collections.get(position));
					collectionsAdapter.setCollections(collections);
				});
			}

			@Override
			public void onItemClick(int position) {
				GoodsDetailActivity
						.startSelf(getActivity(), collections.get(position).getProductId() + "");
			}
		});
		lvBaseList.setLayoutManager(new LinearLayoutManager(this));
		lvBaseList.setAdapter(collectionsAdapter);
	}

	@Override
	public void initData() {
		getListAsync(0);
	}

	@Override
	public void initEvent() {
	}

	/**
	 * Fetches one page; an empty body is ignored, a non-200 reply only toasts its msg, and a 200
	 * reply records the paging fields and replaces the list.
	 */
	public void getListAsync(int page){
		AccountRequest.queryCollections(page, 100, 0, (requestCode, resultJson, e) -> {
			if (TextUtils.isEmpty(resultJson)) return;
			// json解析
			JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
			if (jsonObject.get("statusCode").getAsInt() == 200) {
				// data is read twice: once into the CollectionsList model for the paging fields
				// and the null check, and again below as a bare items array through
				// JSON.parseArray for the list itself.
				JsonObject data = jsonObject.get("data").getAsJsonObject();
				CollectionsList collectionsList = JWYApplication.getGson().fromJson(data.toString(), CollectionsList.class);
				//成功
				currentPage = collectionsList.getCurrentPage();
				totalPages = collectionsList.getTotalPages();
				totalItems = collectionsList.getTotalItems();
				itemsPerPage = collectionsList.getItemsPerPage();

				// If the items key is missing or the model parse gives null, a "no collections"
				// toast is shown and the old list is kept.
				if (jsonObject.get("data").getAsJsonObject().get("items") ==null || collectionsList.getItems()
						== null) {//没有items,或者解析不到内容
					ToastUtil.makeText(this, "暂无收藏商品");
				} else {//正常解析数据
					collections = JSON.parseArray(
							jsonObject.get("data").getAsJsonObject().get("items").toString(),
							CollectionsList.Collections.class);
					collectionsAdapter.setCollections(collections);
				}
			} else {
				// The list and adapter stay unchanged on this branch.
				Toast.makeText(this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
