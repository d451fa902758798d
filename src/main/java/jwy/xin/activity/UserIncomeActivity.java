/*
 * Shows a paged list of income records for one chosen year and month, loaded from the server with
 * the stored login token. initView loads page 1 of the current month. Pull-to-refresh, loading
 * more and picking a month in the time picker all go through toDelincome, which takes a page and a
 * type flag: 0 replaces the list and 1 appends to it. The calendar field holds the selected month
 * for all three paths. The page field is a shared counter that is rolled back when a load-more
 * fails.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.UserIncomeAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.SharedPreferencesUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.DelincomeBean;

/**
 * 我的收益页面
 */
public class UserIncomeActivity extends BaseActivity {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.tv_number)
    TextView tv_number;

    private DecimalFormat df;
    private int page = 1;
    private UserIncomeAdapter adapter;
    List<DelincomeBean.ItemsBean> data;
    private TimePickerView pvTime;
    private Calendar calendar;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }



    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void initView() {
        df = new DecimalFormat("#0.00");
        // Refresh is on, but load-more stays off until toDelincome receives a full page.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        // The adapter holds this same list instance, so toDelincome fills it in place and calls
        // notifyDataSetChanged. Assigning a new list to data would leave the adapter showing the
        // old one.
        data = new ArrayList<>();
        adapter = new UserIncomeAdapter(R.layout.item_income_info, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);


        calendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based. March reads as 2 and is shown as 3月, with no zero padding.
        tv_time.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");

        // pvTime is only built on the next line, so tapping tv_time depends on initView having
        // finished.
        toDelincome(page,0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
        initTimePicker();

    }

    @Override
    public void initListener() {


        // A refresh restarts at page 1 and uses type 0, so the list is replaced rather than
        // extended.
        smartRefreshLayout.setOnRefreshListener((refreshlayout) -> {
                    page = 1;
                    toDelincome(page,0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);

                }
        );

        smartRefreshLayout.setOnLoadmoreListener((refreshlayout) -> {
                    // The page is increased before the request. toDelincome lowers it again if the
                    // load fails.
                    page++;
                    toDelincome(page,1,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                }
        );

    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_income;
    }

    @OnClick({R.id.back,R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_time:
                // This check keeps a second tap from opening the picker while it is already open.
                if (!pvTime.isShowing()) {
                    pvTime.show();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With type 0 the list is replaced and the refresh spinner is stopped; any other type appends
     * and stops the load-more spinner. With no token, the matching spinner is stopped so it does
     * not keep running, and no request is sent.
     */
    private void toDelincome(int page, int type, int year, int month) {
        String token = (String) SharedPreferencesUtils.getParam(this, "Token", "");
        if (token == null || token.isEmpty()) {
            if (type == 0) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadmore();
            }
        }
        if (token == null) {
            return;
        }
        if (token.isEmpty()) {
            return;
        }
        RequestClient.getInstance(this).toDelincome(page, year, month).subscribe(new Observer<HttpResult<DelincomeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(HttpResult<DelincomeBean> httpResult) {
                if (httpResult.getStatusCode() == 200) {


                    // A 200 reply without data or items still clears the list on refresh, so the
                    // empty-state view appears instead of the old rows.
                    boolean hasItems = httpResult.getData() != null && httpResult.getData().getItems() != null;
                    if (type == 0) {
                        data.clear();
                        if (hasItems) {
                            data.addAll(httpResult.getData().getItems());
                        }
                        smartRefreshLayout.finishRefresh();
                    }else {
                        if (hasItems) {
                            data.addAll(httpResult.getData().getItems());
                        }
                        smartRefreshLayout.finishLoadmore();
                    }
                    // Load-more is enabled only when this page returned at least Constant.LIMIT
                    // items. A shorter page is taken as the last one.
                    if (httpResult.getData() != null && httpResult.getData().getItems() != null && httpResult.getData().getItems().size() >= Constant.LIMIT) {
                        smartRefreshLayout.setEnableLoadmore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }

                    adapter.notifyDataSetChanged();

                    // The empty-state view is based on the total row count, including rows
                    // appended from earlier pages.
                    if (adapter.getData().size() > 0) {
                        layoutNo.setVisibility(View.GONE);
                    } else {
                        layoutNo.setVisibility(View.VISIBLE);
                    }


                } else if (type == 0) {
                    // A non-200 reply on refresh only stops the spinner and leaves the current
                    // rows unchanged.
                    smartRefreshLayout.finishRefresh();
                } else {
                    // The page is rolled back so the next load-more asks for the same page again.
                    // For example, if page 3 fails, page returns to 2, and the next pull requests
                    // 3 again.
                    UserIncomeActivity.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are handled the same way as non-200 replies: refresh just stops, and
                // load-more rolls the page back.
                if (type == 0){
                    smartRefreshLayout.finishRefresh();
                }else {
                    UserIncomeActivity.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //时间选择器
    @SuppressLint("SimpleDateFormat")
    private void initTimePicker() {

        // The picker offers only year and month and opens on the calendar's current value. A
        // choice updates calendar, resets page to 1 and reloads with type 0. Its label pattern
        // pads the month, so March shows as 03月, unlike the 3月 set in initView.
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            tv_time.setText(new SimpleDateFormat("yyyy年MM月").format(date));
            calendar.setTime(date);
            page=1;
            toDelincome(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setDate(calendar)
                .setTitleText("请选择查询的时间")
                .build();
    }
}
