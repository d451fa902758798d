/*
 * Lets a store upload one MP4 video and then publish it with a title. Tapping the image opens a
 * system picker; onActivityResult resolves the chosen content Uri to a file path, rejects files
 * over the 50 MB limit or without a .mp4 name, and toUploadvideo sends the file as multipart field
 * "file" behind a non-cancelable progress dialog. The server returns the stored video's address,
 * kept in url, and a thumbnail of the picked video replaces the add icon. addvideo later sends url
 * with the title and the cached merchant's store id, closing the screen on status 200; the add
 * button requires both url and a title first.
 */
package jwy.xin.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.FileSizeUtil;
import jwy.xin.util.LogUtils;
import jwy.xin.util.PathUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.NewHttpBaseBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zuo.biao.library.util.ToastUtil;

public class AddVoidActivity extends BaseActivity {

    /**
     * Request code that routes the picker's result back into onActivityResult.
     */
    private static final int REQUEST_VIDEO_CODE = 1;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.et_info)
    EditText et_info;
    /**
     * Most recently picked video, assigned before the size and type checks run.
     */
    private File file;
    private ProgressDialog progressDialog;
    /**
     * Server address of the uploaded video; empty until an upload response carries data, and
     * add_btn refuses to publish while it is empty.
     */
    private String url = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The user cannot dismiss the dialog, so it stays until the upload's success or error
        // handler closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后！正在上传视频中...");
        progressDialog.setCancelable(false);
        // Add icon shown until a thumbnail of an uploaded video is loaded.
        image.setBackgroundResource(R.drawable.icon_add);

    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .init();
    }

    @OnClick({R.id.back, R.id.image, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image:
                Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                videoIntent.setType("video/*");
                startActivityForResult(videoIntent, REQUEST_VIDEO_CODE);
                break;
            case R.id.add_btn:
                // Checks run in order: a video must be uploaded first, then a title entered; e.g.
                // a title with no upload still gets the choose-a-video prompt.
                if (url.isEmpty()) {
                    ToastUtil.makeText(this, "上传视频失败，请先选择视频文件");
                } else {
                    if (et_info.getText().toString().isEmpty()) {
                        ToastUtil.makeText(this, "上传视频失败，请先填写视频标题");
                    } else {
                        addvideo();
                    }
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_void;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VIDEO_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // The query only confirms the Uri resolves to at least one row; the file path
                // itself comes from PathUtils.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            this.file = new File(PathUtils.getPath(this, uri));
                            LogUtils.d("视频路径：" + file.getPath());
                            // A size above 50 from FileSizeUtil in mode 3 is rejected with the 50
                            // MB message; the cursor is closed before each early return because
                            // the trailing close is skipped.
                            if (FileSizeUtil.getFileOrFilesSize(file.getPath(), 3) > 50) {
                                ToastUtil.makeText(this, "上传失败，视频大于50MB！");
                                cursor.close();
                                return;
                            }
                            // Only the name suffix is checked, and endsWith is case-sensitive, so
                            // a name ending in .MP4 is refused.
                            if (!file.getName().endsWith(".mp4")) {
                                ToastUtil.makeText(this, "上传失败，视频格式暂只支持MP4！");
                                cursor.close();
                                return;
                            }
                            // Upload starts right after picking; publishing with a title is a
                            // separate step.
                            toUploadvideo(file, uri);
                        } catch (Exception e) {
                            LogUtils.d("读取文件异常：" + e.getMessage());
                            ToastUtil.makeText(this, "上传失败，读取文件异常！");
                            e.printStackTrace();
                        }
                    }
                    // Closed on the normal path; the early returns above close it themselves.
                    cursor.close();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void toUploadvideo(File f, Uri uri) {
        // The dialog is shown only if not already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The whole file becomes the request body, sent under form field "file" with the picked
        // file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", f.getName(), requestBody);
        RequestClient.getInstance(this)
                .uploadvideo(body)
                .subscribe(new Observer<NewHttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewHttpBaseBean result) {
                        // When data is null, url keeps its previous value while the dialog and
                        // success toast below still run.
                        if (result.getData() != null) {
                            url = result.getData();
                            // Thumbnail options skip the memory cache and scale the frame to 80 by
                            // 80; Glide keeps the last diskCacheStrategy set, RESOURCE.
                            RequestOptions myRequestOptions = new RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .override(80, 80);
                            // The thumbnail is decoded from the local Uri, not from the returned
                            // server address.
                            Glide.with(AddVoidActivity.this)
                                    .load(uri)
                                    .apply(myRequestOptions)
                                    .into(image);
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.makeText(AddVoidActivity.this, "视频上传成功！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closing the dialog on error too is required, since the user cannot
                        // dismiss it and it would otherwise block the screen.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.makeText(AddVoidActivity.this, "视频上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void addvideo() {
        // The first argument is always 1; AppCache.getMerchantInfo must return non-null here, or
        // getStoreId throws before any request is made.
        RequestClient.getInstance(this)
                .addvideo(1, AppCache.getMerchantInfo().getStoreId(), et_info.getText().toString(), url)
                .subscribe(new Observer<NewHttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewHttpBaseBean result) {
                        // Only status 200 closes the screen; the server message is toasted either
                        // way.
                        if (result.getStatusCode() == 200) {
                            finish();
                        }
                        ToastUtil.makeText(AddVoidActivity.this, result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures toast the exception message and leave the form open, so
                        // publishing can be tried again with the same url.
                        ToastUtil.makeText(AddVoidActivity.this, "请求异常：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
