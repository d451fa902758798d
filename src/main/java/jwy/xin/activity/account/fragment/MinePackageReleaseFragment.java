/*
 * Lists the packages the user has released, loaded page by page from
 * AccountRequest.getReleaseCouponList with the tab index and a fixed type of 1. The paging works
 * the same way: page is set to 1 on refresh and raised on load more, dataBeanList is cleared only
 * for page 1, and load more is enabled only after a full page. An item's tv_push button opens
 * ContractUsActivity; any other item button confirms and then takes the item down through
 * offCoupon, removing its row on success. The index 0 tab also reloads page 1 whenever
 * "release_refresh" is posted.
 */
package jwy.xin.activity.account.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import jwy.xin.activity.account.ContractUsActivity;
import jwy.xin.activity.account.adapter.MinePackageReleaseAdapter;
import jwy.xin.activity.account.model.CouponRelease;
import jwy.xin.activity.account.model.CouponReleaseList;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.JsonUtils;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;

public class MinePackageReleaseFragment extends BaseFragment {

    /**
     * Set only by getInstance, not saved in the arguments; an instance made some other way keeps
     * 0.
     */
    private int index;
    int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    MinePackageReleaseAdapter mAdapter;
    List<CouponRelease> dataBeanList = new ArrayList<>();
    public static MinePackageReleaseFragment getInstance( int index) {
        MinePackageReleaseFragment sf = new MinePackageReleaseFragment();
        sf.index = index;
        return sf;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_list);
        ButterKnife.bind(this, view);
        initView();
        // Must follow initView, since the success callback calls mAdapter.setNewData.
        initData();
        initEvent();
        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load more stays off until a full page arrives.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MinePackageReleaseAdapter(index);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponRelease item =mAdapter.getItem(position);
            if(item==null){
                return;
            }
            // Any button other than tv_push takes the take-down path.
            if(view.getId()== R.id.tv_push){
                ContractUsActivity.startSelf(getContext());
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("确定下架【" + item.getCouponName() + "】吗？");
                // The package is taken down with the same offCoupon request as a coupon, using the
                // item's id.
                builder.setPositiveButton("确定", (dialog, which) -> AccountRequest.offCoupon(item.getId(),new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        ToastUtil.makeText(getActivity(),"下架成功");
                        // Removes the row at the position captured when the button was tapped,
                        // without reloading the list.
                        mAdapter.remove(position);
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        e.printStackTrace();
                        ToastUtil.makeText(getActivity(),e.getMessage());
                    }
                })));
                builder.setNegativeButton("取消", (dialog, which) -> {});
                builder.create().show();
            }
        });
    }




    @Override
    public void initData() {
        // Type 1 selects packages; MineCouponReleaseFragment sends 0 for coupons.
        AccountRequest.getReleaseCouponList(page,index,1,new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                CouponReleaseList data = JsonUtils.formJson(resultData, CouponReleaseList.class);
                List<CouponRelease> packages =data.getItems();
                // A missing item list counts as an empty page, so load more turns off.
                if (packages == null) {
                    packages = new ArrayList<>();
                }
                // Only page 1 clears the accumulated list; later pages are appended to it.
                if (page == 1) {
                    dataBeanList.clear();
                }
                dataBeanList.addAll(packages);
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
                // A short page ends paging. For example, with a limit of 10, receiving 4 items
                // disables load more.
                if (packages.size() < Constant.LIMIT) {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                }

                mAdapter.setNewData(dataBeanList);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context,e.getMessage());
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    // Undoes the listener's increment so the failed page is asked for again on the
                    // next pull; a failed refresh keeps page at 1.
                    page--;
                }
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
            page++;
            initData();
        });
        if(index==0) {
            // Handled inline with the same steps as refresh() in the coupon list. The subscription
            // follows this fragment's lifecycle, and the message text is unused.
            LiveDataBus.get().with("release_refresh", String.class).observe(this, s -> {
                page=1;
                initData();
            });
        }
    }
}
