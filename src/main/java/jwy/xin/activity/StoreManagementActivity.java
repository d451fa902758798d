/*
 * Loads the merchant's store record from storedata into a StoreInfo and fills the screen from it.
 * Tapping a text row opens ModifyStoreManagementInfoActivity; its result is applied to a copy of
 * the record, and the whole copy is sent to editstoreinfo. Picking a head or store picture
 * compresses each chosen file, uploads it, and saves a copy holding the returned file URL the same
 * way. store is replaced and the screen redrawn only when editstoreinfo answers 200, so a failed
 * save leaves the shown values unchanged. Each row does nothing until the first load has filled
 * store.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.File;
import jwy.xin.R;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LogUtils;
import jwy.xin.util.MyGlideEngine;
import jwy.xin.util.PathUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetimageuploadBean;
import jwy.xin.util.net.model.HttpBaseBean;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import zuo.biao.library.util.ToastUtil;

/**
 * 店铺管理: shows the merchant's store (storedata) and saves each field changed in
 * ModifyStoreManagementInfoActivity through editstoreinfo. The head and store pictures are picked
 * (Matisse), compressed (Luban), uploaded (imageupload) and saved the same way. The licence and ID
 * card pictures only open in WatchPicActivity / WatchIDCardPicActivity.
 */
public class StoreManagementActivity extends BaseActivity {

    /**
     * Request codes that tell the two kinds of result apart in onActivityResult.
     */
    private static final int REQUEST_MODIFY = 1;
    private static final int REQUEST_PICTURE = 2;

    /**
     * Null until storedata answers; each row handler checks it first.
     */
    private StoreInfo store;
    /**
     * The row whose picture the next pick replaces: layout_head (StoreHeadImg) or layout_store_img (StoreImg).
     */
    private int pictureRow;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_store_management;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Both picture rows share one handler; the clicked row's id decides later which picture is
        // replaced.
        findViewById(R.id.layout_head).setOnClickListener(this::pickPicture);
        findViewById(R.id.layout_store_img).setOnClickListener(this::pickPicture);
        findViewById(R.id.layout_name).setOnClickListener(v -> modify("店铺名称", store.storeName));
        findViewById(R.id.layout_category).setOnClickListener(v -> modify("选择主营栏目", store.categoryName));
        // The time row passes null content, so modify sends "" and the current range travels under
        // "time" instead.
        findViewById(R.id.layout_time).setOnClickListener(v -> modify("接单时间", null));
        findViewById(R.id.layout_tel).setOnClickListener(v -> modify("手机号", store.storeTel));
        findViewById(R.id.layout_address).setOnClickListener(v -> modify("店铺地址", store.address));
        findViewById(R.id.layout_infos).setOnClickListener(v -> modify("店铺简介", store.infos));
        findViewById(R.id.layout_card_id).setOnClickListener(v -> modify("负责人身份证", store.cardId));
        findViewById(R.id.layout_license).setOnClickListener(v -> {
            if (store != null) WatchPicActivity.actionStart(this, "营业执照", store.license);
        });
        findViewById(R.id.layout_id_card_pic).setOnClickListener(v -> {
            if (store != null) WatchIDCardPicActivity.actionStart(this, "身份证照片", store.idCardImg, store.idCardImg1);
        });
    }

    @Override
    public void initData() {
        // On success the reply is parsed into store and shown; on error only the message is shown
        // as a toast.
        ShoppingRequest.getStoreData(new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                store = JsonUtils.formJson(resultData, StoreInfo.class);
                show();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(mActivity, e.getMessage());
            }
        }));
    }

    private void show() {
        // An answer that arrives after the screen is closed has no screen to fill.
        if (isDestroyed()) return;
        ((TextView) findViewById(R.id.tv_store_name)).setText(store.storeName);
        ((TextView) findViewById(R.id.tv_category)).setText(store.categoryName);
        ((TextView) findViewById(R.id.tv_time)).setText(store.stratTime + "-" + store.endTime);
        ((TextView) findViewById(R.id.tv_tel)).setText(store.storeTel);
        ((TextView) findViewById(R.id.tv_address)).setText(store.address);
        ((TextView) findViewById(R.id.tv_infos)).setText(store.infos);
        ((TextView) findViewById(R.id.tv_card_id)).setText(store.cardId);
        // Glide.with(this) ties both image loads to this activity's lifecycle.
        Glide.with(this).load(store.storeHeadImg).into((ImageView) findViewById(R.id.image_head));
        Glide.with(this).load(store.storeImg).into((ImageView) findViewById(R.id.image_store));
    }

    private void pickPicture(View row) {
        if (store == null) return;
        // Stored here because the upload answer arrives later and needs to know which field to
        // set.
        pictureRow = row.getId();
        // Any image type can be picked; the choice comes back through onActivityResult under
        // REQUEST_PICTURE.
        Matisse.from(this).choose(MimeType.ofImage()).imageEngine(new MyGlideEngine()).forResult(REQUEST_PICTURE);
    }

    private void modify(String title, String content) {
        if (store == null) return;
        Intent intent = new Intent(this, ModifyStoreManagementInfoActivity.class);
        intent.putExtra("title", title);
        // null becomes "", so the editor always receives a string.
        intent.putExtra("content", content == null ? "" : content);
        // For example, stratTime "09:00" and endTime "21:00" are sent as "09:00-21:00".
        intent.putExtra("time", store.stratTime + "-" + store.endTime);
        intent.putExtra("Types", store.type);
        startActivityForResult(intent, REQUEST_MODIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            // Each chosen path is compressed and uploaded on its own, so picking several images
            // leads to one save per image.
            for (String path : Matisse.obtainPathResult(data)) toLuban(new File(path));
            return;
        }
        // Cancelled or empty results change nothing.
        if (requestCode != REQUEST_MODIFY || resultCode != RESULT_OK || data == null) return;
        // A deep copy made by a JSON round trip, so store itself stays as it was until the server
        // accepts the change.
        StoreInfo edit = JsonUtils.formJson(JsonUtils.toJson(store), StoreInfo.class);
        String value = data.getStringExtra("data");
        // The cases match the titles sent by modify; an unknown title changes no field, but the
        // copy is still saved.
        switch (data.getStringExtra("title")) {
            case "店铺名称": edit.storeName = value; break;
            case "选择主营栏目":
                // The category comes back under the "type" and "id" extras, not under "data".
                edit.categoryName = data.getStringExtra("type");
                edit.categoryIds = data.getStringExtra("id");
                break;
            case "接单时间":
                // "09:00-21:00" splits into "09:00" and "21:00", so the value must contain a dash.
                String[] split = value.split("-");
                edit.stratTime = split[0];
                edit.endTime = split[1];
                break;
            case "手机号": edit.storeTel = value; break;
            case "店铺地址": edit.address = value; break;
            case "店铺简介": edit.infos = value; break;
            case "负责人身份证": edit.cardId = value; break;
        }
        save(edit);
    }

    private void toLuban(File file) {
        // ignoreBy(100) tells Luban to leave files under 100 KB uncompressed; the output goes to
        // the app's external cache directory.
        Luban.with(this).load(file).ignoreBy(100).setTargetDir(PathUtils.getExternalCacheDir(this).getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressed) {
                        // Passes the compressed file straight on to the upload.
                        imageupload(compressed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.makeText(mActivity, file.getName() + "图片压缩失败,请重试！");
                    }
                }).launch();
    }

    private void imageupload(File file) {
        // The file is sent as the "Files" part of a multipart request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Files", file.getName(), requestBody);
        RequestClient.getInstance(this).imageupload(body).subscribe(new Observer<HttpResult<GetimageuploadBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<GetimageuploadBean> result) {
                // A non-200 status shows the server message and saves nothing.
                if (result.getStatusCode() != 200) {
                    ToastUtil.makeText(mActivity, result.getMsg());
                    return;
                }
                StoreInfo edit = JsonUtils.formJson(JsonUtils.toJson(store), StoreInfo.class);
                // Any row other than layout_head sets storeImg; pictureRow is read when the upload
                // answers, not when the picture was picked.
                if (pictureRow == R.id.layout_head) edit.storeHeadImg = result.getData().getFile0();
                else edit.storeImg = result.getData().getFile0();
                save(edit);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.makeText(mActivity, "图片上传失败：" + e.getMessage() + "，请重试！");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void save(StoreInfo edit) {
        // Every field of the copy is sent, so unchanged fields are written back with their current
        // values.
        RequestClient.getInstance(this).editstoreinfo(edit.id, edit.storeName, edit.categoryIds, edit.categoryName, edit.storeImg,
                edit.license, edit.cardId, edit.infos, edit.address, edit.stratTime, edit.endTime, edit.storeTel, edit.storeHeadImg)
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        // The server message is shown whether or not the save worked.
                        ToastUtil.makeText(mActivity, httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            // Only at this point does the edited copy become the shown record.
                            store = edit;
                            show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Save failures are only logged; nothing is shown to the user.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The store as storedata returns it; the same fields go back through editstoreinfo.
     */
    static class StoreInfo {
        /**
         * The store id, sent as the first editstoreinfo argument.
         */
        int id;
        /**
         * Handed to the editor as the "Types" extra.
         */
        int type;
        String storeName;
        String categoryIds;
        String categoryName;
        String storeImg;
        String storeHeadImg;
        String license;
        String cardId;
        /**
         * The two ID card pictures that WatchIDCardPicActivity shows together.
         */
        String idCardImg;
        String idCardImg1;
        String infos;
        String address;
        /**
         * Start and end of 接单时间, joined with a dash for display and for the editor.
         */
        String stratTime;
        String endTime;
        String storeTel;
    }
}
