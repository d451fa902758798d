/*
 * Shows a coupon looked up by the code string passed in, lets the operator redeem it, and can
 * print a receipt for it on a Bluetooth printer. initData sends the code to the server, stores the
 * parsed coupon in mCouponInfo and fills the views through loadData, which is also where the
 * redeem button gets its handler. Redeeming and printing both read the id from mCouponInfo. After
 * a successful redeem, and from the forward action, printing goes ahead only when the requested
 * permissions are all granted and AppCache holds a device.
 */
package jwy.xin.activity.food;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.food.bean.CouponInfo2;
import jwy.xin.blue.BlueToothActivity;
import jwy.xin.blue.dialog.TipDialogUtils;
import jwy.xin.blue.utils.PrinterUtils;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.FoodPrintInfo;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class CouponConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    @BindView(R.id.tv_use_des)
    TextView mTvUseDes;
    @BindView(R.id.tv_coupon_code)
    TextView mTvCouponCode;
    @BindView(R.id.tv_coupon_confirm)
    TextView mTvCouponConfirm;

    /**
     * Null until a lookup succeeds and parses.
     */
    private CouponInfo2 mCouponInfo;

    /**
     * The code travels as a string extra under the key "ID", which initData reads back.
     */
    public static void startSelf(Context context, String qrCode) {
        Intent intent = new Intent(context, CouponConfirmActivity.class);
        intent.putExtra("ID", qrCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_confirm);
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
        String qrCode = getIntent().getStringExtra("ID");
        ShoppingRequest.checkCoupon(qrCode, new OnHttpResponseListenerImpl(false, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // If parsing yields null, loadData returns early and the screen keeps its layout
                // defaults.
                mCouponInfo = JsonUtils.formJson(resultData, CouponInfo2.class);
                loadData();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                // A failed lookup only toasts the message, so the redeem button stays without a
                // handler.
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    private void loadData() {
        if (mCouponInfo == null) {
            return;
        }
        mTvShopName.setText(mCouponInfo.getStoreName());
        mTvCouponName.setText(mCouponInfo.getCouponName());
        mTvCouponNum.setText(StringUtil.getPrice(mCouponInfo.getPrice()) + "元券");
        mTvUseDes.setText(mCouponInfo.getUseDesc());
        // The redeem handler is attached only here, after the coupon has loaded, so revokeCoupon
        // is reached only once mCouponInfo is non-null.
        mTvCouponConfirm.setOnClickListener(v -> revokeCoupon());
    }

    private void revokeCoupon() {
        ShoppingRequest.revokeCoupon(mCouponInfo.getId(), new OnHttpResponseListenerImpl(false, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");  //设置标题
                builder.setMessage("核销成功");  //设置内容
                // Printing after a redeem is silent when a step is missing: if a permission is not
                // granted, the request is raised and nothing prints now, and with no recorded
                // printer nothing prints at all.
                builder.setNegativeButton("确认", (dialogInterface, i) -> {
                    if (requestBlueQuest()) {
                        if (AppCache.getBlueDevice() != null) {
                            getFoodPrint();
                        }
                    }
                });
                // The dialog has only the confirm button, so closing it any other way skips
                // printing.
                builder.create().show();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    /**
     * Request code sent with the permission request made by requestBlueQuest.
     */
    private final static int REQUEST_READ_STATE = 0X13;

    /**
     * 请求蓝牙权限
     */
    private boolean requestBlueQuest() {
        // Returns true only when all five permissions are already granted. Otherwise it asks for
        // all five at once and returns false straight away. The user's answer arrives later, so
        // the caller's action is not retried here and must be triggered again.
        int readPhone = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        int coarseLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int readStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((readPhone == PERMISSION_GRANTED) && (fineLocation == PERMISSION_GRANTED) && (readStorage == PERMISSION_GRANTED) && (writeStorage == PERMISSION_GRANTED) && coarseLocation == PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, REQUEST_READ_STATE);
        return false;
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // Checks run in order: permissions first, then a recorded printer, then printing. With no
        // printer, the dialog offers to open the Bluetooth screen instead of printing.
        if (!requestBlueQuest()) {
            ToastUtil.makeText(getActivity(), "请先同意授权");
            return;
        }
        if (AppCache.getBlueDevice() == null) {
            TipDialogUtils.retry(getActivity(), "提示", "还没有连接打印机", "去连接", v1 -> {
                BlueToothActivity.start(getActivity());
            });
        } else {
            getFoodPrint();
        }
    }

    private void getFoodPrint() {
        // Fetches the print data for the coupon's id. Only a status code of 200 sends the data to
        // the printer; any other status, or a transport error, shows a toast with the message.
        RequestClient.getInstance(this)
                .getCouponPrintInfo(mCouponInfo.getId())
                .subscribe(new Observer<HttpResult<FoodPrintInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HttpResult<FoodPrintInfo> orderPrintInfoHttpResult) {
                        if (orderPrintInfoHttpResult.getStatusCode() == 200) {
                            PrinterUtils.printFoodInfo(orderPrintInfoHttpResult.getData());
                        } else {
                            ToastUtil.makeText(getActivity(), "请求出错:" + orderPrintInfoHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtil.makeText(getActivity(), "请求出错" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
