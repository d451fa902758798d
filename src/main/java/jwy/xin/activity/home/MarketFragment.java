/*
 * Loads and shows a list of markets, either around the device's location, within a community the
 * user picks, or matching a typed keyword. All three paths end in getMarketList, whose success
 * callback parses the response, shows the returned station name in the address label, and hands
 * the list to both the adapter and the markets field. The markets field is shared state: item
 * clicks index into it by adapter position, and keyword search reuses the community id of its
 * first entry. The host activity must be MainTabActivity, and initView must run before any request
 * so the adapter exists when a response arrives.
 */
package jwy.xin.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.hyphenate.chat.EMClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.MainTabActivity;
import jwy.xin.activity.account.model.MarketList;
import jwy.xin.activity.home.adapter.MarketListRecyclerViewAdapter;
import jwy.xin.activity.home.bean.MarketListRes;
import jwy.xin.activity.market.ChangeCommunityActivity;
import jwy.xin.activity.market.MarketActivity;
import jwy.xin.activity.market.bean.CommunityList;
import jwy.xin.im.ui.ConversationListActivity;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.util.statusbar.StatusBarUtil;

/**
 * 市场
 */
public class MarketFragment extends BaseFragment {

	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.image_chat)
	ImageView mImageChat;
	@BindView(R.id.image_message_new)
	View image_message_new;
	@BindView(R.id.image_search)
	ImageView mImageSearch;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.et_search_market)
	EditText et_search_market;

	private static final String TAG = "DemoFragment";
	@BindView(R.id.view_title_bar)
	View viewTitleBar;

	public static final String ARGUMENT_USER_NAME = "ARGUMENT_USER_NAME";
	public static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	MarketListRecyclerViewAdapter marketListRecyclerViewAdapter;
	private MarketListRes                  mMarketListRes;//市场列表
	private List<MarketList> markets;


	/**创建一个MarketFragment实例
	 * @return
	 */
	public static MarketFragment createInstance() {
		// Arguments are an empty Bundle; the ARGUMENT_* keys are not written here.
		MarketFragment fragment = new MarketFragment();
		Bundle b = new Bundle();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.fragment_market);
		// ButterKnife binds against the inflated view, so it must follow setContentView.
		ButterKnife.bind(this, view);

		//给状态栏布局设置独立的padding值
		int paddingTop = StatusBarUtil.getStatusBarHeight(getContext());
		// Top padding equal to the status bar height keeps the title bar content below the status
		// bar.
		viewTitleBar.setPadding(0, paddingTop, 0, 0);

		// initView creates the adapter that the location callback and search handler rely on, so
		// it runs before either is registered.
		initView();
		initData();
		initEvent();
		//请求定位
		((MainTabActivity) getActivity()).registerLocationListener(new MainTabActivity.JWYLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				super.onReceiveLocation(bdLocation);
				if (bdLocation == null){
					return;
				}
				// Longitude goes first, matching the lng, lat order of getMarketList.
				getMarketList(bdLocation.getLongitude(), bdLocation.getLatitude(), "", "", 1);
			}
		});
		mImageSearch.setOnClickListener(v -> {
			queryMarketByKeyWords(et_search_market.getText().toString());
		});
		return view;
	}

	private void queryMarketByKeyWords(String key) {
		// The visible list is emptied right away, but the markets field keeps the previous result
		// until the response arrives, so the lookup below still sees it.
		marketListRecyclerViewAdapter.setMarkets(new ArrayList<>());
		String id = "";
		if (markets != null && !markets.isEmpty()){
			// Before any successful response the community id stays an empty string.
			id = markets.get(0).getCommunityId();
		}
		getMarketList(0.00,0.00, id, key, 1);
	}

	@Override
	public void initView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// Positions index into markets, so it must hold the same items the adapter shows;
		// getMarketList sets both from the same response.
		marketListRecyclerViewAdapter = new MarketListRecyclerViewAdapter(position -> {
			MarketList marketBean = markets.get(position);
			if (marketBean == null){
				return;
			}
			// The chosen market is cached in AppCache before MarketActivity is opened.
			AppCache.setMarket(marketBean);
			MarketActivity.startSelf(getContext(), marketBean.getId(),marketBean.getMarketName());
		});
		DividerItemDecoration dec = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		dec.setDrawable(getResources().getDrawable(R.drawable.divider));
		recyclerView.setAdapter(marketListRecyclerViewAdapter);
		recyclerView.addItemDecoration(dec);

	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {
		// With refresh and load-more both off, the layout never fires the listener, so paging
		// beyond page 1 is never requested.
		smartRefreshLayout.setEnableLoadmore(false);
		smartRefreshLayout.setEnableRefresh(false);
		//自动加载中：允许滚动到底部之后自动加载更多(默认 true)
		smartRefreshLayout.setEnableAutoLoadmore(true);
		smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				Log.e(TAG, "initEvent: OnLoadmoreListener");
			}
		});

		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ChangeCommunityActivity.class);
				// Request code 1000 is the one onActivityResult checks for.
				startActivityForResult(intent, 1000);
			}
		});

		//聊天入口
		mImageChat.setOnClickListener(v -> {
			ConversationListActivity.actionStart(getContext());
		});

		// The observer is tied to this fragment's lifecycle; the Boolean payload is ignored and
		// the badge follows only EMClient's unread count.
		LiveDataBus.get().with("message_refresh", Boolean.class).observe(this, aBoolean -> {
			// Guards against a bus event arriving when the badge view is not bound.
			if (image_message_new == null) return;
			int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
			if (unreadMessageCount > 0){
				image_message_new.setVisibility(View.VISIBLE);
			}else {
				image_message_new.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK){
			// The chosen community is read from AppCache, not from the result Intent.
			CommunityList communityBean = AppCache.getSelectCommunity();
			tv_address.setText(communityBean.getString());
			//刷新
			if (markets != null) {
				markets.clear();
			}
			// Zero coordinates are sent with the chosen community id, page 1, no keyword.
			getMarketList(0.0, 0.0, String.valueOf(communityBean.getId()), "", 1);
		}
	}


	/**
	 * Every caller passes page 1, so each response replaces the whole list rather than appending.
	 */
	public void getMarketList(Double lng, Double lat, String communityId, String key, int page){
		ShoppingRequest.getMarketList(lng, lat, communityId, key, page, 0, new OnHttpResponseListenerImpl(true, new OnHttpResponseListener() {
			@Override
			public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
				mMarketListRes = JsonUtils.formJson(resultData, MarketListRes.class);
				// The address label is overwritten only when the response carries a non-empty
				// station name.
				if (!TextUtils.isEmpty(mMarketListRes.getStation())) {
					tv_address.setText(mMarketListRes.getStation());
				}
				marketListRecyclerViewAdapter.setMarkets(mMarketListRes.getData());
				markets = mMarketListRes.getData();
			}

			@Override
			public void onHttpError(int requestCode, int resultCode, Exception e) {
				// Failures show only the exception message; the current list is left unchanged.
				ToastUtil.makeText(context, e.getMessage());
			}
		}));
	}
}
