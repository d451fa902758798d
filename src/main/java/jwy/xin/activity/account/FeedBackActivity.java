/*
 * Feedback screen. onConfirmClick reads the text of et_feed_back, refuses to send when it is
 * empty, and otherwise passes the text to AccountRequest.sendFeedBack. The reply, read as a JSON
 * object, decides whether a message is shown and whether the screen closes.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;

import jwy.xin.R;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class FeedBackActivity extends BaseActivity {

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {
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

    public void onConfirmClick(View view) {
        // TextUtils.isEmpty is true only for null or zero length, so a text of only spaces still
        // gets sent.
        if (TextUtils.isEmpty(getTextContent(R.id.et_feed_back))) {
            showShortToast("请您输入宝贵意见和反馈");
            return;
        }
        AccountRequest.sendFeedBack(getTextContent(R.id.et_feed_back), 0, (requestCode, resultJson, e) -> {
            // A failed request is ignored. Otherwise the response is read as a JSON object. Its "msg"
            // is always toasted, and the screen closes only when "statusCode" is 200.
            if (e != null) {
                return;
            }
            JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
            // Gson returns null for a null or empty body, and in that case nothing is shown and
            // the screen stays open.
            if (jsonObject == null) {
                return;
            }
            ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
            if (jsonObject.get("statusCode").getAsInt() == 200) {
                finish();
            }
        });
    }
}
