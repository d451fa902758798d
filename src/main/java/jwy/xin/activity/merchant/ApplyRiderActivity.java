/*
 * Runs the rider application form: the applicant types name, phone and ID number, picks an area,
 * then a community and a market, and supplies two ID-card photos. The community and market come
 * from ApplySelectCommunityActivity (request 204) and ApplySelectMarketActivity (request 205); the
 * photos come from PictureSelector (requests 201 and 202). onActivityResult routes each result by
 * request code. Photos are uploaded as soon as they are picked, and only the URLs the server
 * returns are kept. The choices must go in order: area, then community, then market. A changed
 * area clears the community and market, and onApplyClick sends the form only after preCheckInput
 * passes.
 */
package jwy.xin.activity.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.wildma.pictureselector.FileUtils;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import jwy.xin.R;
import jwy.xin.activity.merchant.model.SelectCommunityList;
import jwy.xin.activity.merchant.model.SelectMarketList;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.HttpRequest;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.ToastUtil;

public class ApplyRiderActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_community_name)
    TextView tv_community_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_idno)
    EditText et_idno;
    @BindView(R.id.idcard_image1)
    ImageView idcard_image1;
    @BindView(R.id.idcard_image2)
    ImageView idcard_image2;
    @BindView(R.id.tv_market_name)
    TextView tv_market_name;
    /**
     * These three start as the picker's preset selection and are overwritten by each confirmed
     * pick; trimmed, they also make the pipe-joined area key sent to the community screen.
     */
    private String mProvince = "广东省";//省份
    private String mCity = "深圳市";//地级市
    private String mCounty = "南山区";//区县
    /**
     * Holds the fourth element of the city picker's result array.
     */
    private String mCode;
    /**
     * Filled only by a successful upload (statusCode 200, data.file0); while either is empty,
     * preCheckInput blocks submission even if a preview image is shown.
     */
    private String idCard1ImageUrl;
    private String idCard2ImageUrl;
    /**
     * Beans returned by the two selection screens: the community id drives the market query, and
     * the market id and name go into applyRider; both are reset to null when the area changes.
     */
    SelectCommunityList.DataBean community;
    SelectMarketList.DataBean market;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, ApplyRiderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_rider);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initEvent() {

    }

    /**
     * Returns true when something is missing, so callers abort on true. Checks run in form order
     * and only the first gap is toasted; most messages reuse the view's hint. Only emptiness is
     * tested, not format.
     */
    private boolean preCheckInput() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.makeText(this, "请输入姓名");
            return true;
        }
        if (TextUtils.isEmpty(tv_area.getText().toString())) {
            ToastUtil.makeText(this,tv_area.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(tv_community_name.getText().toString())) {
            ToastUtil.makeText(this,tv_community_name.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(tv_market_name.getText().toString())) {
            ToastUtil.makeText(this,tv_market_name.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.makeText(this,et_phone.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(et_idno.getText().toString())) {
            ToastUtil.makeText(this,et_idno.getHint().toString());
            return true;
        }
        // Tested on the uploaded URLs, not the previews, so a photo whose upload failed or is
        // still running counts as missing.
        if (TextUtils.isEmpty(idCard1ImageUrl) || TextUtils.isEmpty(idCard2ImageUrl)) {
            ToastUtil.makeText(this, "请拍摄身份证照片");
            return true;
        }
        return false;
    }

    public void onSelectIdCard1Click(View view) {
        // Request code 201 sends the result to the first ID-card branch; the 1580x1000 crop equals
        // the 158:100 ratio (1580/1000 = 1.58).
        PictureSelector
                .create(this, 201)
                .selectPicture(true, 1580, 1000, 158, 100);//参数1 true裁剪，false不裁剪，参数2 裁剪宽，参数3 裁剪高，参数4 比例x,参数5 比例y
    }
    public void onSelectIdCard2Click(View view) {
        // Same crop as the first photo, but request code 202 routes the result to idcard_image2
        // and idCard2ImageUrl.
        PictureSelector
                .create(this, 202)
                .selectPicture(true, 1580, 1000, 158, 100);//参数1 true裁剪，false不裁剪，参数2 裁剪宽，参数3 裁剪高，参数4 比例x,参数5 比例y
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo branches test only data != null, not resultCode; the 204 and 205 branches test
        // RESULT_OK instead.
        if (requestCode == 201) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // A cropped picture is a file path and is decoded from disk; an uncropped one is
                // shown by URI. The same choice decides which string is uploaded.
                if (pictureBean.isCut()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(pictureBean.getPath());
                    idcard_image1.setImageBitmap(bitmap);
                } else {
                    idcard_image1.setImageURI(pictureBean.getUri());
                }
                // The upload callback sets idCard1ImageUrl only on statusCode 200; otherwise it
                // toasts the server's msg and the previous URL, if any, stays.
                HttpManager.getInstance().upload(HttpRequest.URL_BASE + "/api/app/imageupload", (pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().toString()), JWYApplication.getInstance().getUploadImageName(), (id, resultJson, error) -> {
                    JsonObject jsonObject1 = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                    // Gson yields null for empty or null resultJson, so a failed request ends in
                    // the generic toast.
                    if (jsonObject1 == null) {
                        ToastUtil.makeText(getActivity(), "出现一点点故障");
                        return;
                    }
                    if (jsonObject1.get("statusCode").getAsInt() == 200) {
                        idCard1ImageUrl = jsonObject1.get("data").getAsJsonObject().get("file0").getAsString();
                    } else {
                        ToastUtil.makeText(getActivity(), jsonObject1.get("msg").getAsString());
                    }
                    Log.e("BaseActivity", resultJson);
                });
            }
        } else if (requestCode == 202) {
            // Mirrors the 201 branch for the second image, filling idcard_image2 and
            // idCard2ImageUrl.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(pictureBean.getPath());
                    idcard_image2.setImageBitmap(bitmap);
                } else {
                    idcard_image2.setImageURI(pictureBean.getUri());
                }
                HttpManager.getInstance().upload(HttpRequest.URL_BASE + "/api/app/imageupload", (pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().toString()), JWYApplication.getInstance().getUploadImageName(), (id, resultJson, error) -> {
                    JsonObject jsonObject1 = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                    if (jsonObject1 == null) {
                        ToastUtil.makeText(getActivity(), "出现一点点故障");
                        return;
                    }
                    if (jsonObject1.get("statusCode").getAsInt() == 200) {
                        idCard2ImageUrl = jsonObject1.get("data").getAsJsonObject().get("file0").getAsString();
                    } else {
                        ToastUtil.makeText(getActivity(), jsonObject1.get("msg").getAsString());
                    }
                    Log.e("BaseActivity", resultJson);
                });

            }
        } else if (requestCode == 204) {
            // A cancelled pick leaves the earlier community and its label as they were.
            if (resultCode != RESULT_OK) return;
            // "selected" is the extra the community screen sets on tap.
            community = (SelectCommunityList.DataBean) data.getSerializableExtra("selected");
            tv_community_name.setText(community.getCommunityName());
        } else if (requestCode == 205) {
            if (resultCode != RESULT_OK) return;
            market = (SelectMarketList.DataBean) data.getSerializableExtra("selected");
            tv_market_name.setText(market.getMarketName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtils.deleteAllCacheImage(this);//清空用于裁剪、压缩后存放的图片
    }

    /**
     * The picker opens at the last confirmed province, city and district, or at the presets on
     * first use.
     */
    public void onSelectCityClick(View view) {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province(mProvince)
                .city(mCity)
                .district(mCounty)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(20)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();

        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(citySelected -> {
            //省份
            mProvince = citySelected[0];
            //城市
            mCity = citySelected[1];
            //区县
            mCounty = citySelected[2];
            //编码
            mCode = citySelected[3];
            //返回结果
            String area = mProvince.trim() + "-" + mCity.trim() + "-" + mCounty.trim();
            // Compared before tv_area is updated, so the check is against the old area: picking a
            // different district gives a new string and clears community and market, which
            // belonged to the old area; re-picking the same area keeps them.
            if (!area.equals(tv_area.getText().toString())) {
                community = null;
                market = null;
                tv_community_name.setText("");
                tv_market_name.setText("");
            }
            tv_area.setText(area);
        });
    }
    /**
     * The community screen receives the area as "province|city|county" with each part trimmed, and
     * answers under request 204.
     */
    public void onSelectCommunitySelect(View view) {
        if (TextUtils.isEmpty(tv_area.getText())) {
            ToastUtil.makeText(getActivity(), "请先选择区域");
            return;
        }
        ApplySelectCommunityActivity.startSelf(this, mProvince.trim() + "|" + mCity.trim() + "|" + mCounty.trim(), 204);
    }
    public void onSelectMarketSelect(View view) {
        // Gated on the label text, which is set only together with community in the 204 branch and
        // cleared together with it on an area change.
        if (TextUtils.isEmpty(tv_community_name.getText())) {
            ToastUtil.makeText(getActivity(), "请先选择社区");
            return;
        }
        ApplySelectMarketActivity.startSelf(this, community.getId() + "", 205);
    }
    /**
     * Validation comes first; the market id and name are taken from the selected bean, not from
     * the label.
     */
    public void onApplyClick(View view) {
        if (preCheckInput()) {
            return;
        }
        ShoppingRequest.applyRider(et_name.getText().toString(), et_phone.getText().toString(), et_idno.getText().toString(), market.getId() + "", market.getMarketName(), idCard1ImageUrl, idCard2ImageUrl,  (id, resultJson, exception) -> {
            // Any parse or field-access failure, such as a null result or a missing msg, lands in
            // the catch and shows the generic toast.
            try {
                JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
                // The server's msg is toasted in every case; the screen closes only on statusCode
                // 200, so a rejected form stays editable.
                if (jsonObject.get("statusCode").getAsInt() == 200) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getActivity(), "出现一点点故障");
            }
        });
    }
}
