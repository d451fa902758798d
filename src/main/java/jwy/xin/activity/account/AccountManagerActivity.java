/*
 * Account settings screen that shows the logged-in user's phone, nickname, signature and avatar,
 * and lets the user change the avatar, nickname and signature. initData reads the user from
 * DataManager and closes the screen when there is none. Nickname and signature edits go through
 * EditTextInfoActivity and come back in onActivityResult, which submits them with
 * AccountRequest.modifyUserInfo. An avatar change first passes the permission dispatcher, then the
 * picture selector, then an image upload, and the returned URL goes out in another modifyUserInfo
 * call. The user type from the intent, 1 by default, goes with every modifyUserInfo call.
 */
package jwy.xin.activity.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import de.hdodenhof.circleimageview.CircleImageView;

import jwy.xin.R;
import jwy.xin.application.JWYApplication;
import jwy.xin.manager.DataManager;
import jwy.xin.model.User;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.HttpRequest;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.EditTextInfoActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * 账户设置
 */

@RuntimePermissions
public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.profile_image)
    CircleImageView profileImage;


    private boolean isAllowPermissions=false;

    public static Intent createIntent(Context context) {
        // The one-argument form fixes the user type at 1.
        return createIntent(context,1);
    }

    public static Intent createIntent(Context context,int userType) {
        return new Intent(context, AccountManagerActivity.class).putExtra("userType",userType);
    }

    private static final int REQUEST_TO_BOTTOM_MENU = 1;
    /**
     * Request codes must differ from each other and from SELECT_SHOP_IMAGE_CODE so
     * onActivityResult can tell which screen answered.
     */
    private static final int REQUEST_TO_EDIT_TEXT_INFO = 2;


    User user;
    /**
     * Set from the upload response and passed straight to doModifyUserProfileImage.
     */
    private String profileImageUrl;
    private int mUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_manager);
        // Binding right after setContentView fills profileImage before any picture result can
        // reach onActivityResult.
        ButterKnife.bind(this);
        // This value is sent as the first argument of every modifyUserInfo call made here.
        mUserType=getIntent().getIntExtra("userType",1);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
    }




    @Override
    public void initData() {
        user= DataManager.getInstance().getCurrentUser();
        // With no current user there is nothing to show or edit, so the screen closes.
        if(null!=user){
            setText(R.id.tv_mobile,user.getMemberTel());
            setText(R.id.tv_nick,user.getName());
            setText(R.id.tv_des,user.getSignInfo());

            // Glide loads the avatar from the stored head image address into the round image view.
            Glide.with(context).load(user.getHeadImg()).into((ImageView) findView(R.id.profile_image));

        }else{
            finish();
        }
    }


    @Override
    public void initEvent() {

    }





    /**
     * Submits a new avatar URL with type code "1"; the nickname and signature edits use "2" and
     * "3".
     */
    private void doModifyUserProfileImage(String profileImageUrl){

        showProgressDialog("提交中");
        AccountRequest.modifyUserInfo(mUserType,"1", profileImageUrl, (requestCode, resultJson, e) -> {
                // The progress dialog is dismissed first, so it closes on every outcome, including
                // failures.
                dismissProgressDialog();
                // A transport error ends here with a generic failure toast and no parsing.
                if(e!=null){
                    e.printStackTrace();
                    Toast.makeText(AccountManagerActivity.this,"后台系统故障",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!TextUtils.isEmpty(resultJson)){
                    try {


                        // Bad JSON or a missing statusCode or msg field throws and lands in the
                        // catch below, which shows a generic failure toast.
                        JsonObject jsonObject= JWYApplication.getGson().fromJson(resultJson,JsonObject.class);

                        jsonObject.get("statusCode").getAsInt();

                        // The server's own msg text is shown as the result of the change.
                        Toast.makeText(AccountManagerActivity.this,jsonObject.get("msg").getAsString(),Toast.LENGTH_SHORT).show();



                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(AccountManagerActivity.this,"系统故障",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(AccountManagerActivity.this,"系统故障",Toast.LENGTH_SHORT).show();
                }
        });
    }





    /*****************点击事件**********************************************************************************/

    /**修改头像*/
    public void onModifyPhotoClick(View v) {
        // Starts the permission check; the picture selector is opened once the permissions are granted.
        AccountManagerActivityPermissionsDispatcher.oNeedPermissionWithPermissionCheck(this);
    }

    /**修改昵称*/
    public void onModifyNickClick(View v) {
        // Opens the text editor with the nickname label and an empty starting value;
        // onActivityResult maps that label back to type "2".
        toActivity(EditTextInfoActivity.createIntent(context, "昵称"
                , StringUtil.getTrimedString("")), REQUEST_TO_EDIT_TEXT_INFO);
    }

    /**修改简介*/
    public void onModifyMottoClick(View v) {
        // Same as the nickname edit, but with the signature label, which maps to type "3".
        toActivity(EditTextInfoActivity.createIntent(context, "简介"
                , StringUtil.getTrimedString("")), REQUEST_TO_EDIT_TEXT_INFO);
    }

    /*****************选择图片**********************************************************************************/

    // 选择图片
    private static final int SELECT_SHOP_IMAGE_CODE = 2000;
    private String picPath;


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen returns nothing here, so no request is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_BOTTOM_MENU:
                    break;

                case REQUEST_TO_EDIT_TEXT_INFO:// 处理编辑资料的回调

                    String type="";
                    // The label returned as RESULT_KEY picks the type code; any other label leaves
                    // type empty, and nothing is submitted.
                    switch (data.getStringExtra("RESULT_KEY")){
                        case "昵称":
                            type="2";
                            break;
                        case "简介":
                            type="3";
                            break;
                    }

                    if(!TextUtils.isEmpty(type)){
                        showProgressDialog("提交中");
                        // The lambda needs an effectively final value, and type is reassigned
                        // above, so a final copy is taken.
                        final String finalType = type;
                        AccountRequest.modifyUserInfo(mUserType,type, data.getStringExtra("RESULT_VALUE"), (requestCode1, resultJson, e) -> {
                                dismissProgressDialog();
                                if(e!=null){
                                    e.printStackTrace();
                                    Toast.makeText(AccountManagerActivity.this,"后台系统故障",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if(!TextUtils.isEmpty(resultJson)){
                                    Log.e("modifyUserInfo",resultJson);
                                    try {

                                        JsonObject jsonObject= JWYApplication.getGson().fromJson(resultJson,JsonObject.class);
                                        // The label on screen is updated with the submitted text
                                        // only on status 200; the server's msg is shown in either
                                        // case.
                                        if(jsonObject.get("statusCode").getAsInt()==200){
                                            switch (finalType){
                                                case "2":
                                                    setText(R.id.tv_nick, data.getStringExtra("RESULT_VALUE"));
                                                    break;
                                                case "3":
                                                    setText(R.id.tv_des, data.getStringExtra("RESULT_VALUE"));
                                                    break;
                                            }
                                        }


                                        Toast.makeText(AccountManagerActivity.this,jsonObject.get("msg").getAsString(),Toast.LENGTH_SHORT).show();


                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        Toast.makeText(AccountManagerActivity.this,"系统故障",Toast.LENGTH_SHORT).show();
                                    }

                                }else{
                                    Toast.makeText(AccountManagerActivity.this,"系统故障",Toast.LENGTH_SHORT).show();
                                }
                        });
                    }





                    break;
                case SELECT_SHOP_IMAGE_CODE:// 处理照片，相机之类的回调

                    if (data != null) {

                        // The selector returns its result in the picture_result extra.
                        PictureBean pictureBean = data.getParcelableExtra("picture_result");

                        // A cropped picture is decoded from its file path, an uncropped one is
                        // shown by URI; the preview appears before the upload has finished.
                        if (pictureBean.isCut()) {
                            profileImage.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                        } else {
                            profileImage.setImageURI(pictureBean.getUri());
                        }

                        // Uploads the same source the preview used, the file path when cropped or
                        // else the URI string, under the application's upload field name.
                        HttpManager.getInstance().upload(HttpRequest.URL_BASE+"/api/app/imageupload"
                                , pictureBean.isCut()?pictureBean.getPath():pictureBean.getUri().toString()
                                , JWYApplication.getInstance().getUploadImageName()
                                , (requestCode1, resultJson, e) -> {
                                    // upload failed: no response to parse
                                    if (e != null || TextUtils.isEmpty(resultJson)) {
                                        Toast.makeText(AccountManagerActivity.this,"系统故障",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                    JsonObject jsonObject= JWYApplication.getGson().fromJson(resultJson,JsonObject.class);
                                    if(jsonObject.get("statusCode").getAsInt()==200){
                                        // The uploaded image's address is read from data.file0 and
                                        // goes out in a second request that saves it to the
                                        // profile.
                                        profileImageUrl=jsonObject.get("data").getAsJsonObject().get("file0").getAsString();
                                        doModifyUserProfileImage(profileImageUrl);
                                    }else{
                                        ToastUtil.makeText(getActivity(), jsonObject.get("msg")
                                                .getAsString());
                                    }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        Toast.makeText(AccountManagerActivity.this,"系统故障",Toast.LENGTH_SHORT).show();
                                    }
                                    // The raw response is logged after success or a parse failure,
                                    // but not after the early return above.
                                    Log.e("BaseActivity", resultJson);
                                });

                    }
                    break;


            }
        }
    }







    /**
     * Runs only once all three permissions are held, either at once or after a grant through the
     * dispatcher.
     */
    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void oNeedPermission() {

        isAllowPermissions=true;

        // Request code SELECT_SHOP_IMAGE_CODE sends the selector's result to the matching case in
        // onActivityResult.
        PictureSelector
                .create(this, SELECT_SHOP_IMAGE_CODE)
                .selectPicture(true, 800, 800, 1, 1);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding lets the dispatcher open the picker on a grant or route a refusal to the
        // denied or never-ask handlers.
        AccountManagerActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);

    }


    @OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
      void onShowRationale(final PermissionRequest request) {

        // Positive calls proceed, which asks the system again; negative calls cancel, which ends
        // in onPermissionDenied.
        AlertDialog rationaleDialog = new AlertDialog(getActivity(), "温馨提示", "为了上传图片或拍摄照片,我们需要申请文件读写权限和照相权限,否则无法正常使用头像上传功能",
                true, 0 , new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (isPositive) {
                    request.proceed();

                } else {
                    request.cancel();
                }
            }
        });
        rationaleDialog.show();

    }

    @OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
      void onPermissionDenied() {
        showShortToast("您未许可权限，请许可之后再使用");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
      void onNeverAskAgain() {
        // Gives the same message as a plain denial; the picker is not opened.
        showShortToast("您未许可权限，请许可之后再使用");
    }


}
