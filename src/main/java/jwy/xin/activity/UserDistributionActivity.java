/*
 * Home screen for users with identity 1: three tabs of DistributionFragment pages under a
 * MagicIndicator, plus a right-hand drawer that shows the logged-in user's profile and links.
 * initView reads the optional "index" extra, fills the drawer through toUpdate and builds the
 * tabs. onResume reloads the user from the server and calls toUpdate again. init registers an
 * instant-message listener that turns command messages of type 1 into notifications, and onDestroy
 * removes it. When opened with an index, the screen behaves as a sub-page with a back button
 * rather than as the app's root.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.AccountManagerActivity;
import jwy.xin.activity.account.BalanceActivity;
import jwy.xin.activity.account.LoginActivity;
import jwy.xin.adapter.FragmentAdapter;
import jwy.xin.fragment.DistributionFragment;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.DataManager;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.NotifyModel;
import jwy.xin.model.User;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.NotifyUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import zuo.biao.library.util.ToastUtil;

public class UserDistributionActivity extends BaseActivity {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.image_user)
    ImageView imageUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.leftDrawerLayout)
    DrawerLayout leftDrawerLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.image_more)
    ImageView image_more;
    @BindView(R.id.back)
    ImageView back;

    private List<Fragment> mFragments;
    private FragmentAdapter adapter;

    /**
     * -1 means no tab was requested; any other value selects that tab and switches the screen to
     * back-button mode.
     */
    private int index = -1;
    /**
     * Tab titles by position; they line up with the fragments that initFragments creates with
     * arguments 0, 1 and 2.
     */
    private String[] mTitleDataList = new String[]{"待配送", "配送中", "配送完成"};
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until the
     * first press.
     */
    private long firstTime = 0;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void initView() {
        index = getIntent().getIntExtra("index", -1);
        toUpdate();
        initMagicIndicator();
    }

    /**
     * Reads AppCache.getCurrentUser, so it shows whichever user is cached at call time; when no
     * one is logged in, only the login prompt is visible.
     */
    @SuppressLint("SetTextI18n")
    private void toUpdate() {
        if (LoginUtil.isLogin(mActivity)) {
            tvLogin.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            User user = AppCache.getCurrentUser();
            tvUserName.setText(user.getName());
            tvUserPhone.setText(user.getMemberTel());
            // The balance is prefixed with the yuan sign as it is, with no number formatting.
            tvMoney.setText("￥" + user.getBalance());
            // Glide loads the avatar and crops it to a circle.
            Glide.with(this).load(user.getpHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageUser);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With an index, the hardware back key does nothing and only the back icon closes the screen.
     * Otherwise two presses within 2000 ms exit. For example, a first press at 10000 ms with
     * firstTime 0 differs by 10000, so it shows the hint and stores 10000; a second press at 11500
     * differs by 1500, so it moves the task back, finishes and ends the process.
     */
    @Override
    public void onBackPressed() {
        if (index != -1) {
            return;
        }
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtil.makeText(this, "再按一次退出");
            firstTime = secondTime;
        } else {
            moveTaskToBack(false);
            finish();
            System.exit(0);
        }
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
        // Pairs with removeListener in onDestroy, so the message listener does not outlive this
        // activity.
        NotifyUtils.addListener(mEmMessageListener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_distribution;
    }

    /**
     * initFragments must run before the FragmentAdapter is built, because the adapter takes
     * mFragments. ViewPagerHelper.bind ties the indicator to the pager's page changes.
     */
    private void initMagicIndicator() {
        initFragments();
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#f0f87b"));
                colorTransitionPagerTitleView.setTextSize(16f);
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#f0f87b"));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Done after the adapter is set, so setCurrentItem has pages to select.
        if (index != -1) {
            image_more.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Each fragment gets its tab position as its argument.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new DistributionFragment(0));
        mFragments.add(new DistributionFragment(1));
        mFragments.add(new DistributionFragment(2));
    }

    /**
     * The drawer slides in from the right edge, the back icon only finishes, and the other items
     * open their own screens.
     */
    @OnClick({R.id.back, R.id.tv_income, R.id.layoutUserInfo, R.id.layoutNotify, R.id.layoutSetting, R.id.layoutMoney, R.id.layoutUserMoney, R.id.image_more, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutUserInfo:
                startActivity(AccountManagerActivity.createIntent(this, 2));
                break;
            case R.id.tv_income:
                startActivity(new Intent(this, UserIncomeActivity.class));
                break;
            case R.id.layoutNotify:
                NotifyActivity.startSelf(this,3);
                break;
            case R.id.layoutSetting:
                jwy.xin.activity.account.SettingActivity.startSelf(this);
                break;
            case R.id.layoutMoney:
                startActivity(new Intent(this, BusinessBalanceActivity.class));
                break;
            case R.id.layoutUserMoney:
                BalanceActivity.startSelf(this);
                break;
            case R.id.image_more:
                leftDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_login:
                LoginActivity.actionStart(mActivity);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the drawer and the badge reload each time
        // the screen returns to the foreground.
        refreshUI();
    }

    /**
     * Skips the request when no one is logged in. On success the badge shows the unread-notice
     * count only when it is above zero (3 shows "3", 0 hides the badge), and toUpdate redraws the
     * drawer.
     */
    private void refreshUI() {
        if (!LoginUtil.isLogin(mActivity, true)) {
            return;
        }
        AccountRequest.getUserInfo(1, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                User merchantInfoRes = JsonUtils.formJson(resultData, User.class);
                // The cached user is cleared before the fetched one is saved through DataManager.
                AppCache.clearUser();
                DataManager.getInstance().saveCurrentUser(merchantInfoRes);
                if (merchantInfoRes.getNewNoticeCount() > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(String.valueOf(merchantInfoRes.getNewNoticeCount()));
                } else {
                    tv_count.setVisibility(View.GONE);
                }
                toUpdate();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(mActivity, e.getMessage());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifyUtils.removeListener(mEmMessageListener);
    }

    /**
     * Only command messages are handled; ordinary messages and read, delivery, recall and change
     * events are ignored.
     */
    EMMessageListener mEmMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Each command's action string is parsed as NotifyModel JSON. Type 1 raises a
            // notification through NotifyUtils, any other type is only logged, and bodies that are
            // not command bodies are skipped.
            for (EMMessage message : messages) {
                EMMessageBody body = message.getBody();
                if (body instanceof EMCmdMessageBody) {
                    EMCmdMessageBody cmdBody = (EMCmdMessageBody) body;
                    String action = cmdBody.action();
                    NotifyModel notifyModel = JsonUtils.formJson(action, NotifyModel.class);
                    if (notifyModel.getType() == 1) {
                        NotifyUtils.notify(mActivity, notifyModel);
                    } else {
                        Log.d("透传", cmdBody.toString());
                    }
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };
}
