/*
 * Lets the user pick up to a caller-given number of image names from a server list, filtered by an
 * image type, and hands them back to the caller. actionStart passes a title and a maximum.
 * initView builds a three-column grid and calls getImgType, which loads the type names, selects
 * the first type and then calls getImageList. getImageList pages through results with the shared
 * page cursor and typeValue; the cursor " " asks for the first page, whose response replaces the
 * list. Pull-to-refresh and the type picker reset the cursor, and the confirm button returns the
 * selection as the "data" extra with RESULT_OK.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.SelectImageAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetImageListBean;
import jwy.xin.util.net.model.GetImgTypeBean;

import zuo.biao.library.util.ToastUtil;

public class SelectImageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.layoutType)
    RelativeLayout layoutType;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private SelectImageAdapter mSelectImageAdapter;
    private int maxNum;

    /**
     * Starts the screen for a result; the caller gets the chosen names as the "data" string list
     * in onActivityResult under the same requestCode.
     */
    public static void actionStart(Activity activity, String title, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("maxNum", maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; both network calls go straight through RequestClient.
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_image;
    }

    @Override
    public void initView() {
        mSelectImageAdapter = new SelectImageAdapter(R.layout.item_select_image_info, new ArrayList<>());

        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

// 设置item不会乱跑
        linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvInfo.setLayoutManager(linearLayoutManager);
        rvInfo.setAdapter(mSelectImageAdapter);

        tv_title.setText(getIntent().getStringExtra("title"));
        // Falls back to a maximum of 1 when the caller passed no "maxNum" extra.
        maxNum = getIntent().getIntExtra("maxNum", 1);
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until getImageList receives a full page and turns it on.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);

        // Starts the load chain: the image list is only requested once the types have arrived and
        // typeValue is set.
        getImgType();
        mSelectImageAdapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initListener() {
        // Tapping toggles an image. For example, with maxNum 3 and three already selected, tapping
        // a fourth unselected image shows the limit toast and changes nothing. Tapping a selected
        // one removes it, and the button then reads "完成(2/3)".
        mSelectImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            String str = mSelectImageAdapter.getItem(position);
            if (mSelectImageAdapter.getSelectImages().contains(str)) {//已存在，删除
                mSelectImageAdapter.getSelectImages().remove(str);
            } else {//不存在，添加
                if (mSelectImageAdapter.getSelectImages().size() >= maxNum) {
                    ToastUtil.makeText(this, MessageFormat.format("最多只能选{0}张", maxNum));
                    return;
                }
                mSelectImageAdapter.getSelectImages().add(str);
            }
            adapter.notifyItemChanged(position);
            btn_confirm.setText(MessageFormat.format("完成({0}/{1})", mSelectImageAdapter.getSelectImages().size(), maxNum));
        });

        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Resetting the cursor makes the next response replace the grid instead of appending
            // to it.
            page = " ";
            getImageList();
        });
        // Load-more reuses the cursor that the previous response stored in page.
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> getImageList());

    }

    @OnClick({R.id.back, R.id.btn_confirm, R.id.layoutType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // The selection may be empty if the user confirms without picking anything.
                intent.putStringArrayListExtra("data", mSelectImageAdapter.getSelectImages());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.layoutType:
                // Switching types is disabled when the screen was opened with the title "商品详情".
                if (getIntent().getStringExtra("title").equals("商品详情")) {
                    return;
                }
                showTypeDialog();
                break;
        }
    }

    /**
     * Holds the type names in server order, index-aligned with typeData, so the picker's chosen
     * index can be mapped back to a type.
     */
    private List<String> typeList = new ArrayList<>();
    private List<GetImgTypeBean.DataBean> typeData;


    private void getImgType() {
        RequestClient.getInstance(this).imgtype().subscribe(new Observer<GetImgTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(GetImgTypeBean httpResult) {
                // Only a 200 status with a non-empty list changes anything. Otherwise, and on
                // error, no image list is requested and the grid stays empty.
                if (httpResult.getStatusCode() == 200 && httpResult.getData() != null && !httpResult.getData().isEmpty()) {

                    typeList.clear();

                    for (int i = 0; i < httpResult.getData().size(); i++) {
                        typeList.add(httpResult.getData().get(i).getName());
                    }
                    tv_type.setText(httpResult.getData().get(0).getName());
                    // The first type returned becomes the default filter.
                    typeValue = httpResult.getData().get(0).getTypeValue();
                    typeData = httpResult.getData();
                    getImageList();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showTypeDialog() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(
                SelectImageActivity.this,
                (options1, option2, options3, v) -> {
                    // typeValue is recovered by matching the shown name against typeData. If two
                    // types share a name, the first match wins.
                    tv_type.setText(typeList.get(options1));
                    if (typeData != null) {
                        for (int i = 0; i < typeData.size(); i++) {
                            if (typeData.get(i).getName().equals(tv_type.getText().toString())) {
                                typeValue = typeData.get(i).getTypeValue();
                                break;
                            }
                        }
                    }
                    // A new type starts again from the first page.
                    page = " ";
                    getImageList();
                }
        )
                .build();
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    // " " marks a request for the first page
    private String page = " ";

    /**
     * Stays null until getImgType succeeds; it is sent as the type filter in every list request.
     */
    private String typeValue;

    private void getImageList() {
        RequestClient.getInstance(this).imglist(page, typeValue).subscribe(new Observer<GetImageListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(GetImageListBean httpResult) {

                if (httpResult.getCode() == 200) {
                    // A " " cursor means this was a first-page request, so the old items are
                    // dropped and the refresh spinner is stopped. Any other cursor ends a
                    // load-more.
                    if (TextUtils.equals(" ", page)) {
                        mSelectImageAdapter.getData().clear();
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }

                    // The server-supplied page becomes the cursor for the next load-more.
                    page = httpResult.getPage();

                    if (httpResult.getList() != null) {
                        for (int i = 0; i < httpResult.getList().size(); i++) {
                            mSelectImageAdapter.getData().add(httpResult.getList().get(i).getName());
                        }
                        // A page shorter than Constant.LIMIT is treated as the last one. For
                        // example, 12 items when LIMIT is larger disables load-more, while a full
                        // page enables it.
                        if (httpResult.getList().size() < Constant.LIMIT) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                    mSelectImageAdapter.notifyDataSetChanged();
                    // Shows the empty-state layout when no items are loaded after this response.
                    if (mSelectImageAdapter.getData().size() > 0) {
                        layoutNo.setVisibility(View.GONE);
                    } else {
                        layoutNo.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The cursor is left unchanged on failure, so only the matching spinner is
                // stopped, and a retry requests the same page again.
                if (TextUtils.equals(" ", page)) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
