/*
 * Form for publishing a new food coupon. The user fills in a name, face price, sale price,
 * quantity, start and end times, and two descriptions. Confirm checks the fields and sends them to
 * ShoppingRequest.addFoodCoupon. The time fields are filled through two chained dialogs: tapping
 * either time view records it in currentText and opens the date picker. The date picker's callback
 * stores the date in dateString and opens the time picker, whose callback writes the date and time
 * into the recorded view. On success a refresh message is posted on LiveDataBus and the screen
 * closes.
 */
package jwy.xin.activity.account;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.HashMap;

import jwy.xin.R;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

public class CouponReleaseActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_price)
    EditText mEditPrice;
    @BindView(R.id.edit_sale_price)
    EditText mEditSalePrice;
    @BindView(R.id.edit_num)
    EditText mEditNum;
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.edit_useDes)
    EditText mEditUseDes;
    @BindView(R.id.edit_des)
    EditText mEditDes;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * The date picker sets this date part and the time picker uses it. It holds the last picked
     * date and is always set before the time dialog can appear.
     */
    private String dateString;
    /**
     * This is the time view the next time pick writes into. The click handler sets it just before
     * the date dialog opens, so both pickers serve both fields.
     */
    private TextView currentText;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, CouponReleaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_release);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The calendar is read only once, so both dialogs open on the moment the screen was
        // created, not on when they are shown or on an earlier pick.
        Calendar calendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // DatePickerDialog months are zero-based, so month 0 becomes 1 and 11 becomes 12
            // before formatting. Opening the time picker here makes date and time one step, and
            // cancelling the time dialog leaves the view unchanged.
            dateString = year + "-" + StringUtil.getStringNum(month + 1) + "-" + StringUtil.getStringNum(dayOfMonth);
            mTimePickerDialog.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The text takes the form date, space, hour, colon, minute. The final true argument
        // selects a 24-hour picker.
        mTimePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            currentText.setText(dateString + " " + StringUtil.getStringNum(hourOfDay) + ":" + StringUtil.getStringNum(minute));
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_time_start).setOnClickListener((v) -> {
            currentText = mTvTimeStart;
            mDatePickerDialog.show();
        });
        findViewById(R.id.tv_time_end).setOnClickListener((v) -> {
            currentText = mTvTimeEnd;
            mDatePickerDialog.show();
        });
        findViewById(R.id.tv_push).setOnClickListener((v) -> {
            // Tapping tv_push opens the contact list screen and does not submit the form.
            ContractUsActivity.startSelf(getActivity());
        });
        findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            finish();
        });
        findViewById(R.id.tv_ok).setOnClickListener((v) -> {
            // Fields are checked in screen order, and the first empty one stops the submit with a
            // toast. Only isEmpty is tested, so a value of spaces passes, and no number or time
            // range is parsed here.
            if (mEditName.getText().toString().isEmpty()) {
                mEditName.requestFocus();
                ToastUtil.makeText(getActivity(), "名称不能为空");
                return;
            }
            if (mEditPrice.getText().toString().isEmpty()) {
                mEditPrice.requestFocus();
                ToastUtil.makeText(getActivity(), "面额不能为空");
                return;
            }
            if (mEditSalePrice.getText().toString().isEmpty()) {
                mEditSalePrice.requestFocus();
                ToastUtil.makeText(getActivity(), "售价不能为空");
                return;
            }
            if (mEditPrice.getText().toString().isEmpty()) {
                mEditPrice.requestFocus();
                ToastUtil.makeText(getActivity(), "面额不能为空");
                return;
            }
            if (mEditNum.getText().toString().isEmpty()) {
                mEditNum.requestFocus();
                ToastUtil.makeText(getActivity(), "发放总量不能为空");
                return;
            }
            // The time views get no focus request because they are filled only through the
            // pickers.
            if (mTvTimeStart.getText().toString().isEmpty()) {
                ToastUtil.makeText(getActivity(), "请选择开始时间");
                return;
            }
            if (mTvTimeEnd.getText().toString().isEmpty()) {
                ToastUtil.makeText(getActivity(), "请选择结束时间");
                return;
            }
            if (mEditUseDes.getText().toString().isEmpty()) {
                mEditUseDes.requestFocus();
                ToastUtil.makeText(getActivity(), "请输入简短描述");
                return;
            }
            if (mEditDes.getText().toString().isEmpty()) {
                mEditDes.requestFocus();
                ToastUtil.makeText(getActivity(), "请输入描述");
                return;
            }
            // Every value is sent as the raw text typed or picked, except IsPackage, which is
            // always the boolean false for a coupon published here.
            HashMap<String, Object> request = new HashMap<>();
            request.put("ProductName", mEditName.getText().toString());
            request.put("ProductIntegralPrice", mEditPrice.getText().toString());
            request.put("IssueCount", mEditNum.getText().toString());
            request.put("ProductSalePrice", mEditSalePrice.getText().toString());
            request.put("ProductobjectDetail", mEditDes.getText().toString());
            request.put("UseStartTime", mTvTimeStart.getText().toString());
            request.put("UseEndTime", mTvTimeEnd.getText().toString());
            request.put("IsPackage", false);
            request.put("ProductRemarks", mEditUseDes.getText().toString());
            ShoppingRequest.addFoodCoupon(request, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    ToastUtil.makeText(CouponReleaseActivity.this.getActivity(), "添加成功");
                    // Listeners on the "release_refresh" channel receive the string "CouPon"
                    // before the screen closes.
                    LiveDataBus.get().with("release_refresh", String.class).postValue("CouPon");
                    finish();
                }

                @Override
                public void onHttpError(int requestCode, int resultCode, Exception e) {
                    e.printStackTrace();
                    ToastUtil.makeText(CouponReleaseActivity.this.getActivity(), e.getMessage());
                }
            }));
        });
    }
}
