/*
 * Shows the merchant's own page: a header with name, phone, avatar, an open/closed toggle and
 * order totals, a four-item delivery order menu and an eleven-item services menu, each a
 * PageMenuLayout. onCreateView runs initView, initData, initEvent and clause in that order,
 * because the menu builders called from initEvent read the lists that initData fills. refreshUI
 * runs on resume, on becoming visible and on being shown again; it fetches the merchant record
 * into mMerchantInfoRes and rebuilds both menus so their count badges follow it. Menu clicks are
 * dispatched on each entry's label string, and a camera scan result comes back through
 * onActivityResult under request code 18.
 */
package jwy.xin.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.BusinessBalanceActivity;
import jwy.xin.activity.HousingManagementActivity;
import jwy.xin.activity.MyMerchantsVoidActivity;
import jwy.xin.activity.MyUserActivity;
import jwy.xin.activity.NotifyActivity;
import jwy.xin.activity.ScanActivity;
import jwy.xin.activity.StoreManagementActivity;
import jwy.xin.activity.UserDistributionActivity;
import jwy.xin.activity.account.ContractUsActivity;
import jwy.xin.activity.account.LoginActivity;
import jwy.xin.activity.account.MineCouponReleaseActivity;
import jwy.xin.activity.account.MinePackageReleaseActivity;
import jwy.xin.activity.account.SettingActivity;
import jwy.xin.activity.food.CouponConfirmActivity;
import jwy.xin.activity.home.bean.MerchantInfoRes;
import jwy.xin.activity.merchant.ApplyMerchantActivity;
import jwy.xin.activity.merchant.ApplyRiderActivity;
import jwy.xin.application.JWYApplication;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.DataManager;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LogUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.ClauseBean;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.view.BottomDialog;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.model.Entry;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * 我的页面
 */

public class MerchantMineFragment extends BaseFragment {

    private static final String TAG = "DemoFragment";

    /**
     * Two paged grids, one for delivery order states and one for merchant services; setPageDatas
     * is called on each again after every successful refresh.
     */
    private PageMenuLayout mOrdersPageMenuLayout;
    private PageMenuLayout mServicesPageMenuLayout;
    /**
     * Hold ModelHomeEntrance objects in display order; each entry's label is also the key its
     * click handler switches on, so a label changed in initData must match its case string.
     */
    private ArrayList<Object> orderMenusEntrances;
    private ArrayList<Object> servicesMenusEntrances;
    /**
     * Injected by ButterKnife.bind and then looked up again in initView; refreshUI and
     * onSystemError toggle this pair so that one is shown and the other gone.
     */
    @BindView(R.id.constraint_layout_logged_in)
    ConstraintLayout constraintLayoutLoggedIn;
    @BindView(R.id.constraint_layout_login)
    ConstraintLayout constraintLayoutLogin;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.tv_apply_merchant)
    TextView tv_apply_merchant;
    @BindView(R.id.tv_all_orders)
    TextView tvAllOrders;

    private TextView tvLogin;
    private TextView tvManage;
    private TextView tvName;
    private TextView tvMobile;
    /**
     * Set to true only after the camera permission request is granted; until then the scan entry
     * asks for permission instead of opening the scanner. Nothing here sets it back to false.
     */
    private boolean permissions = false;
    /**
     * Null until the first successful user-info request; the badge code in both menus checks for
     * null, so menus built before then show no counts.
     */
    private MerchantInfoRes mMerchantInfoRes;
    /**
     * Share subject and text fetched by clause(); it stays null if that request fails or returns a
     * non-200 status, and the share entry then does nothing.
     */
    private ClauseBean clauseBean;

    /**用法:为了方便调用，继承BaseFragment后都生成这种直接获取实例的方法*/
    public static MerchantMineFragment createInstance() {
        return new MerchantMineFragment();
    }

    /**
     * The layout is set before ButterKnife binds and before initView looks views up; the init
     * steps must stay in this order, since initEvent builds the menus from the lists initData
     * creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_mine_merchant);
        ButterKnife.bind(this,view);
        initView();
        initData();
        initEvent();
        clause();//获取分享内容
        return view;
    }

    @Override
    public void initView() {
        constraintLayoutLoggedIn = (ConstraintLayout)findView(R.id.constraint_layout_logged_in);
        constraintLayoutLogin = (ConstraintLayout)findView(R.id.constraint_layout_login);
        tvLogin = (TextView) findView(R.id.tv_login);
        tvManage = (TextView) findView(R.id.tv_manage);
        tvName = (TextView) findView(R.id.tv_name);
        tvMobile = (TextView) findView(R.id.tv_mobile);
        mOrdersPageMenuLayout = (PageMenuLayout) findViewById(R.id.pageMenuOrders);
        mServicesPageMenuLayout = (PageMenuLayout) findViewById(R.id.pageMenuServices);
        // For a user of type 3, the view with id c1 is hidden; this is decided once at creation
        // from AppCache.getCurrentUser().
        if (AppCache.getCurrentUser().getType() == 3){
            findViewById(R.id.c1).setVisibility(View.GONE);
        }
    }



    @Override
    public void initData() {

        // Order menu entries in display order; only the second and third labels can get a count
        // badge in setOrderData.
        orderMenusEntrances = new ArrayList<>();
        /**用法：添加文字+添加图片*/
        orderMenusEntrances.add(new ModelHomeEntrance("接单配送", R.drawable.mine_menu_wait_payment));
        orderMenusEntrances.add(new ModelHomeEntrance("待配送", R.drawable.mine_menu_to_be_delivered));
        orderMenusEntrances.add(new ModelHomeEntrance("配送中", R.drawable.mine_menu_to_be_recieved));
        orderMenusEntrances.add(new ModelHomeEntrance("配送完成", R.drawable.mine_menu_to_be_evaluated));


        // Service entries; "通知公告" is the only one that carries a badge, fed by the new notice
        // count.
        servicesMenusEntrances = new ArrayList<>();
        servicesMenusEntrances.add(new ModelHomeEntrance("资金管理", R.drawable.mine_menu_my_balance));
        servicesMenusEntrances.add(new ModelHomeEntrance("我的客户", R.drawable.icon_my_user));
        servicesMenusEntrances.add(new ModelHomeEntrance("优惠券", R.drawable.icon_coupon));
        servicesMenusEntrances.add(new ModelHomeEntrance("套餐", R.drawable.icon_taocan));
        servicesMenusEntrances.add(new ModelHomeEntrance("核销", R.drawable.icon_hexiao));
        servicesMenusEntrances.add(new ModelHomeEntrance("我的视频", R.drawable.icon_void));
        servicesMenusEntrances.add(new ModelHomeEntrance("直播房管", R.drawable.zhibofangguan));
        servicesMenusEntrances.add(new ModelHomeEntrance("推荐给好友", R.drawable.mine_menu_recommend_to_friends));
        servicesMenusEntrances.add(new ModelHomeEntrance("联系客服", R.drawable.mine_menu_customer_service));
        servicesMenusEntrances.add(new ModelHomeEntrance("设置", R.drawable.mine_menu_setting));
        servicesMenusEntrances.add(new ModelHomeEntrance("通知公告", R.mipmap.icon_notify));



    }

    /**
     * 用法:监听器
     */
    @Override
    public void initEvent() {
        // The open/closed label opens the state dialog, which does nothing until a refresh has set
        // itemIndex.
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        tvLogin.setOnClickListener(v -> {
            LoginActivity.actionStart(getContext());

        });

        // This first build of both menus runs while mMerchantInfoRes is still null, so no badges
        // appear until refreshUI succeeds and calls these again.
        setOrderData();
        setData();


        /**
         * 申请入驻
         */

        findView(R.id.l_apply).setOnClickListener(type -> {
            ApplyMerchantActivity.startSelf(getContext());

        });
        /**
         * 申请骑手
         */

        findView(R.id.l_apply_rider).setOnClickListener(v -> {
            ApplyRiderActivity.startSelf(getContext());

        });

        /**
         * 店铺管理
         */

        profile_image.setOnClickListener(v -> {
                startActivity(new Intent(getContext(),
                        StoreManagementActivity.class));

        });
        tvAllOrders.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), UserDistributionActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
        });
    }

    /**
     * Binds the order entries to mOrdersPageMenuLayout with holders that show a count badge for
     * pending and in-progress deliveries and open UserDistributionActivity at a tab index.
     */
    private void setOrderData()
    {
        mOrdersPageMenuLayout.setPageDatas(orderMenusEntrances, new PageMenuViewHolderCreator() {/**用法:菜单界面*/
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ModelHomeEntrance>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;
                    private TextView tvNumber;

                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
                        tvNumber = (TextView) itemView.findViewById(R.id.tv_count);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
                        //重新设置每个ItemView的宽高
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,/**用法：match_parent*/
                                (int) (ScreenUtil.getScreenWidth(getContext()) / 5.5f)
                        );
                        // Each cell fills its slot's width and is one 5.5th of the screen width
                        // tall; on a 1080-pixel-wide screen, 1080 / 5.5 = 196.36, which is cast
                        // down to 196 pixels.
                        itemView.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final ModelHomeEntrance data, int pos) {
                        entranceNameTextView.setText(data.getName());/**用法：设置文字*/
                        entranceIconImageView.setImageResource(data.getImage());/**用法：设置图片*/
                        // The badge is hidden first on every bind, so that a count from an earlier
                        // bind of this holder does not stay when the new entry has none.
                        tvNumber.setVisibility(View.GONE);

                        // A badge appears only for "待配送" with a wait count above zero or "配送中"
                        // with a dising count above zero; a count of 0 keeps it hidden, and a wait
                        // count of 3 shows "3" on the second cell.
                        if (mMerchantInfoRes != null) {
                            if (TextUtils.equals(data.getName(), "待配送") && mMerchantInfoRes.getWaitDisCount() > 0) {
                                tvNumber.setVisibility(View.VISIBLE);
                                tvNumber.setText(String.valueOf(mMerchantInfoRes.getWaitDisCount()));
                            }

                            if (TextUtils.equals(data.getName(), "配送中") && mMerchantInfoRes.getDisingCount() > 0) {
                                tvNumber.setVisibility(View.VISIBLE);
                                tvNumber.setText(String.valueOf(mMerchantInfoRes.getDisingCount()));
                            }
                        }

                        holder.itemView.setOnClickListener(v -> {
                            // Dispatch by label: "接单配送" and "待配送" both open index 0, "配送中" opens
                            // index 1 and "配送完成" index 2; the header's all-orders link also uses
                            // index 0. A label that is not listed does nothing.
                            switch (data.getName()) {
                                case "接单配送":

                                    Intent intent = new Intent(getContext(), UserDistributionActivity.class);
                                    intent.putExtra("index", 0);
                                    startActivity(intent);
                                    break;
                                case "待配送":

                                    intent = new Intent(getContext(), UserDistributionActivity.class);
                                    intent.putExtra("index", 0);
                                    startActivity(intent);
                                    break;

                                case "配送中":

                                    intent = new Intent(getContext(), UserDistributionActivity.class);
                                    intent.putExtra("index", 1);
                                    startActivity(intent);
                                    break;

                                case "配送完成":

                                    intent = new Intent(getContext(), UserDistributionActivity.class);
                                    intent.putExtra("index", 2);
                                    startActivity(intent);

                                    break;


                            }

                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_entrance_count;
            }
        });
    }



    /**
     * Binds the service entries to mServicesPageMenuLayout; the badge starts hidden in initView
     * and is then set one way or the other on every bind.
     */
    private void setData()
    {

        mServicesPageMenuLayout.setPageDatas(servicesMenusEntrances, new PageMenuViewHolderCreator() {/**用法:菜单界面*/
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ModelHomeEntrance>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;
                    private TextView entranceCountTextView;

                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
                        entranceCountTextView = (TextView) itemView.findViewById(R.id.tv_count);
                        entranceCountTextView.setVisibility(View.GONE);
                        //重新设置每个ItemView的宽高
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,/**用法：match_parent*/
                                (int) (ScreenUtil.getScreenWidth(getContext()) / 5.5f)
                        );
                        itemView.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final ModelHomeEntrance data, int pos) {
                        entranceNameTextView.setText(data.getName());/**用法：设置文字*/
                        entranceIconImageView.setImageResource(data.getImage());/**用法：设置图片*/
                        // Only "通知公告" shows a badge, and only when the info is loaded and the new
                        // notice count is above zero; every other case hides it.
                        if (mMerchantInfoRes != null && TextUtils.equals(data.getName(), "通知公告") && mMerchantInfoRes.getNewNoticeCount() > 0){
                            entranceCountTextView.setVisibility(View.VISIBLE);
                            entranceCountTextView.setText(String.valueOf(mMerchantInfoRes.getNewNoticeCount()));
                        }else {
                            entranceCountTextView.setVisibility(View.GONE);
                        }
                        holder.itemView.setOnClickListener(v -> {
                            switch (data.getName()) {

                                case "资金管理":
                                    startActivity(new Intent(getContext(),
                                            BusinessBalanceActivity.class));

                                    break;
                                case "我的客户":
                                    startActivity(new Intent(getContext(),
                                            MyUserActivity.class));
                                    break;
                                case "优惠券":
                                    startActivity(new Intent(getContext(),
                                            MineCouponReleaseActivity.class));
                                    break;
                                case "套餐":
                                    startActivity(new Intent(getContext(),
                                            MinePackageReleaseActivity.class));
                                    break;
                                case "核销":
                                    // Without camera permission, the tap only starts the request;
                                    // the scanner then opens from the grant callback, so one tap
                                    // both grants and scans.
                                    if (!permissions) {
                                        requestPermissions();//没有相机权限时先申请
                                        return;
                                    }
                                    // Request code 18 ties this scan to the check in
                                    // onActivityResult; requestPermissions uses the same code.
                                    startActivityForResult(ScanActivity.createIntent(getContext()),
                                            18);

                                    break;
                                case "我的视频":
                                    startActivity(new Intent(getContext(),MyMerchantsVoidActivity.class));
                                    break;

                                case "直播房管":
                                    startActivity(new Intent(getContext(),HousingManagementActivity.class));

                                    break;


                                case "联系客服":
                                    ContractUsActivity.startSelf(getContext());


                                    break;
                                case "设置":
                                    SettingActivity.startSelf(getContext());
                                    break;

                                case "推荐给好友":
                                            // Skips sharing while the clause request has not
                                            // stored any content.
                                            if (clauseBean == null) {
                                                break;
                                            }
                                            Intent shareIntent = new Intent();
                                            shareIntent.setAction(Intent.ACTION_SEND);
                                            shareIntent.setType("text/plain");
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, clauseBean.getName());
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, clauseBean.getValue());
                                            // Wraps the send intent in a system chooser, so the
                                            // user picks the target app each time.
                                            shareIntent = Intent.createChooser(shareIntent,"请选择想要分享的应用");
                                            startActivity(shareIntent);
                                    break;

                                case "通知公告":
                                    NotifyActivity.startSelf(getContext(), 2);
                                    break;
                            }

                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_entrance_count;
            }
        });
    }

    /**
     * 菜单入口：名称 + 图标
     */

    static class ModelHomeEntrance {
        /**
         * The label shown under the icon and matched by the click switches; iconId is a drawable
         * or mipmap resource id passed straight to setImageResource.
         */
        private String menuName;
        private int iconId;//图标

        public ModelHomeEntrance(String menuName, int iconId) {
            this.menuName = menuName;
            this.iconId = iconId;
        }

        public String getName() {
            return menuName;
        }

        public int getImage() {
            return iconId;
        }
    }

    /**
     * Store state from the last refresh or successful state change; it is null until then, which
     * keeps showDialog from opening.
     */
    private Integer itemIndex;
    private void showDialog(){
        if (itemIndex == null) {
            return;
        }
        // The dialog gets the state shifted down by one, and its callback adds one back, so state
        // 1 reaches it as 0 and choosing position 1 sends type 2 to mineliveadmin.
        BottomDialog dialog = new BottomDialog(getContext(), itemIndex - 1, index -> mineliveadmin(index + 1));
        dialog.show();
    }

    private List<Entry<String, String>> list;
    boolean isNFirst=false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started with code 18 that returns data is handled; the string
        // under RESULT_QRCODE_STRING is logged and handed to CouponConfirmActivity as it is.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data!=null) {
            String result = data.getStringExtra("RESULT_QRCODE_STRING");
            LogUtils.e("扫码结果" + result);
            CouponConfirmActivity.startSelf(getContext(),result);
        }
    }

    /**
     * Refreshes on every resume, so returning from any screen opened here re-reads the merchant
     * record.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Asks for the camera permission through RxPermissions; on grant it records the flag and opens
     * the scanner directly, and on denial it shows a toast and leaves the flag false.
     */
    public void requestPermissions() {

        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.
                request(Manifest.permission.CAMERA).//此接口表示请求哪几个权限，注意接口的入参是可变参数意味着也可以同时请求多个权限
                subscribe(granted -> {
                    if (granted)//权限成功，
                    {
                        permissions = true;
                        startActivityForResult(ScanActivity.createIntent(getContext()), 18);
                    } else {
                        ToastUtil.makeText(getContext(),"相机权限授权失败！");
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the refresh when the visibility hint arrives before initView has
        // assigned the views, since refreshUI touches them.
        if (isVisibleToUser && constraintLayoutLogin != null){
            refreshUI();
        }
        isNFirst = true;
    }

    //hiddenChange只可以检测FragmentTransaction中hide和show的变化
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to shown triggers a refresh; hiding does nothing.
        super.onHiddenChanged(hidden);
        if (hidden){
        }else {
            refreshUI();
        }
    }

    /**
     * 刷新界面
     *
     */

    private void refreshUI() {
        // Stops when LoginUtil reports no login and leaves the layouts as they were; otherwise the
        // logged-in header is shown at once, before the request returns.
        if (!LoginUtil.isLogin(getContext(), true)) return;
        constraintLayoutLogin.setVisibility(View.GONE);
        constraintLayoutLoggedIn.setVisibility(View.VISIBLE);


        // On success it parses the body, rebuilds both menus so the badges pick up the new counts,
        // stores the record in AppCache for mineliveadmin, and fills the header; on failure it
        // only shows the exception message.
        AccountRequest.getUserInfo(2, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                /**用法：解析*/
                mMerchantInfoRes = JsonUtils.formJson(resultData, MerchantInfoRes.class);
                setOrderData();
                setData();
                // mineliveadmin reads the store id from this cached copy, so it is set before
                // itemIndex below enables the dialog.
                AppCache.setMerchantInfo(mMerchantInfoRes);
                constraintLayoutLogin.setVisibility(View.GONE);
                constraintLayoutLoggedIn.setVisibility(View.VISIBLE);

                tvName.setText(mMerchantInfoRes.getName());

                tvMobile.setText(mMerchantInfoRes.getMemberTel());
                itemIndex = mMerchantInfoRes.getState();
                // A state of 1 is shown as open; any other value, including 2, shows the closed
                // text.
                tvManage.setText( mMerchantInfoRes.getState() == 1 ? "营业中  v" : "休息中  v");
                tv_apply_merchant.setText(mMerchantInfoRes.getCode());
                // Order money and average price go through BigDecimalUtils.moneyFormat; the order
                // count is shown as a plain integer.
                setText(R.id.tv_balance,BigDecimalUtils.moneyFormat(mMerchantInfoRes.getOrderMoney()));
                setText(R.id.tv_collection,mMerchantInfoRes.getOrderCount()+"");
                setText(R.id.tv_follow,BigDecimalUtils.moneyFormat(mMerchantInfoRes.getAvgOrderPrice()));
                Glide.with(((Activity)context)) .load(mMerchantInfoRes.getmHeadImg()).into(((ImageView) findView(R.id.profile_image)));

            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context,e.getMessage());

            }
        }));
    }

    /**
     * On a system error from the base class, the session is logged out and the login prompt is
     * shown again in place of the header.
     */
    @Override
    protected void onSystemError() {
        super.onSystemError();

        JWYApplication.getInstance().logout();
        constraintLayoutLogin.setVisibility(View.VISIBLE);
        constraintLayoutLoggedIn.setVisibility(View.GONE);

    }

    /**
     * Sends the chosen state for the cached store id. On a 200 reply it writes the new state into
     * the cached record, persists it through DataManager, and updates itemIndex and the label the
     * same way refreshUI does, so the dialog opens on the new state next time.
     */
    private void mineliveadmin(int type) {
        RequestClient.getInstance(getContext()).setstorestate(AppCache.getMerchantInfo().getStoreId(),type)
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        // The server message is toasted whether or not the change succeeded; a
                        // failed request is only logged.
                        ToastUtil.makeText(getContext(), httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            AppCache.getMerchantInfo().setState(type);
                            DataManager.getInstance().saveMerchantInfo(AppCache.getMerchantInfo());
                            itemIndex = type;
                            tvManage.setText(type == 1 ? "营业中  v" : "休息中  v");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Fetches the share content once per view creation; only a 200 reply replaces clauseBean, and
     * other replies and errors leave it as it was.
     */
    private void clause(){
        RequestClient.getInstance(getContext()).clause()
                .subscribe(new Observer<HttpResult<ClauseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(HttpResult<ClauseBean> httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            clauseBean = httpResult.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
