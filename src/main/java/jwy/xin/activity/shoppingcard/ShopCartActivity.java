/*
 * Shows the shopping cart by hosting MyShopCartFragment in the R.id.fragment container, after a
 * login check at startSelf. initData adds the fragment only when the container is empty and an
 * instance could be created.
 */
package jwy.xin.activity.shoppingcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.fragment.MyShopCartFragment;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LoginUtil;

public class ShopCartActivity extends BaseActivity {

    public static void startSelf(Context mActivity) {
        // When isLogin returns false, no activity is started.
        if (!LoginUtil.isLogin(mActivity, true)) {
            return;
        }
        mActivity.startActivity(new Intent(mActivity, ShopCartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate cart.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) != null) {
            return;
        }
        MyShopCartFragment instance = MyShopCartFragment.createInstance(mActivity);
        // If createInstance returns null, the container is left empty and no transaction is made.
        if (instance == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, instance).commit();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    private void refreshUI() {
    }
}
