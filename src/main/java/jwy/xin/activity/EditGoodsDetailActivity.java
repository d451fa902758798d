/*
 * Lets the user edit a list of product image paths passed in under "images" as one ';'-separated
 * string. The paths are shown in a three-column grid, and tapping an item child removes that
 * image. New images come from a gallery screen, whose string list is appended directly, or from
 * Matisse, where each picked file is compressed with Luban, uploaded, and the returned path
 * appended. The fields numberLuBan and upSize are shared by every callback of one Matisse batch,
 * and together they decide when the progress dialog closes. Saving returns the list to the caller
 * as one ';'-terminated string under "data".
 */
package jwy.xin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.ReleaseGoodsAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.MyGlideEngine;
import jwy.xin.util.PathUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetimageuploadBean;
import jwy.xin.view.MyBottomDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.ToastUtil;

/**
 * 描述：编辑商品
 */
public class EditGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.rv_info)
    RecyclerView mRvInfo;
    /**
     * Equals the literal 1 passed to SelectImageActivity.actionStart, so the gallery's result is
     * handled in this branch by reading a string list under "data".
     */
    private static final int REQUEST_IMAGE_INFO = 1;
    private static final int REQUEST_IMAGE = 2;
    private ReleaseGoodsAdapter mAdapter;
    private ProgressDialog progressDialog;
    /**
     * Number of files in the current Matisse batch; numberLuBan is compared with it to recognise
     * the last finished image.
     */
    private int upSize;

    /**
     * @param images 商品图片，多个用＇;＇号隔开
     */
    public static void actionStart(Activity activity, String images, int request) {
        // The caller gets the edited string back in its onActivityResult under the given request
        // code, from the "data" extra set by btn_save.
        Intent starter = new Intent(activity, EditGoodsDetailActivity.class);
        starter.putExtra("images", images);
        activity.startActivityForResult(starter, request);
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
    protected int provideContentViewId() {
        return R.layout.activity_edit_goods_detail;
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后！正在上传图片中...");
        progressDialog.setCancelable(false);

        List<String> data;
        String images = getIntent().getStringExtra("images");
        // String.split drops trailing empty strings, so the ';'-terminated string this screen
        // returns, e.g. "a.jpg;b.jpg;", splits back into exactly [a.jpg, b.jpg]. The copy into a
        // new ArrayList is needed because Arrays.asList is fixed-size, and the adapter later adds
        // and removes items.
        if (!TextUtils.isEmpty(images)) {
            String[] split = images.split(";");
            data = new ArrayList<>(Arrays.asList(split));
        } else {
            data = new ArrayList<>();
        }
        mAdapter = new ReleaseGoodsAdapter(data,1);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mAdapter.remove(position);
        });
        mRvInfo.setLayoutManager(new GridLayoutManager(this, 3));
        mRvInfo.setAdapter(mAdapter);
    }

    @OnClick({R.id.back, R.id.btn_up_image, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_up_image:
                // Six images is the cap, and 6 - size limits how many either picker may return;
                // e.g. with 4 images shown, at most 2 can be picked.
                int size = mAdapter.getData().size();
                if (size == 6) {
                    ToastUtil.makeText(mActivity, "最多选择6张图片");
                    return;
                }
                MyBottomDialog dialog = new MyBottomDialog(this, () -> {
                    // 调取商品图库
                    SelectImageActivity.actionStart(mActivity, "商品图库", 6-size,1);
                }, () -> {
                    // 自己上传
                    Matisse.from(mActivity)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .theme(R.style.Matisse_Dracula)
                            .maxSelectable(6 - size)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MyGlideEngine())
                            .forResult(REQUEST_IMAGE);
                });
                dialog.show();
                break;
            case R.id.btn_save:
                // Each path is followed by ';', so ["a","b"] becomes "a;b;", and an empty list
                // yields an empty string.
                StringBuilder ProductImages = new StringBuilder();
                if (mAdapter.getData().size() > 0) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        ProductImages.append(mAdapter.getData().get(i));
                        ProductImages.append(";");
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", ProductImages.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no usable data, so results are only read on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_INFO:
                    ArrayList<String> dataList = data.getStringArrayListExtra("data");
                    if (dataList != null) {
                        mAdapter.getData().addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_IMAGE:
                    List<String> strings = Matisse.obtainPathResult(data);
                    // The counter is reset for each batch. It gets one increment per image, from
                    // whichever callback ends that image: compression failure, upload response or
                    // upload error. For example, 3 picked images close the dialog on the third
                    // increment.
                    numberLuBan = 0;
                    upSize = strings.size();
                    progressDialog.show();
                    for (String imagePath : strings) {
                        toLuban(new File(imagePath));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private int numberLuBan;

    private void imageupload(File file) {
        // The compressed file is sent as a multipart part named "Files" under its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Files", file.getName(), requestBody);
        RequestClient.getInstance(this)
                .imageupload(body)
                .subscribe(new Observer<HttpResult<GetimageuploadBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<GetimageuploadBean> result) {
                        // Only a 200 response adds the returned path, but other statuses still
                        // count toward the batch so the dialog can close.
                        if (result.getStatusCode() == 200) {
                            mAdapter.getData().add(result.getData().getFile0());
                            mAdapter.notifyDataSetChanged();
                        }

                        // 每张图片处理完都计数，全部完成后关闭进度框
                        numberLuBan++;
                        if (numberLuBan == upSize) {
                            // Only the server message of the last finished image is toasted, once
                            // per batch.
                            ToastUtil.makeText(mActivity, result.getMsg());
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        numberLuBan++;
                        if (numberLuBan == upSize) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        // This failure toast appears for every failed upload, not only the last
                        // one.
                        ToastUtil.makeText(mActivity, "图片上传失败：" + e.getMessage() + "，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void toLuban(File file) {//图片压缩
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(PathUtils.getExternalCacheDir(mActivity).getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("压缩成功:" + file.getName());
                        // The compressed copy is uploaded, not the picked original.
                        imageupload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A compression failure still counts as a finished image; without this
                        // increment the batch would never reach upSize and the dialog would stay
                        // open.
                        numberLuBan++;
                        if (numberLuBan == upSize) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        ToastUtil.makeText(mActivity, file.getName() + "图片压缩失败" + ",请重试！");
                    }
                }).launch();
    }
}
