/*
 * Hosts one shop's bottom-tab screen. On creation it fetches the shop detail, uses the first
 * result for the title, follow state and shop type, pushes it into the goods-list and detail
 * fragments, and then selects the tab given in the intent. Tab positions 1, 2 and 3 create the
 * video list, goods list and detail fragments. Positions 0 and 4 start the live and chat
 * activities instead and return no fragment, so they rely on shopDetailBean already being loaded.
 * The follow and complaint actions require a logged-in user, and a successful follow updates the
 * shared shopDetailBean and redraws the follow label.
 */
package jwy.xin.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.activity.home.MineFragment;
import jwy.xin.activity.home.ShoppingMallFragment;
import jwy.xin.activity.shopping.model.ShopDetail;
import jwy.xin.application.JWYApplication;
import jwy.xin.im.ui.ChatActivity;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.ui.LiveAudienceActivity;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseBottomTabActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.util.ToastUtil;

public class ShoppingMallTabActivity extends BaseBottomTabActivity implements OnBottomDragListener {
    public static final String INDEX = "index";
    public static final String SHOW_LIVE = "showLive";
    private TextView tv_shop_type;
    /**
     * Null until the detail request succeeds; the tab, follow and like-state code all read it.
     */
    ShopDetail shopDetailBean;
    private ShoppingMallFragment shoppingMallFragment;

    /**启动这个Activity
     * @param context
     */
    public static void startSelf(Context context, String id, int index) {
        // Defaults showLive to true, so this entry point may start the live screen automatically.
        startSelf(context,id, index, true);
    }

    public static void startSelf(Context context, String id, int index, boolean showLive) {
        Intent intent = new Intent(context, ShoppingMallTabActivity.class);
        intent.putExtra("ShopId",id);
        intent.putExtra(INDEX,index);
        intent.putExtra(SHOW_LIVE,showLive);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.shopping_mall_tab_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
        initEvent();
        // The dialog stays up until the detail request answers, and either outcome dismisses it.
        showProgressDialog("加载中");
        ShoppingRequest.getShopDetailInfo(getIntent().getStringExtra("ShopId"), 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                dismissProgressDialog();
                List<ShopDetail> shops = JsonUtils.formArrayJson(resultData,new TypeToken<List<ShopDetail>>(){}.getType());
                // A null or empty result closes the screen, so every later step can assume
                // shopDetailBean is set.
                if (shops == null || shops.isEmpty()) {
                    ToastUtil.makeText(mActivity, "加载数据失败");
                    finish();
                    return;
                }
                shopDetailBean = shops.get(0);
                setLikeState();
                setTitle(shopDetailBean.getStoreName());
                // The live screen opens automatically only when all three hold: the intent allows
                // it, the shop reports isLive 1, and the user is logged in.
                if (getIntent().getBooleanExtra(SHOW_LIVE,false) && shopDetailBean.getIsLive() == 1 && LoginUtil.isLogin(mActivity)) {
                    LiveAudienceActivity.actionStart(mActivity,shopDetailBean.getId());
                }
                // Only market shops pass their market id to the goods-list fragment at index 2,
                // because the cart requests made there carry that id.
                if (shopDetailBean.getType() == Constant.TYPE_MARKET) {
                    tv_shop_type.setText("市场");
                    if (fragments != null && fragments.length > 1 && fragments[2] != null) {
                        ((ShoppingMallGoodsListFragment) fragments[2]).setMarketId(shopDetailBean.getMarketId());
                    }
                } else {
                    tv_shop_type.setText("商城");
                }
                // The detail fragment at index 3 may already exist, so it is given the loaded bean
                // here as well as in getFragment.
                if (fragments != null && fragments.length > 3 && fragments[3] != null) {
                    ((ShoppingMallDetailFragment) fragments[3]).setDataBean(shopDetailBean);
                }
                // Selects the tab after the bean is set; without an INDEX extra this is position
                // 1, the video list.
                selectFragment(getIntent().getIntExtra(INDEX, 1));
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                dismissProgressDialog();
                ToastUtil.makeText(mActivity, e.getMessage());
                finish();
            }
        }));
    }

    @Override
    public void initView() {
        super.initView();

        tv_shop_type = findViewById(R.id.tv_shop_type);
        tv_like_state = findViewById(R.id.tv_like_state);
        shoppingMallFragment = ShoppingMallFragment.createInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Array position i is the tab that getFragment(i) serves, so Tab3's view is position 1 and
     * Tab1's is position 3.
     */
    @Override
    protected int[] getTabClickIds() {
        return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab3, R.id.llBottomTabTab2
                , R.id.llBottomTabTab1, R.id.llBottomTabTab4};
    }

    @Override
    protected int[][] getTabSelectIds() {
        // The first row lists icons and the second lists labels, both in the same position order
        // as getTabClickIds.
        return new int[][]{{R.id.ivBottomTabTab0, R.id.ivBottomTabTab3, R.id.ivBottomTabTab2
                ,  R.id.ivBottomTabTab1, R.id.ivBottomTabTab4}
                , {R.id.tvBottomTabTab0, R.id.tvBottomTabTab3, R.id.tvBottomTabTab2
                , R.id.tvBottomTabTab1, R.id.tvBottomTabTab4}};
    }

    @Override
    public int getFragmentContainerResId() {
        return R.id.flMainTabFragmentContainer;
    }

    private TextView tv_like_state;

    @Override
    protected Fragment getFragment(int position) {
        switch (position) {
            case 0:
                // Starts an activity instead of showing a fragment, and dereferences
                // shopDetailBean, so this tab works only after the detail has loaded.
                LiveAudienceActivity.actionStart(mActivity,shopDetailBean.getId());
                return null;
            case 2:
                return ShoppingMallGoodsListFragment.createInstance(getIntent().getStringExtra("ShopId"));
            case 1:
                return ShoppingMallVideoListFragment.createInstance(getIntent().getStringExtra("ShopId"));
            case 3:
                ShoppingMallDetailFragment shoppingMallDetailFragment = ShoppingMallDetailFragment.createInstance(getIntent().getStringExtra("ShopId"));
                // When the bean is not loaded yet, the detail fragment receives it later from the
                // success callback or from selectTab.
                if (shopDetailBean != null) {
                    shoppingMallDetailFragment.setDataBean(shopDetailBean);
                }
                return shoppingMallDetailFragment;
            case 4:
                ChatActivity.actionStart(mActivity,shopDetailBean.getStoreTel());
                return null;
        }
        // Any position other than 0 to 4 falls back to MineFragment.
        return MineFragment.createInstance(mActivity);

    }

    @Override
    protected void selectTab(int position) {
        // Pushes the latest bean on every selection of the detail tab, which also picks up follow
        // changes made after the fragment was created.
        if (position == 3) {
            if(fragments != null && fragments.length > position && fragments[position] != null) {
                ((ShoppingMallDetailFragment)fragments[position]).setDataBean(shopDetailBean);
            }
        }
        if (position == 2 && shopDetailBean != null && shopDetailBean.getType() == Constant.TYPE_MARKET) {
            if(fragments != null && fragments.length > position && fragments[position] != null) {
                ((ShoppingMallGoodsListFragment)fragments[position]).setMarketId(shopDetailBean.getMarketId());
            }
        }
    }

    @Override
    public void initData() {
        // The fragment slots must exist before the detail callback indexes fragments.
        fragments = new Fragment[getCount()];
    }


    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        if (currentPosition != 2) {
        }
    }

    /**
     * Does nothing when the user is not logged in, the shop is not loaded, or the shop is already
     * followed; there is no unfollow path here.
     */
    public void onFollowClick(View view) {
        if (!LoginUtil.isLogin(mActivity,true)) {
            return;
        }
        if (shopDetailBean == null || shopDetailBean.getIsFollow() == 1) {
            return;
        }
        AccountRequest.modifyFollows(1, getIntent().getStringExtra("ShopId"), 0, (requestCode, resultJson, e) -> {
            // A null parse means no usable body, and then only the exception message, if any, is
            // shown.
            JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson,JsonObject.class);
            if (jsonObject == null) {
                if (e != null) {
                    ToastUtil.makeText(this, e.getMessage());
                }
                return;
            }
            // Only statusCode 200 marks the shop followed, while the server's msg is shown
            // whatever the status.
            if (jsonObject.get("statusCode").getAsInt() == 200) {
                shopDetailBean.setIsFollow(1);
                setLikeState();
            }
            String msg = jsonObject.get("msg").getAsString();
            ToastUtil.makeText(this, msg);
        });
    }

    private void setLikeState() {
        // isFollow 1 gives red text with the followed label; any other value gives white text with
        // the follow prompt.
        boolean b = shopDetailBean.getIsFollow() == 1;
        tv_like_state.setTextColor(b ? getResources().getColor(R.color.red) : getResources().getColor(R.color.white));
        tv_like_state.setText(b ? "已关注" : "+关注");
    }

    public void onComplaintClick(View view) {
        if (!LoginUtil.isLogin(mActivity,true)) {
            return;
        }
        ComplaintActivity.startSelf(this,getIntent().getStringExtra("ShopId"));
    }

    /**
     * Called with a String, this overload is chosen over Activity.setTitle(CharSequence) and
     * writes the text into the tv_title view.
     */
    public void setTitle(String title) {
        ((TextView)findViewById(R.id.tv_title)).setText(title);
    }

    public void OnBackClick(View view) {
        finish();
    }
}
