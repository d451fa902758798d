/*
 * Hosts six bottom tabs, builds each tab's fragment by position, and owns one Baidu
 * LocationClient. Each fix from that client is kept in location and passed to every
 * JWYLocationListener added through registerLocationListener. onCreate sets up the window and
 * status bar, runs initView, initData and initEvent, then starts the client and asks for location
 * and storage permissions; a grant restarts the client. A static reference to the live instance is
 * reachable through getMainTabActivity until onDestroy, which also stops the client. Back must be
 * pressed twice within two seconds to leave.
 */
package jwy.xin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Window;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.home.LiveBroadcastFragment;
import jwy.xin.activity.home.MarketFragment;
import jwy.xin.activity.home.MineFragment;
import jwy.xin.activity.home.NearFoodFragment;
import jwy.xin.activity.home.ShoppingMallFragment;
import jwy.xin.fragment.MyShopCartFragment;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import zuo.biao.library.base.BaseBottomTabActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.util.statusbar.StatusBarUtil;

/**
 * The buyer's shell (also for a guest): bottom tabs 首页 (live broadcasts), 市场, 商城, 附近美食,
 * 购物车 and 我的. The cart and mine tabs need a login; without one their fragment is null and
 * the login screen opens instead. It locates once and hands the location to the tabs that ask.
 */
@RuntimePermissions
public class MainTabActivity extends BaseBottomTabActivity implements OnBottomDragListener {

    /**
     * Six names, one per tab; the click and select id arrays below also hold six entries each, in
     * the same tab order.
     */
    private static final String[] TAB_NAMES = {"首页", "市场", "商城", "附近美食", "购物车", "我的"};
    /**
     * Set in onCreate, and cleared in onDestroy only when it still points to the instance being
     * destroyed.
     */
    private static MainTabActivity mainTabActivity;
    /**
     * Last fix from the client; null until the first one arrives.
     */
    private BDLocation location;

    /**
     * Created in onCreate after the views are set up; null before that, which onNeedsPermission
     * and onDestroy both check.
     */
    public LocationClient mLocationClient = null;
    /**
     * Kept so onDestroy can unregister the same object that was registered.
     */
    private JWYLocationListener mLocationListener;

    public static Intent createIntent(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP closes any screens above an existing shell in the task when this
        // intent is started.
        return new Intent(context, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The open shell, or null. */
    public static MainTabActivity getMainTabActivity() {
        return mainTabActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the views and tabs are built.
        mainTabActivity = this;
        // requestWindowFeature has to be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // When dark status bar text can't be set, the bar is tinted semi-transparent black
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // initData picks the starting tab; see the override below.
        initView();
        initData();
        initEvent();
        // Built with the application context rather than the activity.
        mLocationClient = new LocationClient(getApplicationContext());
        // Registered before start so the first fix is not missed; each fix is stored, logged, then
        // passed to every entry of jwyLocationListeners in registration order.
        mLocationClient.registerLocationListener(mLocationListener = new JWYLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                MainTabActivity.this.location = bdLocation;
                Log.e("Location", "onReceiveLocation: Latitude:" + location.getLatitude() + ";  Longitude:" + location.getLongitude());
                for (JWYLocationListener locationListener : jwyLocationListeners) {
                    locationListener.onReceiveLocation(bdLocation);
                }
            }
        });
        // Starts even before the permissions are granted; a later grant restarts it through
        // onNeedsPermission.
        mLocationClient.start();
        // The generated dispatcher calls onNeedsPermission at once when all four permissions are
        // held; otherwise it requests them and the answer comes back through
        // onRequestPermissionsResult.
        MainTabActivityPermissionsDispatcher.onNeedsPermissionWithPermissionCheck(this);
    }

    /** The listener gets the last location at once (null before the first fix) and every later one. */
    public void registerLocationListener(JWYLocationListener locationListener) {
        // There is no duplicate check, so registering the same listener twice makes it receive
        // each fix twice.
        jwyLocationListeners.add(locationListener);
        // Hands over the stored fix immediately, so a tab that registers after the first fix does
        // not have to wait for the next one.
        locationListener.onReceiveLocation(location);
    }

    @Override
    protected int[] getTabClickIds() {
        // Indexes 0 to 5 match the positions getFragment switches on.
        return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2, R.id.llBottomTabTab3, R.id.llBottomTabTab4, R.id.llBottomTabTab5};
    }

    @Override
    protected int[][] getTabSelectIds() {
        // First row holds the tab icons, second row the tab labels, both in tab order.
        return new int[][]{{R.id.ivBottomTabTab0, R.id.ivBottomTabTab1, R.id.ivBottomTabTab2, R.id.ivBottomTabTab3, R.id.ivBottomTabTab4, R.id.ivBottomTabTab5},
                {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2, R.id.tvBottomTabTab3, R.id.tvBottomTabTab4, R.id.tvBottomTabTab5}};
    }

    @Override
    public int getFragmentContainerResId() {
        return R.id.flMainTabFragmentContainer;
    }

    @Override
    protected Fragment getFragment(int position) {
        // Position 0, and any value outside 1 to 5, falls to the default live broadcast tab; only
        // the cart and mine tabs receive this activity as an argument.
        switch (position) {
            case 1:
                return MarketFragment.createInstance();
            case 2:
                return ShoppingMallFragment.createInstance();
            case 3:
                return NearFoodFragment.createInstance();
            case 4:
                return MyShopCartFragment.createInstance(this);
            case 5:
                return MineFragment.createInstance(this);
            default:
                return LiveBroadcastFragment.createInstance();
        }
    }

    /**
     * Empty override: selecting a tab runs no extra work here.
     */
    @Override
    protected void selectTab(int position) {
    }

    @Override
    public void initData() {
        // Set before the base initData runs, so it starts from tab 0.
        currentPosition = 0;
        super.initData();
    }

    /**
     * Time of the last counted back press; starting at 0 means the first press is always more than
     * two seconds after it.
     */
    private long firstTime = 0;

    @Override
    public void onDragBottom(boolean rightToLeft) {
    }

    //点击两次退出
    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 (1500 ms
        // later) leaves, while one at 12500 would toast again and store 12500.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtil.makeText(this, "再按一次退出");
            firstTime = secondTime;
        } else {
            // Moves the task to the background, then finishes this screen.
            this.moveTaskToBack(false);
            this.finish();
        }
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onNeedsPermission() {
        // The restart lets the client locate again now that location access is held.
        if (mLocationClient != null) {
            mLocationClient.restart();
        }
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onShowRationale(PermissionRequest request) {
        // Goes straight on to the system dialog without showing an explanation first.
        request.proceed();
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onPermissionDenied() {
        // A denial only shows a toast; the screen stays open and the client keeps running.
        ToastUtil.makeText(this, "未获得定位和存储权限");
    }

    @OnNeverAskAgain({
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onNeverAskAgain() {
        ToastUtil.makeText(this, "未获得定位和存储权限，请在设置中开启");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the generated dispatcher never learns the result, so none of the
        // annotated callbacks would run.
        MainTabActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Unregisters the exact object registered in onCreate, then stops locating.
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        // A newer shell may already have replaced the static reference; it is cleared only when it
        // still points to this one.
        if (mainTabActivity == this) {
            mainTabActivity = null;
        }
    }

    /**
     * Empty callback, so subclasses override only onReceiveLocation; being public static, it can
     * be subclassed without an outer instance.
     */
    public static class JWYLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

        }
    }

    /**
     * Initialised with the other fields at construction, so it exists before onCreate registers
     * the listener that iterates it.
     */
    private List<JWYLocationListener> jwyLocationListeners = new ArrayList<>();
}
