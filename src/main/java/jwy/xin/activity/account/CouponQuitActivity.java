/*
 * Screen for returning a coupon. It loads the coupon's details using the int extra "ID" and shows
 * the coupon's name and prices. On confirm it sends the return request with the extra "resId" and
 * the reason the user typed. The loaded CouponInfo is the state the two steps share: loadData
 * fills the views from it, and the confirm handler sends nothing until it is set. A successful
 * return reports RESULT_OK and closes the screen.
 */
package jwy.xin.activity.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jwy.xin.R;
import jwy.xin.activity.food.bean.CouponInfo;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

public class CouponQuitActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.edit_quit_des)
    EditText mEditQuitDes;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_price_sale)
    TextView mTvPriceSale;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * This stays null until getCouponInfo succeeds, and it stays null if the "ID" extra is missing
     * or the request fails, which leaves the confirm button inert.
     */
    private CouponInfo mCouponInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_quit);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        int id = getIntent().getIntExtra("ID", -1);
        // -1 is the default for a missing extra, so in that case no request is made and the views
        // keep their layout text.
        if (id == -1) {
            return;
        }
        ShoppingRequest.getCouponInfo(id, new OnHttpResponseListenerImpl(false, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                mCouponInfo = JsonUtils.formJson(resultData, CouponInfo.class);
                // loadData is called after the field is assigned, and a reply that parses to null
                // leaves the views untouched because of loadData's own check.
                loadData();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, java.lang.Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(CouponQuitActivity.this.getActivity(), e.getMessage());
            }
        }));
    }

    private void loadData() {
        if (mCouponInfo == null) {
            return;
        }
        mTvName.setText(mCouponInfo.getCouponName());
        // The face price and the sale price are both formatted through StringUtil.getPrice with
        // the same argument, 2.
        mTvPrice.setText(StringUtil.getPrice(mCouponInfo.getPrice(), 2));
        mTvPriceSale.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 2));
        // tv_play shows the same sale price as tv_price_sale, not a separate value.
        mTvPlay.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 2));
    }


    @Override
    public void initEvent() {
        mTvCancel.setOnClickListener((v) -> {
            finish();
        });
        mTvOk.setOnClickListener((v) -> {
            if (mCouponInfo == null) {
                return;
            }
            String des = mEditQuitDes.getText().toString();
            // resId is read from the intent at click time and sent as a string, so a missing extra
            // becomes "-1". The description is sent exactly as typed, even when it is empty.
            AccountRequest.backCoupon(String.valueOf(getIntent().getIntExtra("resId", -1)), des, new OnHttpResponseListenerImpl(true, new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    ToastUtil.makeText(CouponQuitActivity.this.getActivity(), "退券成功");
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // coupon was returned. On error the screen stays open so the user can try
                    // again.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onHttpError(int requestCode, int resultCode, java.lang.Exception e) {
                    e.printStackTrace();
                    ToastUtil.makeText(CouponQuitActivity.this.getActivity(), e.getMessage());
                }
            }));

        });
    }

}
