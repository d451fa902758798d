/*
 * Shows one month of either withdrawal records or bill entries in a paged list. The endpoint is
 * chosen by comparing the title passed in the starting intent. initView builds the list and the
 * month picker, then loads page 1 of the current month. Pull-to-refresh, load-more and a picked
 * month all call mycashout or mybill with the shared page counter and calendar. Code 0 replaces
 * the rows and ends the refresh, code 1 appends them and ends load-more, and every successful
 * response re-decides whether load-more stays on and whether the empty-state layout shows.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.WithdrawalRecordAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.MycashoutBean;

public class WithdrawalRecordActivity extends BaseActivity {

    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private WithdrawalRecordAdapter adapter;
    /**
     * Both request callbacks change this list in place and then call notifyDataSetChanged on the
     * adapter built over it.
     */
    private List<MycashoutBean.DataBean.ItemsBean> data;
    /**
     * Last requested page: refresh and a month change reset it to 1, load-more raises it, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    private TimePickerView pvTime;
    /**
     * Holds the year and month sent with every request; it starts at the current month and the
     * picker overwrites it.
     */
    private Calendar calendar;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; requests go straight through RequestClient.
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {

        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is switched on only after a response brings back a full page.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        // The title extra labels the screen, and the string comparisons below use it to pick the
        // endpoint, so the caller's exact text decides which list loads.
        tv_title.setText(getIntent().getStringExtra("title"));
        calendar = Calendar.getInstance();
        data = new ArrayList();
        // The adapter also gets the title, so rows can be drawn for whichever of the two lists is
        // shown.
        adapter = new WithdrawalRecordAdapter(R.layout.item_withdrawal_record, data, getIntent().getStringExtra("title"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WithdrawalRecordActivity.this);
        rvInfo.setLayoutManager(linearLayoutManager);
        rvInfo.setAdapter(adapter);
        tv_hint.setText("暂无" + tv_title.getText().toString());
        // Calendar.MONTH is zero-based, hence the +1: March is 2 in the calendar and is sent as 3.
        if (tv_title.getText().toString().equals("提现记录")){
            mycashout(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
        }else {
            mybill(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
        }

        // This label leaves the month unpadded, while the picker callback formats it with MM, so
        // month 3 reads 3 at start and 03 after a pick.
        tv_time.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");

        // The picker is built after calendar is set, so setDate opens it on the current month, and
        // it exists before tv_time can be tapped.
        initTimePicker();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // A refresh goes back to page 1 with code 0, so the response replaces the list instead
            // of adding to it.
            page = 1;
            if (tv_title.getText().toString().equals("提现记录")){
                mycashout(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            }else {
                mybill(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The counter is raised before the call; onError lowers it again if this page fails.
            page++;
            if (tv_title.getText().toString().equals("提现记录")){
                mycashout(page, 1,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            }else {
                mybill(page, 1,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            }
        });
    }

    /**
     * Loads one page of withdrawal records; code 0 means replace and end the refresh, 1 means
     * append and end load-more.
     */
    private void mycashout(int pageNum, int code,int year ,int month) {
        RequestClient.getInstance(this).mycashout(pageNum,year,month)
                .subscribe(new Observer<MycashoutBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(final MycashoutBean httpResult) {
                        // A response whose status code isn't 200 leaves the list, the total and
                        // the empty-state layout untouched.
                        if (httpResult.getStatusCode() == 200) {
                            tv_money.setText("提现 ￥"+httpResult.getTotalMoney());
                            if (code == 0) {
                                // If the response has no data block, the old rows are kept as they
                                // were.
                                if (httpResult.getData() != null){
                                    data.clear();
                                    data.addAll(httpResult.getData().getItems());
                                }
                                smartRefreshLayout.finishRefresh();
                            } else {
                                if (httpResult.getData() != null){
                                    data.addAll(httpResult.getData().getItems());
                                }
                                smartRefreshLayout.finishLoadmore();
                            }
                            // A page holding at least Constant.LIMIT items may have more behind
                            // it, so load-more is enabled; a shorter page or a missing item list
                            // turns it off.
                            if (httpResult.getData() != null && httpResult.getData().getItems() != null && httpResult.getData().getItems().size() >= Constant.LIMIT) {
                                smartRefreshLayout.setEnableLoadmore(true);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(false);
                            }
                            adapter.notifyDataSetChanged();
                            // The empty state depends on the whole merged list, so an empty
                            // appended page doesn't bring it back while earlier rows remain.
                            if (adapter.getData().size() > 0) {
                                layoutNo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (code == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            // Step back only if nothing reset the counter meanwhile: a failed page
                            // 3 while page is still 3 returns it to 2, but after a refresh set it
                            // to 1 it stays 1.
                            if (page == pageNum) page--;
                            smartRefreshLayout.finishLoadmore();
                        }
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.tv_time,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                // The check stops a second tap from showing the picker again while it is already
                // open.
                if (!pvTime.isShowing()){
                    //时间选择器
                    pvTime.show();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Same flow as mycashout, but against the bill endpoint; only the summary line differs,
     * showing the expense and income totals.
     */
    private void mybill(int pageNum, int code,int year ,int month) {
        RequestClient.getInstance(this).mybill(pageNum,year,month)
                .subscribe(new Observer<MycashoutBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(final MycashoutBean httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            tv_money.setText("支出 ￥"+httpResult.getOutTotal()+"    收入￥"+httpResult.getInTotal());
                            if (code == 0) {
                                if (httpResult.getData() != null){
                                    data.clear();
                                    data.addAll(httpResult.getData().getItems());
                                }
                                smartRefreshLayout.finishRefresh();
                            } else {
                                if (httpResult.getData() != null){
                                    data.addAll(httpResult.getData().getItems());
                                }
                                smartRefreshLayout.finishLoadmore();
                            }
                            if (httpResult.getData() != null && httpResult.getData().getItems() != null && httpResult.getData().getItems().size() >= Constant.LIMIT) {
                                smartRefreshLayout.setEnableLoadmore(true);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(false);
                            }
                            adapter.notifyDataSetChanged();
                            if (adapter.getData().size() > 0) {
                                layoutNo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (code == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            if (page == pageNum) page--;
                            smartRefreshLayout.finishLoadmore();
                        }
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("SimpleDateFormat")
    private void initTimePicker() {
        // The picker shows only year and month, so the chosen date supplies just those two fields.
        pvTime = new TimePickerBuilder(WithdrawalRecordActivity.this, (date, v) -> {//选中事件回调
            tv_time.setText(new SimpleDateFormat("yyyy年MM月").format(date));
            calendar.setTime(date);
            // A new month starts again from page 1 with code 0, so the previous month's rows are
            // replaced.
            page = 1;
            if (tv_title.getText().toString().equals("提现记录")){
                mycashout(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            }else {
                mybill(page, 0,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(calendar)
                .setTitleText("请选择查询的时间")
                .build();
    }
}
