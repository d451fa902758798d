/*
 * Shows one coupon package and lets the user return it with a written reason. initData fetches the
 * coupon named by the "ID" extra, stores the parsed CouponInfo in mCouponInfo and fills the labels
 * through loadData. The confirm button does nothing until that field is set. After that, it posts
 * the return for the "resId" extra and, on success, closes with RESULT_OK.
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

public class PackageQuitActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_sale)
    TextView mTvPriceSale;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.edit_quit_des)
    EditText mEditQuitDes;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Null until the detail request succeeds. loadData and the confirm handler both return early
     * while it is null, so a pending or failed fetch leaves the labels empty and the confirm
     * button without effect.
     */
    private CouponInfo mCouponInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_quit);
        // Binding must run before initView, initData and initEvent, because all three read the
        // @BindView fields.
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
        // Without an "ID" extra no request is sent, so mCouponInfo stays null and confirming has
        // no effect.
        if (id == -1) return;
        ShoppingRequest.getCouponInfo(id, new OnHttpResponseListenerImpl(false, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                mCouponInfo = JsonUtils.formJson(resultData, CouponInfo.class);
                // If formJson yields null, loadData returns without touching any view.
                loadData();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    private void loadData() {
        if (mCouponInfo == null) return;
        mTvName.setText(mCouponInfo.getCouponName());
        // All three price labels use the same StringUtil.getPrice call with 2 as its second
        // argument.
        mTvPrice.setText(StringUtil.getPrice(mCouponInfo.getPrice(), 2));
        mTvPriceSale.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 2));
        mTvPlay.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 2));
    }

    @Override
    public void initEvent() {
        mTvCancel.setOnClickListener(view -> finish());
        mTvOk.setOnClickListener(view -> {
            if (mCouponInfo == null) return;
            String des = mEditQuitDes.getText().toString();
            // The return is keyed by the "resId" extra, not by the "ID" used to load details. When
            // that extra is absent, the string "-1" is sent.
            AccountRequest.backCoupon(String.valueOf(getIntent().getIntExtra("resId", -1)), des, new OnHttpResponseListenerImpl(true, new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    ToastUtil.makeText(getActivity(), "退券成功");
                    // RESULT_OK tells the caller that the coupon was returned before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onHttpError(int requestCode, int resultCode, Exception e) {
                    e.printStackTrace();
                    ToastUtil.makeText(getActivity(), e.getMessage());
                }
            }));
        });
    }
}
