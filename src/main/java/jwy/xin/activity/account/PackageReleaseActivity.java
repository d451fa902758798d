/*
 * Form for publishing a food coupon package: name, face value, sale price, issue count, validity
 * window, promo image, two descriptions and a list of package items. Once storage permission is
 * granted, an image is picked with Matisse, compressed by Luban and uploaded. The returned URL is
 * kept in imagePath and previewed in mImageSelect. Items come back from AddFoodActivity under
 * request code 102 and are appended to mFoodReleaseAdapter. On confirm, the fields are checked in
 * order, gathered into a map and sent through ShoppingRequest.addFoodCoupon, and a
 * "release_refresh" event is then posted.
 */
package jwy.xin.activity.account;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jwy.xin.R;
import jwy.xin.activity.account.adapter.FoodReleaseAdapter;
import jwy.xin.activity.account.model.TyFoodPackageDetail;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.LogUtils;
import jwy.xin.util.MyGlideEngine;
import jwy.xin.util.PathUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetimageuploadBean;
import jwy.xin.view.TileListView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

public class PackageReleaseActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.image_select)
    ImageView mImageSelect;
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
    @BindView(R.id.tv_add_food)
    TextView mTvAddFood;
    @BindView(R.id.recyclerView)
    TileListView mRecyclerView;
    @BindView(R.id.edit_useDes)
    EditText mEditUseDes;
    @BindView(R.id.edit_des)
    EditText mEditDes;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.layout_select)
    FrameLayout mLayoutSelect;

    /**
     * Shown from image pick until a compression or upload callback dismisses it. It is not
     * cancelable, so the form stays covered while imagePath is being set.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the URL returned by the upload endpoint, not a local path. It is null until an upload
     * succeeds and is reset to null on an upload error, and confirm refuses to submit while it is
     * null.
     */
    private String imagePath;

    /**
     * Request code for the Matisse picker. It is kept apart from 102, which onActivityResult uses
     * for items returned by the add-food screen.
     */
    private static final int REQUEST_IMAGE = 2;
    private FoodReleaseAdapter mFoodReleaseAdapter;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * The label that the time dialog writes into. The start or end click handler sets it just
     * before opening the date dialog, which lets both labels share one pair of dialogs.
     */
    private TextView currentText;
    /**
     * Holds the date part between the date dialog and the time dialog; only the time callback
     * writes a label.
     */
    private String dateString;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PackageReleaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_release);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后！正在上传图片中...");
        progressDialog.setCancelable(false);
        Calendar calendar = Calendar.getInstance();
        // Choosing a date does not finish the pick: the date is stored and the time dialog opens
        // next. DatePickerDialog reports months from zero, so a month value of 0 is written as 1.
        mDatePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            dateString = year + "-" + StringUtil.getStringNum(month + 1) + "-" + StringUtil.getStringNum(dayOfMonth);
            mTimePickerDialog.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Joins dateString and the chosen hour and minute as "date hour:minute" in 24-hour mode.
        // Both dialogs start at the time taken from one Calendar when the screen was created.
        mTimePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> currentText.setText(dateString + " " + StringUtil.getStringNum(hourOfDay) + ":" + StringUtil.getStringNum(minute)), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        mFoodReleaseAdapter = new FoodReleaseAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mFoodReleaseAdapter);
        // A child-view click on a row removes that item from the list that confirm later sends as
        // "pageDetail".
        mFoodReleaseAdapter.setOnItemChildClickListener((adapter, view, position) -> mFoodReleaseAdapter.remove(position));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_time_start).setOnClickListener(view -> {
            currentText = mTvTimeStart;
            mDatePickerDialog.show();
        });
        findViewById(R.id.tv_time_end).setOnClickListener(view -> {
            currentText = mTvTimeEnd;
            mDatePickerDialog.show();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        findViewById(R.id.tv_push).setOnClickListener(view -> ContractUsActivity.startSelf(getActivity()));
        // Opens the item editor with request code 102; its result is handled in onActivityResult.
        findViewById(R.id.tv_add_food).setOnClickListener(view -> AddFoodActivity.startSelf(getActivity(), 102));
        // RxPermissions emits a single boolean for both permissions together, and the picker opens
        // only when it is true.
        mLayoutSelect.setOnClickListener(view -> new RxPermissions(Objects.requireNonNull(this))
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Matisse.from(getActivity())
                                .choose(MimeType.ofImage())
                                .countable(true)//true:选中后显示数字;false:选中后显示对号
                                .theme(R.style.Matisse_Dracula)//黑色主题
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new MyGlideEngine())//加载方式
                                .forResult(REQUEST_IMAGE);//请求码
                    } else {
                        ToastUtil.makeText(this, "上传图片失败，请先允许权限");
                    }
                }));
        findViewById(R.id.tv_ok).setOnClickListener(view -> {
            // Checks run top to bottom and stop at the first empty field. EditTexts also get
            // focus; the image, item list and time labels get only a toast.
            if (mEditName.getText().toString().isEmpty()) {
                mEditName.requestFocus();
                ToastUtil.makeText(getActivity(), "名称不能为空");
                return;
            } else if (mEditPrice.getText().toString().isEmpty()) {
                mEditPrice.requestFocus();
                ToastUtil.makeText(getActivity(), "面额不能为空");
                return;
            } else if (imagePath == null) {
                ToastUtil.makeText(getActivity(), "请选择宣传图");
                return;
            } else if (mFoodReleaseAdapter.getData().isEmpty()) {
                ToastUtil.makeText(getActivity(), "清添加套餐内容");
                return;
            } else if (mEditSalePrice.getText().toString().isEmpty()) {
                mEditSalePrice.requestFocus();
                ToastUtil.makeText(getActivity(), "售价不能为空");
                return;
            } else if (mEditPrice.getText().toString().isEmpty()) {
                mEditPrice.requestFocus();
                ToastUtil.makeText(getActivity(), "面额不能为空");
                return;
            } else if (mEditNum.getText().toString().isEmpty()) {
                mEditNum.requestFocus();
                ToastUtil.makeText(getActivity(), "发放总量不能为空");
                return;
            } else if (mTvTimeStart.getText().toString().isEmpty()) {
                ToastUtil.makeText(getActivity(), "请选择开始时间");
                return;
            } else if (mTvTimeEnd.getText().toString().isEmpty()) {
                ToastUtil.makeText(getActivity(), "请选择结束时间");
                return;
            } else if (mEditUseDes.getText().toString().isEmpty()) {
                mEditUseDes.requestFocus();
                ToastUtil.makeText(getActivity(), "请输入简短描述");
                return;
            } else if (mEditDes.getText().toString().isEmpty()) {
                mEditDes.requestFocus();
                ToastUtil.makeText(getActivity(), "请输入描述");
                return;
            }

            // Values are sent as the raw typed text, with no numeric parsing. The items go as the
            // adapter's TyFoodPackageDetail objects, and IsPackage is always true.
            HashMap<String, Object> request = new HashMap<>();
            request.put("ProductName", mEditName.getText().toString());
            request.put("ProductIntegralPrice", mEditPrice.getText().toString());
            request.put("IssueCount", mEditNum.getText().toString());
            request.put("ProductSalePrice", mEditSalePrice.getText().toString());
            request.put("ProductobjectDetail", mEditDes.getText().toString());
            request.put("UseStartTime", mTvTimeStart.getText().toString());
            request.put("UseEndTime", mTvTimeEnd.getText().toString());
            request.put("ProductPicture", imagePath);
            request.put("IsPackage", true);
            request.put("ProductRemarks", mEditUseDes.getText().toString());
            request.put("pageDetail", mFoodReleaseAdapter.getData());
            ShoppingRequest.addFoodCoupon(request, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                @Override
                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                    ToastUtil.makeText(getActivity(), "添加成功");
                    // Posts "Package" on the "release_refresh" channel so that screens observing
                    // it can reload before this one closes.
                    LiveDataBus.get().with("release_refresh", String.class).postValue("Package");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor returns without RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                List<String> strings1 = Matisse.obtainPathResult(data);
                // Each selected file is compressed and uploaded separately. The first callback to
                // finish dismisses the dialog, and imagePath ends up holding the URL from
                // whichever upload succeeds last.
                progressDialog.show();
                for (String s : strings1) {
                    toLuban(new File(s));
                }
            } else if (requestCode == 102) {
                // The editor returns its values as strings. num goes through Integer.parseInt, so
                // it must be an integer string; for example, "3" gives a food count of 3.
                String name = data.getStringExtra("name");
                String num = data.getStringExtra("num");
                String price = data.getStringExtra("price");
                TyFoodPackageDetail tyFoodPackageDetail = new TyFoodPackageDetail();
                tyFoodPackageDetail.setFoodName(name);
                tyFoodPackageDetail.setFoodCount(Integer.parseInt(num));
                tyFoodPackageDetail.setFoodPrice(price);
                mFoodReleaseAdapter.addData(tyFoodPackageDetail);
            }
        }
    }

    private void toLuban(File file) {
        // ignoreBy(100) leaves files below Luban's 100 KB threshold uncompressed. Compressed
        // output is written to the external cache directory.
        Luban.with(this).load(file)
                .ignoreBy(100)
                .setTargetDir(PathUtils.getExternalCacheDir(getActivity()).getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("压缩成功:" + file.getName());
                        // The upload starts only after compression succeeds, and it uses the
                        // compressed file rather than the picked one.
                        imageupload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Here `file` is the toLuban parameter, so the toast names the originally
                        // picked image.
                        ToastUtil.makeText(getActivity(), file.getName() + "图片压缩失败,请重试！");
                    }

                }).launch();
    }

    private void imageupload(File file) {
        // The image is sent as a multipart part named "Files"; the reply carries the stored URL in
        // getFile0.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Files", file.getName(), requestBody);
        RequestClient.getInstance(this).imageupload(body).subscribe(new Observer<HttpResult<GetimageuploadBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<GetimageuploadBean> result) {
                // Success is judged from the status code in the body. A code of 200 stores and
                // previews the URL; any other code keeps the previous imagePath and only shows a
                // toast.
                if (result.getStatusCode() == 200) {
                    imagePath = result.getData().getFile0();
                    Glide.with(getActivity()).load(imagePath).into(mImageSelect);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                } else {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    ToastUtil.makeText(getActivity(), "图片上传失败，请重试！");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A transport error clears imagePath, so a previously uploaded image no longer
                // counts and confirm asks for an image again.
                imagePath = null;
                ToastUtil.makeText(getActivity(), "图片上传失败：" + e.getMessage() + "，请重试！");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
