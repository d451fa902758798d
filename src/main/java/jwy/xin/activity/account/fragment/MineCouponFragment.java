/*
 * Lists the user's coupons in a pull-to-refresh RecyclerView, loaded page by page from
 * AccountRequest.getMyCouponList using page, index and bigType. onCreateView restores bigType and
 * index from the arguments, then runs initView (list, adapter, item button clicks), initData
 * (first load) and initEvent (refresh and load-more listeners), in that order. The shared page
 * counter decides whether a response replaces dataBeanList or is appended to it, and load more
 * stays on only while a full page comes back. The item buttons open the QR dialog, or a quit
 * screen chosen by bigType whose OK result reloads page 1.
 */
package jwy.xin.activity.account.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.activity.account.CouponQuitActivity;
import jwy.xin.activity.account.MineCoupon;
import jwy.xin.activity.account.MineCouponList;
import jwy.xin.activity.account.PackageQuitActivity;
import jwy.xin.activity.account.adapter.MineCouponAdapter;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LogUtils;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;

public class MineCouponFragment extends BaseFragment {

    /**
     * The page number starts at 1. Refresh sets it to 1, load more raises it before the request,
     * and a failed load more lowers it again, so a retry asks for the same page.
     */
    int page = 1;
    private int bigType;
    private int index;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Holds every page loaded so far, and is handed whole to the adapter after each success.
     */
    List<MineCoupon> dataBeanList = new ArrayList<>();

    private MineCouponAdapter mAdapter;

    /**
     * bigType and index are kept in fields and in the arguments, so a fragment rebuilt by the
     * system reads them back from the arguments.
     */
    public static MineCouponFragment getInstance(int type, int index) {
        MineCouponFragment sf = new MineCouponFragment();
        sf.bigType = type;
        sf.index = index;
        Bundle args = new Bundle();
        args.putInt("bigType", type);
        args.putInt("index", index);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If a key is absent, the value already in the field is kept as the default.
            bigType = args.getInt("bigType", bigType);
            index = args.getInt("index", index);
        }
        setContentView(R.layout.fragment_list);
        // Binding must follow setContentView and come before initView, which uses the bound
        // mRecyclerView and mSmartRefreshLayout.
        ButterKnife.bind(this, view);
        // initView must come before initData, because a successful response calls
        // mAdapter.setNewData.
        initView();
        initData();
        initEvent();
        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load more starts off; initData turns it on only after a full page arrives.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MineCouponAdapter(bigType,index);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
           MineCoupon item =mAdapter.getItem(position);
           if(item==null){
               return;
           }
            switch (view.getId()) {
                // The coupon's QR code becomes the dialog's imagePath and the coupon name its
                // text.
                case R.id.tv_home_coupon_use:
                    CouponUseDialogFragment couponUseDialogFragment = CouponUseDialogFragment.newInstance(item.getQrCode(),item.getCouponName());
                    couponUseDialogFragment.show(getChildFragmentManager(),"");
                    break;
                case R.id.tv_home_coupon_quit:
                    // bigType 0 opens CouponQuitActivity with request code 666; any other value
                    // opens PackageQuitActivity with 777. Both screens receive the item's ID and
                    // resId extras.
                    if(bigType==0){
                        Intent intent = new Intent(context, CouponQuitActivity.class);
                        intent.putExtra("ID", item.getId());
                        intent.putExtra("resId", item.getResId());
                        startActivityForResult(intent,666);
                    }else {
                        Intent intent = new Intent(context, PackageQuitActivity.class);
                        intent.putExtra("ID", item.getId());
                        intent.putExtra("resId", item.getResId());
                        startActivityForResult(intent,777);
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon returned (RESULT_OK) has left this tab, so page 1 is loaded again.
        LogUtils.e("返回结果 "+requestCode+"----"+resultCode);
        // Both request codes are handled the same way; any result other than OK leaves the list as
        // it is.
        if (resultCode == android.app.Activity.RESULT_OK) { page = 1; initData(); }
    }

    @Override
    public void initData() {
        // page is read again inside the callbacks, so the response is handled according to the
        // field's value when it arrives, not when it was sent.
        AccountRequest.getMyCouponList(page,index,bigType,new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                MineCouponList data = JsonUtils.formJson(resultData, MineCouponList.class);
                List<MineCoupon> coupons =data.getItems();
                // A response without items counts as an empty page; this clears the list on a
                // refresh and turns load more off.
                if (coupons == null) {
                    coupons = new ArrayList<>();
                }
                if (page == 1) {
                    dataBeanList.clear();
                }
                dataBeanList.addAll(coupons);
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
                // For example, if Constant.LIMIT were 10, a page of 10 keeps load more on, while a
                // page of 7 means no more pages and turns it off.
                if (coupons.size() < Constant.LIMIT) {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                }

                mAdapter.setNewData(dataBeanList);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                // A failed refresh leaves page at 1. A failed load more undoes the increment made
                // by the listener.
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    page--;
                    mSmartRefreshLayout.finishLoadmore();
                }
                ToastUtil.makeText(context,e.getMessage());
            }
        }));
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            initData();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page is raised before the request so initData asks for the next one; onHttpError
            // lowers it again on failure.
            page++;
            initData();
        });
    }


}
