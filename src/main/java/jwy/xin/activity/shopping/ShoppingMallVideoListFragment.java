/*
 * Shows a shop's videos in a two-column grid, fetched by the shop id passed in through the
 * fragment arguments. createInstance stores that id, and onCreateView inflates the layout, binds
 * the views, installs the grid and adapter, and then attaches the scroll listener. requestData
 * runs on resume, when the page becomes visible, and when it is unhidden. A successful response
 * replaces both the videos field and the adapter's list and switches the empty-state layout on or
 * off. Tapping a cell opens VideoActivity with that item's video path.
 */
package jwy.xin.activity.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.adapter.ShopVideoListRecyclerViewAdapter;
import jwy.xin.activity.shopping.model.VideoList;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.EndLessOnScrollListener;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.RecycleGridDivider;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;

public class ShoppingMallVideoListFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingMallGoodsListFragment";
    @BindView(R.id.layoutNo)
    LinearLayout mLayoutNo;
    @BindView(R.id.recyclerView_videos)
    RecyclerView recyclerViewVideos;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    /**
     * Last list parsed from the server; the adapter is handed this same list, so a tapped grid
     * position indexes the item the grid is showing.
     */
    private List<VideoList> videos;
    private int page = 1;
    private ShopVideoListRecyclerViewAdapter shopVideoListRecyclerViewAdapter;

    /**
     * Stores the shop id under the "ShopId" key, which requestData reads back on every request; a
     * fragment created without this factory has null arguments.
     */
    public static ShoppingMallVideoListFragment createInstance(String id) {
        ShoppingMallVideoListFragment fragment = new ShoppingMallVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ShopId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the content view must exist before ButterKnife binds the fields, and
        // initView must run before initEvent, which reads the layout manager that initView
        // installs.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_shopping_mall_video);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        mTvHint.setText("暂无视频");
        recyclerViewVideos.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVideos.addItemDecoration(new RecycleGridDivider(20));
        recyclerViewVideos.setLayoutManager(gridLayoutManager);
        // The click callback looks up the tapped position in the videos field and starts
        // VideoActivity with that item's video path.
        shopVideoListRecyclerViewAdapter = new ShopVideoListRecyclerViewAdapter((position) -> {
            VideoActivity.startSelf(getContext(), videos.get(position).getVideoPath());
        });
        recyclerViewVideos.setAdapter(shopVideoListRecyclerViewAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager; the callback only
        // logs the page number it receives.
        recyclerViewVideos.addOnScrollListener(new EndLessOnScrollListener((LinearLayoutManager) recyclerViewVideos.getLayoutManager()) {
            @Override
            @SuppressLint("LongLogTag")
            public void onLoadMore(int currentPage) {
                Log.e(TAG, "onLoadMore: " + currentPage);
            }
        });
    }

    /**
     * This hook, onHiddenChanged and onResume each refetch the list, so it refreshes whenever the
     * page comes back on screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Requests the videos for the shop id taken from the arguments; success replaces the whole
     * list rather than appending to it, so repeated calls do not duplicate items.
     */
    private void requestData() {
        ShoppingRequest.getVideoList(getArguments().getString("ShopId"), 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                videos = JsonUtils.formArrayJson(resultData, new TypeToken<List<VideoList>>() {
                }.getType());
                // A null or empty parse result shows the empty-state layout, and any non-empty
                // result hides it.
                if (videos == null || videos.isEmpty()) {
                    mLayoutNo.setVisibility(View.VISIBLE);
                } else {
                    mLayoutNo.setVisibility(View.GONE);
                }
                shopVideoListRecyclerViewAdapter.setVideoList(videos);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception exception) {
                // On failure the error message is shown as a toast, and the empty-state layout
                // appears only if no earlier request produced items, so a failed refresh leaves
                // the previous grid visible.
                ToastUtil.makeText(context, exception.getMessage());
                if (videos == null || videos.isEmpty()) {
                    mLayoutNo.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            }
        }
    }


}
