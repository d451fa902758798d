/*
 * Shows the screen that follows a successful payment and offers two exits: viewing orders or going
 * back to shopping. onCreate sets the layout and then runs initView, initData and initEvent in
 * that order. refreshUI is reached from initData and again on every onResume. Both exits close
 * this screen.
 */
package jwy.xin.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jwy.xin.R;
import jwy.xin.activity.account.OrderActivity;

import zuo.biao.library.base.BaseActivity;

public class PaySucceedActivity extends BaseActivity {


    /**
     * Starts the screen with no extras, so it needs nothing passed in from the payment flow.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PaySucceedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succeed);

        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View view) {

    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        refreshUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    private void refreshUI() {
    }


    @Override
    public void initEvent() {
    }


    /**
     * Opens the order list with argument 0 and then finishes, so pressing back from the order list
     * does not return here.
     */
    public void onCheckOrderClick(View view) {
        OrderActivity.startSelf(this, 0);
        finish();
    }

    /**
     * Finishing alone returns to whatever screen lies below in the back stack.
     */
    public void onShoppingClick(View view) {
        finish();
    }
}
