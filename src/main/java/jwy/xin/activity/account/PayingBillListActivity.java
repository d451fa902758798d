/*
 * Shows one month's bills as a paged list under a header that holds the month label and the
 * spending and income totals. The shared state is the selected year and 1-to-12 month plus
 * payingBillList, the rows held so far. Pull-to-refresh and onResume empty that list, load-more
 * keeps it, and request then derives the page number from how many rows are held. Tapping the
 * header opens a date picker, and choosing a month resets the list and totals before asking again.
 * onCreate must bind the views and build the header before anything writes to tv_time or tv_total.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jwy.xin.R;
import jwy.xin.activity.account.adapter.PayingBillListAdapter;
import jwy.xin.activity.account.model.PayingBillListRes;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;
import jwy.xin.view.date.CustomDatePicker;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class PayingBillListActivity extends BaseActivity {


    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, PayingBillListActivity.class));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private CustomDatePicker customDatePicker;

    private PayingBillListAdapter payingBillListAdapter;

    private PayingBillListRes.PayingBillList payingBillList;

    /**
     * Placeholder only; initView replaces it with the current year before any request is made.
     */
    private int year = 2020;

    /**
     * Holds the month as 1 to 12, unlike Calendar's zero-based months.
     */
    private int month = 0;

    /**
     * Formatted current time, used as the date picker's upper bound.
     */
    private String now;

    private TextView tv_time;

    private TextView tv_total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paying_bill_list);
        // Binding must come before initView, which uses recyclerView and smartRefreshLayout.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        showDatePicker();
    }

    @Override
    public void initView() {

        View headView = createHeadView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payingBillListAdapter = new PayingBillListAdapter(new ArrayList<>());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(payingBillListAdapter);
        // The header's text views receive the month label and totals for the whole screen.
        payingBillListAdapter.addHeaderView(headView);


        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;

        // For March 2021 this shows "2021年3月".
        tv_time.setText(String.format("%d年%d月", year, month));


        // A refresh empties the held rows so the next request asks for page 1, while load-more
        // keeps them and asks for the following page.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> refreshUI());
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> request());


    }

    private View createHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_paying_bill_head, null);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_total = headView.findViewById(R.id.tv_total);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);

        headView.setOnClickListener(v -> {
            // The stored 1-to-12 month is converted back to zero-based. The day keeps the current
            // value, capped at the chosen month's length, and the time keeps the current value.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The day is set to 1 before the month changes so that the month length is read for
            // the chosen month. If today is the 31st and February is chosen, a day of 31 would
            // roll the date into March, and getActualMaximum would then report March's 31 days.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            calendar.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            customDatePicker.show(sdf.format(calendar.getTime()));
        });

        return headView;
    }


    @Override
    public void initData() {
        refreshUI();
    }

    private void showDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        Log.e("showDatePicker", now);
        // The callback receives text in the same "yyyy-MM-dd HH:mm" form, so "2021-03-15 10:20"
        // yields year 2021 and month 3 from the substrings.
        customDatePicker = new CustomDatePicker(this, time -> {

            // Emptying the list makes request ask for page 1 of the newly chosen month.
            payingBillList = PayingBillListRes.getEmpty();

            year = Integer.parseInt(time.substring(0, 4));

            month = Integer.parseInt(time.substring(5, 7));

            tv_time.setText(String.format("%d年%d月", year, month));

            DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");

            // Both totals show "0" under this pattern until the server answers.
            tv_total.setText(String.format("支出%s 收入%s",decimalFormat.format(0L),decimalFormat.format(0L)));

            request();

        }, "2018-01-01 00:00", now);
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    private void refreshUI() {
        // With no rows held, the page is computed as 0 / itemsPerPage + 1, which is page 1.
        payingBillList = PayingBillListRes.getEmpty();
        request();
    }

    private void request() {
        // The answer fills the list it was asked for (onCreate and onResume both ask), and the next
        // page follows the rows already held.
        PayingBillListRes.PayingBillList list = payingBillList;
        // Copies of the month asked for, compared with the live fields when the answer arrives.
        final int reqYear = year;
        final int reqMonth = month;
        // With 20 rows held and 10 per page, this asks for page 20 / 10 + 1 = 3. The trailing 0L
        // is passed to the server as is.
        AccountRequest.mybill(list.getItems().size() / (int) list.getItemsPerPage() + 1, list.getItemsPerPage(), year, month, 0L, (requestCode, resultJson, e) -> {
            // Both indicators are stopped before the staleness check, so the spinner ends even
            // when the answer is then ignored.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
            // An answer for a month that is no longer selected is ignored.
            if (reqYear != year || reqMonth != month) {
                return;
            }
            // A body made only of digits is treated as a failure rather than JSON.
            if (TextUtils.isDigitsOnly(resultJson)) {
                ToastUtil.makeText(PayingBillListActivity.this.getApplicationContext(), "系统故障");
                return;
            }
            PayingBillListRes res = JWYApplication.getGson().fromJson(resultJson, PayingBillListRes.class);


            // Any other status code leaves the list and totals unchanged.
            if (res.getStatusCode() == 200) {
                // Later pages add rows to the list the request was made for, while page 0 replaces
                // the held list with the server's page object.
                if (res.getData().getCurrentPage() > 0) {
                    list.getItems().addAll(res.getData().getItems());
                } else {
                    payingBillList = res.getData();
                }

                // The totals are shown exactly as the server sends them, without the DecimalFormat
                // used when resetting.
                tv_total.setText(String.format("支出%s 收入%s",res.getOutTotal(),res.getInTotal()));
                payingBillListAdapter.setNewData(payingBillList.getItems());
            }
        });
    }

}
