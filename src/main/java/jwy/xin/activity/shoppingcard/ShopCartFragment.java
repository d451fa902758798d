/*
 * Shows the logged-in user's shopping cart for the cached market in an expandable list, with an
 * edit mode that swaps the order button for a delete button. initData fetches the cart, wraps the
 * returned items in a single group bean and passes that list to initExpandableListViewData, which
 * switches between the list and an empty view. The adapter reports deletions and quantity changes
 * back through listeners. A deletion builds a copy of the cart without the chosen entries, asks
 * for confirmation, sends the ids to the server and replaces datas with that copy only on success.
 */
package jwy.xin.activity.shoppingcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.LoginActivity;
import jwy.xin.activity.market.SelectMarketActivity;
import jwy.xin.activity.shoppingcard.adapter.ShoppingCarAdapter;
import jwy.xin.activity.shoppingcard.bean.ShoppingCarDataBean;
import jwy.xin.activity.shoppingcard.bean.ShoppingCartGoodsList;
import jwy.xin.activity.shoppingcard.customview.RoundCornerDialog;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.LogUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.util.statusbar.StatusBarUtil;

@SuppressLint("ValidFragment")
public class ShopCartFragment extends BaseFragment {
    /**
     * Identifies the market picker result; onActivityResult reloads the cart only for this code
     * with RESULT_OK.
     */
    private static final int SELECT_MARKET_REQUEST_CODE = 1000;

    @BindView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.elv_shopping_car)
    ExpandableListView elvShoppingCar;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.iv_no_contant)
    ImageView ivNoContant;
    @BindView(R.id.rl_no_contant)
    RelativeLayout rlNoContant;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @BindView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @BindView(R.id.linearLayout_shop_cart)
    View linearLayout_shop_cart;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.constraint_layout_login)
    View constraint_layout_login;

    private ShoppingCarAdapter shoppingCarAdapter;
    private Context context;
    /**
     * The groups shown in the list: one group after a successful fetch, empty when the response
     * had no data, and replaced by the pruned copy after a successful delete.
     */
    private List<ShoppingCarDataBean.DataBean> datas;
    /**
     * Set by the adapter's delete listener just before initDelete runs, and read later when the
     * dialog's confirm button is pressed.
     */
    private String ids;
    /**
     * Copied from the arguments in onCreate and sent with every cart request.
     */
    private int type;

    /**
     * Returns null when LoginUtil.isLogin reports no login, so callers must handle a missing
     * fragment.
     */
    public static ShopCartFragment createInstance(Context activity, int type) {
        if (LoginUtil.isLogin(activity, true)) {
            return new ShopCartFragment(type);
        } else {
            return null;
        }
    }

    /**
     * Stores type in the arguments bundle rather than a field, so onCreate can read it back even
     * after the framework rebuilds the fragment.
     */
    @SuppressLint("ValidFragment")
    public ShopCartFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Public no-argument constructor that the framework uses to re-instantiate the fragment.
     */
    public ShopCartFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the arguments, so a page that the system recreates keeps its type.
        type = getArguments().getInt("type");
        super.onCreate(savedInstanceState);
    }

    /**
     * Last parsed cart response; it stays null when the body could not be parsed.
     */
    private ShoppingCartGoodsList cartGoodsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_shopcard);
        // ButterKnife binds against the view produced by setContentView, so the bound fields are
        // usable only after this call.
        ButterKnife.bind(this, view);

        context = getActivity();
        // Pads the title bar by the status bar height so its content is not drawn under the status
        // bar.
        viewTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        // The adapter must exist before initData, because the fetch callback hands its result to
        // that adapter.
        initExpandableListView();

        initView();
        initData();
        initEvent();
        return view;
    }

    @OnClick({R.id.tv_titlebar_left, R.id.tv_titlebar_right})
    public void onViewClicked(View view) {
        // The left title button reloads the cart. The right one toggles edit mode, and the current
        // mode is kept only in that button's text ("编辑" means not editing).
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                initData();
                break;
            case R.id.tv_titlebar_right:
                //编辑按钮
                if (tvTitlebarRight.getText().toString().trim().equals("编辑")) {
                    tvTitlebarRight.setText("完成");
                    rlTotalPrice.setVisibility(View.GONE);
                    btnOrder.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    tvTitlebarRight.setText("编辑");
                    rlTotalPrice.setVisibility(View.VISIBLE);
                    btnOrder.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void initView() {
        refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    public void initData() {
        // Requests the cart for the market cached in AppCache, filtered by type. The callback
        // parses the JSON and then rebuilds the list.
        ShoppingRequest.getCartList(String.valueOf(AppCache.getMarket().getId()), 0, 100, 0, type, (requestCode, resultJson, e) -> {
            cartGoodsList = JWYApplication.getGson().fromJson(resultJson, ShoppingCartGoodsList.class);
            // A null parse result means no usable response. The error is shown if one was passed,
            // and the current list stays as it is.
            if (cartGoodsList == null) {
                if (e != null) {
                    ToastUtil.makeText(getActivity(), e.getMessage());
                }
                return;
            }
            LogUtils.d(type + ":" + resultJson);
            // All items go into one group. Because that group starts with isSelectMarket true,
            // initDelete treats the whole group as chosen unless the adapter clears the flag.
            ShoppingCarDataBean.DataBean dataBean = new ShoppingCarDataBean.DataBean();
            if (cartGoodsList.getData() != null) {
                dataBean.setIsSelectMarket(true);
                dataBean.setMarketId("100");
                dataBean.setMarketName("");
                dataBean.setGoods(cartGoodsList.getData().getItems());
                datas = new ArrayList<>();
                datas.add(dataBean);
                initExpandableListViewData(datas);
            } else {
                // An empty list makes initExpandableListViewData show the no-content view.
                datas = new ArrayList<>();
                initExpandableListViewData(datas);
            }
        });
    }

    @Override
    public void initEvent() {
        tv_login.setOnClickListener(v -> {
            LoginActivity.actionStart(getContext());
        });
        // Opens the market picker for a result, and the cart reloads when it returns OK.
        tv_address.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SelectMarketActivity.class);
            startActivityForResult(intent, SELECT_MARKET_REQUEST_CODE);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUI();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUI();
        }
    }

    private void refreshUI() {
    }

    /**
     * 初始化ExpandableListView
     */
    private void initExpandableListView() {
        // The adapter gets the select-all, order, delete and total-price views so it can update
        // them itself as the selection changes.
        shoppingCarAdapter = new ShoppingCarAdapter(context, llSelectAll, ivSelectAll, btnOrder, btnDelete, rlTotalPrice, tvTotalPrice);
        elvShoppingCar.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setOnDeleteListener(new ShoppingCarAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String ids) {
                // Kept on the fragment because the server call happens later, inside the dialog's
                // confirm click.
                ShopCartFragment.this.ids = ids;
                initDelete();
            }
        });
        // Each quantity change goes straight to the server. Only a statusCode other than 200 shows
        // the server's msg, and the local list is not reloaded either way.
        shoppingCarAdapter.setOnChangeCountListener((cartId, num) -> {
            ShoppingRequest.shoppingCartModifyGoodsCount(cartId, num, (requestCode, resultJson, e) -> {
                JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                if (jsonObject == null) {
                    if (e != null) {
                        ToastUtil.makeText(getActivity(), e.getMessage());
                    }
                    return;
                }
                int code = jsonObject.get("statusCode").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                if (code != 200) {
                    ToastUtil.makeText(getActivity(), msg);
                }
            });
        });
    }

    /**
     * 根据数组数据初始化ExpandableListView
     *
     * @param datas 一级列表数据
     */
    private void initExpandableListViewData(List<ShoppingCarDataBean.DataBean> datas) {
        //如果有数据的话才初始化，没有的话显示没有数据的界面
        if (datas != null && datas.size() > 0) {
            shoppingCarAdapter.setData(datas);
            //一级列表全部展开
            for (int i = 0; i < shoppingCarAdapter.getGroupCount(); i++) {
                // Every group is expanded after the data is set, and the group click listener that
                // follows consumes clicks so groups cannot be collapsed.
                elvShoppingCar.expandGroup(i);
            }
            //屏蔽点击事件
            elvShoppingCar.setOnGroupClickListener((parent, view, groupPosition, id) -> true);
            //显示有数据的View
            tvTitlebarRight.setVisibility(View.VISIBLE);
            // Resets the button to "编辑" and the bottom bar to its non-edit state, so each reload
            // leaves edit mode.
            tvTitlebarRight.setText("编辑");
            rlNoContant.setVisibility(View.GONE);
            elvShoppingCar.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            rlTotalPrice.setVisibility(View.VISIBLE);
            btnOrder.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        } else {
            //显示没有数据时的View
            tvTitlebarRight.setVisibility(View.GONE);
            rlNoContant.setVisibility(View.VISIBLE);
            elvShoppingCar.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }
    }


    /**
     * Consumes the first press of the back key (repeat count 0) so the dialog is not dismissed by
     * back; every other key event is passed on.
     */
    DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    };

    /**
     * Builds datasTemp as what the cart would hold after the delete. A group flagged
     * isSelectMarket is dropped whole. Any other group is cloned and keeps only its unselected
     * goods. For example, an unflagged group with goods [A selected, B not] becomes a clone
     * holding [B], and isHave turns true. If nothing at all is chosen, a toast asks the user to
     * pick goods.
     */
    private void initDelete() {
        boolean isHave = false;
        List<ShoppingCarDataBean.DataBean> datasTemp = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            List<ShoppingCartGoodsList.DataBean.ItemsBean> goods = datas.get(i).getGoods();
            boolean isSelect_shop = datas.get(i).getIsSelectMarket();
            if (isSelect_shop) {
                isHave = true;
            } else {
                datasTemp.add(datas.get(i).clone());
                // The clone gets a fresh goods list so the kept items are collected there rather
                // than in the list it came with.
                datasTemp.get(datasTemp.size() - 1).setGoods(new ArrayList<>());
                for (int y = 0; y < goods.size(); y++) {
                    ShoppingCartGoodsList.DataBean.ItemsBean goodsBean = goods.get(y);
                    boolean isSelect = goodsBean.getIsSelect();
                    if (isSelect) {
                        isHave = true;
                    } else {
                        datasTemp.get(datasTemp.size() - 1).getGoods().add(goodsBean);
                    }
                }
            }
        }
        if (isHave) {
            showDeleteDialog(datasTemp);
        } else {
            ToastUtil.makeText(context, "请选择要删除的商品");
        }
    }

    private void showDeleteDialog(List<ShoppingCarDataBean.DataBean> datasTemp) {
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Outside touches and the back key are both blocked, so only the two buttons close the
        // dialog.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定要删除商品吗？");
        tv_logout_confirm.setOnClickListener((v) -> {
            roundCornerDialog.dismiss();
            // The server deletes by ids from the adapter. The msg is always shown. On 200 the view
            // is rebuilt from datasTemp without refetching, and any other code leaves the list
            // unchanged.
            ShoppingRequest.delShopCartGoods(ids, AppCache.getMarket().getId() + "", (requestCode, resultJson, e) -> {
                JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                if (jsonObject == null) {
                    if (e != null) {
                        ToastUtil.makeText(getActivity(), e.getMessage());
                    }
                    return;
                }
                int code = jsonObject.get("statusCode").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                ToastUtil.makeText(getActivity(), msg);
                if (code == 200) {
                    datas = datasTemp;
                    initExpandableListViewData(datas);
                }
            });
        });
        tv_logout_cancel.setOnClickListener((v) -> {
            roundCornerDialog.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_MARKET_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
