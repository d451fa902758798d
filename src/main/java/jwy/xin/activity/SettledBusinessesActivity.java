package jwy.xin.activity;

import android.os.Bundle;
import android.view.View;

import jwy.xin.R;
import jwy.xin.activity.merchant.ApplyMerchantActivity;

import zuo.biao.library.base.BaseActivity;

/**
 * 商家入驻. The Mine tab opens it when checkapply finds no application under review or passed; its
 * button leads on to the merchant application form.
 */
public class SettledBusinessesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled_businesses);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    public void onApplyClick(View view) {
        ApplyMerchantActivity.startSelf(this);
        finish();
    }
}
