/*
 * Edits one store-management field, chosen by the "title" intent extra, and hands the new value
 * back to the caller through setResult. initView picks one of three modes from the title. These
 * are a checkable category list loaded from the server, a pair of start and end time pickers, or a
 * text box with key filters for the ID-card and phone titles. On the modify button, onViewClicked
 * validates the current mode's input and returns it under "type"/"id" or "data". Every returned
 * result also carries "title", so the caller can tell which field changed. The checked state lives
 * in the adapter items, and the time labels are the source of the returned hours.
 */
package jwy.xin.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.adapter.TypeAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetproducttypelistBean;

import zuo.biao.library.util.ToastUtil;

public class ModifyStoreManagementInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layoutEditText)
    LinearLayout layoutEditText;
    @BindView(R.id.layoutTime)
    LinearLayout layoutTime;
    @BindView(R.id.rv_info)
    RecyclerView rv_info;
    @BindView(R.id.etEditTextInfo)
    EditText etEditTextInfo;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    /**
     * Backing list shared with the adapter; it is filled in place so the adapter shows the server
     * items after notifyDataSetChanged.
     */
    private List<GetproducttypelistBean.DataBean> list;
    /**
     * Comma-joined names and ids of the checked categories, rebuilt on each modify click in
     * category mode.
     */
    private String type="";
    private String id="";
    private TypeAdapter adapter;
    private TimePickerView pvStartTime, pvEndTime;
    private SimpleDateFormat formatter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_modify_store_management;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView() {
        tv_title.setText(getIntent().getStringExtra("title"));
        // The displayed title decides the mode, so callers must pass one of the exact title
        // strings; any other title falls into the text-edit default.
        switch (tv_title.getText().toString()){
            case "选择主营栏目":
                etEditTextInfo.clearFocus();
                rv_info.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                rv_info.setLayoutManager(layoutManager);
                adapter = new TypeAdapter(R.layout.item_type, list);
                rv_info.setAdapter(adapter);
                // Items start unchecked; the request marks those already named in the "content"
                // extra.
                getproducttypelist();
                break;
            case "接单时间":
                // The "time" extra is expected as start-end, e.g. "08:00:00-22:00:00" gives
                // "08:00:00" and "22:00:00"; either half may be the literal text "null", which
                // initTimePicker maps to midnight.
                String[] split = getIntent().getStringExtra("time").split("-");
                layoutTime.setVisibility(View.VISIBLE);
                tv_time1.setText(split[0]);
                tv_time2.setText(split[1]);
                initTimePicker(split[0],split[1]);
                // Created after the pickers are built, which works because the picker callbacks
                // only use it on a later user selection.
                formatter = new SimpleDateFormat("HH:mm:ss");
                break;
            default:
                if (tv_title.getText().toString().equals("负责人身份证")) {
                    // ID input allows digits plus X in either case, matching the 18-character
                    // check on submit.
                    String digists = "0123456789Xx";
                    etEditTextInfo.setKeyListener(DigitsKeyListener.getInstance(digists));
                }
                // Phone input allows digits only, matching the 11-character check on submit.
                if (tv_title.getText().toString().equals("手机号")) {
                    String digists = "0123456789";
                    etEditTextInfo.setKeyListener(DigitsKeyListener.getInstance(digists));
                }
                layoutEditText.setVisibility(View.VISIBLE);
                // The current value is prefilled and the cursor is placed at its end.
                etEditTextInfo.setText(getIntent().getStringExtra("content"));
                etEditTextInfo.setSelection(getIntent().getStringExtra("content").length());
                break;
        }
    }

    @OnClick({R.id.back, R.id.btn_modify, R.id.layoutTime1, R.id.layoutTime2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_modify:
                // Category mode collects every checked item in adapter order.
                if (tv_title.getText().toString().equals("选择主营栏目")){
                    if (adapter.getData().size() > 0) {
                        type = "";
                        id = "";
                        for (GetproducttypelistBean.DataBean datum : adapter.getData()) {
                            if (datum.isAPPChecked()) {
                                // Each pick appends a trailing comma, e.g. checked Food (id 3) and
                                // Drinks (id 7) give "Food,Drinks," and "3,7,"; the substring
                                // calls below drop the last comma.
                                type = type + datum.getName() + ",";
                                id = id + datum.getId() + ",";
                            }
                        }
                    }
                    // With nothing checked both strings are empty and substring(0, -1) would
                    // throw, so this check must come before the result is built.
                    if (type.isEmpty() && id.isEmpty()){
                        ToastUtil.makeText(this,"修改失败！至少选择1个主营栏目。");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("type",type.substring(0,type.length()-1));
                    data.putExtra("id",id.substring(0,id.length()-1));
                    data.putExtra("title",tv_title.getText().toString());
                    setResult(RESULT_OK,data);
                    finish();
                }else if (tv_title.getText().toString().equals("接单时间")){
                    Intent data = new Intent();
                    // Returns the labels as shown, joined by "-" in the same start-end form the
                    // "time" extra arrived in.
                    data.putExtra("data",tv_time1.getText().toString().trim()+"-"+tv_time2.getText().toString().trim());
                    data.putExtra("title",tv_title.getText().toString());
                    setResult(RESULT_OK,data);
                    finish();
                }else {
                    // Blank input is rejected first; the length checks below then apply only to
                    // the two filtered titles.
                    if (etEditTextInfo.getText().toString().trim().isEmpty()) {
                        ToastUtil.makeText(this, "请输入内容");
                        return;
                    }
                    if (tv_title.getText().toString().equals("负责人身份证") && etEditTextInfo.getText().toString().length() != 18) {
                        ToastUtil.makeText(this,"修改失败，请输入正确的身份证号码！");
                        return;
                    }
                    if (tv_title.getText().toString().equals("手机号") && etEditTextInfo.getText().toString().length() != 11) {
                        ToastUtil.makeText(this,"修改失败，请输入正确的手机号码！");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("data",etEditTextInfo.getText().toString().trim());
                    data.putExtra("title",tv_title.getText().toString());
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
            case R.id.layoutTime1:
                // The isShowing guard keeps repeated taps from reopening a picker that is already
                // up.
                if (!pvStartTime.isShowing()) {
                    pvStartTime.show();
                }
                break;
            case R.id.layoutTime2:
                if (!pvEndTime.isShowing()) {
                    pvEndTime.show();
                }
                break;
        }
    }

    /**
     * Builds both pickers, each opened at today's date with the given clock time.
     */
    private void initTimePicker(String time1, String time2) {
        // The literal text "null" is replaced by midnight so the parsing below gets three numeric
        // parts.
        if (TextUtils.equals(time1,"null")){
            time1="00:00:00";
        }
        if (TextUtils.equals(time2,"null")){
            time2="00:00:00";
        }
        String[] split = time1.split(":");
        Calendar startDate = Calendar.getInstance();
        // Keeps today's year, month and day and sets only hour, minute and second; e.g. "08:30:00"
        // splits into 8, 30 and 0.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE), Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        String[] split1 = time2.split(":");
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE), Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), Integer.parseInt(split1[2]));
        // 时间选择器
        pvStartTime = new TimePickerBuilder(ModifyStoreManagementInfoActivity.this, (date, v) -> {//选中事件回调
            // The picked time overwrites the start label, which is what the modify button returns;
            // the type array shows the hour, minute and second columns and hides year, month and
            // day.
            tv_time1.setText(formatter.format(date));
        }).setType(new boolean[]{false, false, false, true, true, true})
                .setDate(startDate)
                .setTitleText("请选择开始时间")
                .build();
        // The end picker mirrors the start one but writes the end label.
        pvEndTime = new TimePickerBuilder(ModifyStoreManagementInfoActivity.this, (date, v) -> {//选中事件回调
            tv_time2.setText(formatter.format(date));
        }).setType(new boolean[]{false, false, false, true, true, true})
                .setDate(endDate)
                .setTitleText("请选择结束时间")
                .build();
    }

    /*
    获取商家主营栏目分类
     */
    private void getproducttypelist() {
        // A caller may pass a "Types" value; without it (-1) the current user's identity type is
        // sent instead.
        int types = getIntent().getIntExtra("Types", -1);
        if (types == -1){
            types = AppCache.getCurrentUser().getIdentityType();
        }
        RequestClient.getInstance(this).getproducttypelist(types).subscribe(new Observer<GetproducttypelistBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetproducttypelistBean result) {
                // Only a successful non-empty reply replaces the list; otherwise it stays as it
                // was, which is empty on first load.
                if (result.getStatusCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                    list.clear();
                    // The "content" extra holds the current selection, either one name or
                    // comma-separated names.
                    if (getIntent().getStringExtra("content").contains(",")){
                        String[] split = getIntent().getStringExtra("content").split(",");
                        for (int i = 0; i < split.length; i++) {
                            for (int j = 0; j < result.getData().size(); j++) {
                                // For each saved name only the first item with that name is
                                // checked.
                                if (split[i].equals(result.getData().get(j).getName())){
                                    result.getData().get(j).setAPPChecked(true);
                                    break;
                                }
                            }
                        }
                    }else {
                        // A single name checks every item whose name equals it exactly.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).getName().equals(getIntent().getStringExtra("content"))){
                                result.getData().get(i).setAPPChecked(true);
                            }
                        }
                    }
                    list.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.makeText(ModifyStoreManagementInfoActivity.this, "请求异常：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
