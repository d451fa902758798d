/*
 * Collects a merchant application (text fields, a region, a community, a market, a product
 * category, a store type, four photos and the device location) and submits it in one request. Each
 * photo is picked and cropped through PictureSelector, shown at once in its ImageView and uploaded
 * right away; the server path that comes back is kept in a field that preCheckInput later
 * requires. Community, market and category come back from separate selection screens through
 * onActivityResult, told apart by the request-code constants. Choices have an order: a region
 * before a community, a community before a market, and changing the region clears both. A
 * LocationClient started in onCreate supplies the coordinates needed at submit time.
 */
package jwy.xin.activity.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonObject;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.wildma.pictureselector.FileUtils;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.MainTabActivity;
import jwy.xin.activity.merchant.model.SelectCategroyList;
import jwy.xin.activity.merchant.model.SelectCommunityList;
import jwy.xin.activity.merchant.model.SelectMarketList;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.HttpRequest;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.ToastUtil;

public class ApplyMerchantActivity extends BaseActivity {
    /**
     * Request codes handed to PictureSelector or to the selection screens; onActivityResult
     * branches on them to decide which image or selection to fill, so each value must stay
     * distinct.
     */
    public static final int SELECT_SHOP_IMAGE_CODE = 200;
    public static final int SELECT_IDCARD_1_IMAGE_CODE = 201;
    public static final int SELECT_IDCARD_2_IMAGE_CODE = 202;
    public static final int SELECT_LICENSE_IMAGE_CODE = 203;
    public static final int SELECT_COMMUNITY_CODE = 204;
    public static final int SELECT_MARKET_CODE = 205;
    public static final int SELECT_CATEGORY_CODE = 206;

    @BindView(R.id.et_shop_name)
    EditText et_shop_name;

    @BindView(R.id.tv_market_name)
    TextView tv_market_name;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_idno)
    EditText et_idno;

    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.et_info)
    EditText et_info;

    @BindView(R.id.shop_image)
    ImageView shop_image;

    @BindView(R.id.idcard_image1)
    ImageView idcard_image1;

    @BindView(R.id.idcard_image2)
    ImageView idcard_image2;

    @BindView(R.id.license_image)
    ImageView license_image;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.tv_community_name)
    TextView tv_community_name;

    @BindView(R.id.tv_store_type)
    TextView tv_store_type;

    @BindView(R.id.layoutStoreType)
    LinearLayout layoutStoreType;

    /**
     * These region defaults set where the city picker opens, and they are sent with the
     * application even if the picker is never opened; onSelectCityClick overwrites all three
     * together.
     */
    private String mProvince = "广东省";
    private String mCity = "深圳市";
    private String mCounty = "南山区";
    private String mCode;//地址编码

    // 营业执照图片
    private String licenseImageUrl;
    // 店铺图片
    private String shopImageUrl;
    // 身份证图片
    private String idCard1ImageUrl;
    /**
     * Each image field holds the server path returned by the upload, not the local file. It stays
     * null until that upload reports statusCode 200, so a pending or failed upload blocks
     * submission.
     */
    private String idCard2ImageUrl;

    private LocationClient mLocationClient;
    /**
     * Latest fix from the location listener; it stays null until the first callback, and
     * preCheckInput treats null as missing input.
     */
    private BDLocation location;

    /**
     * Objects returned by the selection screens: market supplies the id and name that are
     * submitted, category supplies the id and type name, and community supplies the id used to
     * list markets. Community and market are set back to null when the region changes.
     */
    SelectCommunityList.DataBean community;
    SelectMarketList.DataBean market;
    private SelectCategroyList.DataBean category;

    /**
     * Starts the form with no extras, so all state begins from the field defaults.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, ApplyMerchantActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_merchant);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

        // 定位相关
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener extends the one from MainTabActivity and calls its method first, then keeps
        // each fix so the most recent one is what gets submitted.
        mLocationClient.registerLocationListener(new MainTabActivity.JWYLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                location = bdLocation;
                Log.e("Location", "onReceiveLocation: "
                        + "Latitude:" + location.getLatitude()
                        + ";  Longitude:" + location.getLongitude());
            }
        });
        // Updates start as soon as the screen is created, so a fix can arrive while the form is
        // being filled in; tapping submit before the first callback is refused by preCheckInput.
        mLocationClient.start();
    }

    public void onRechargeClick(View view) {}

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
        // The store-type row opens a two-choice picker instead of a separate screen, and its
        // choice is stored only as the text of tv_store_type.
        layoutStoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeDialog();
            }
        });
    }

    /**
     * Submits the form. Longitude is passed before latitude, and the market and category values
     * come from the objects returned by the selection screens, not from the labels shown.
     */
    public void onApplyClick(View view) {
        // preCheckInput stops at the first missing item after showing one toast, so each tap
        // reports at most one problem. A complete form is sent; only status 200 closes it.
        if(preCheckInput()) return;
        // Store type 商城 is a mall store (2), 市场 or none a market stall (1); ApplyType 2 is a merchant.
        ShoppingRequest.applyMerchant(et_shop_name.getText().toString(), et_phone.getText().toString(), et_idno.getText().toString(), shopImageUrl, "商城".equals(tv_store_type.getText().toString()) ? 2 : 1, market.getId(), market.getMarketName(), et_address.getText().toString(), category.getId() + "", category.getProducttypeName(), licenseImageUrl, idCard1ImageUrl, idCard2ImageUrl, location.getLongitude(), location.getLatitude(), 2, "", "", 0, 0, 0, mProvince, mCity, mCounty, (id, resultJson, e) -> {
            // The reply is parsed as a JSON object and its msg is shown whatever the outcome. Any
            // statusCode other than 200 leaves the form open, so the user can correct it and send
            // again.
            JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
            ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
            if (jsonObject.get("statusCode").getAsInt() == 200) finish();
        });
    }

    // 返回 true 表示输入不完整
    private boolean preCheckInput() {
        // Checks run from the text inputs to the three upload results and then the location. For
        // the selection fields and the phone and ID fields, the toast reuses the view's hint, so
        // the prompt matches what the empty field shows. et_info and tv_store_type are not
        // required; an empty store type is submitted as 1.
        if (TextUtils.isEmpty(et_shop_name.getText().toString())) {
            ToastUtil.makeText(this, "请输入店铺名称");
            return true;
        }
        if (TextUtils.isEmpty(tv_area.getText().toString())) {
            ToastUtil.makeText(this, tv_area.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(tv_community_name.getText().toString())) {
            ToastUtil.makeText(this, tv_community_name.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(tv_market_name.getText().toString())) {
            ToastUtil.makeText(this, tv_market_name.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(tv_type.getText().toString())) {
            ToastUtil.makeText(this, tv_type.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.makeText(this, et_phone.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(et_idno.getText().toString())) {
            ToastUtil.makeText(this, et_idno.getHint().toString());
            return true;
        }
        if (TextUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.makeText(this, "请输入店铺地址");
            return true;
        }

        // Image checks test the uploaded server paths, so a picture that is already displayed but
        // whose upload failed or has not yet returned still counts as missing.
        if (TextUtils.isEmpty(shopImageUrl)) {
            ToastUtil.makeText(this, "请拍摄店铺照片");
            return true;
        }

        // Both sides of the ID card must have finished uploading; if either is missing, the same
        // single prompt is shown.
        if (TextUtils.isEmpty(idCard1ImageUrl) || TextUtils.isEmpty(idCard2ImageUrl)) {
            ToastUtil.makeText(this, "请拍摄身份证照片");
            return true;
        }

        if (TextUtils.isEmpty(licenseImageUrl)) {
            ToastUtil.makeText(this, "请拍摄营业执照照片");
            return true;
        }

        if (location == null) {
            ToastUtil.makeText(this, "没有定位到您的位置");
            return true;
        }

        return false;
    }

    public void onSelectShopImageClick(View view) {
        PictureSelector.create(this, SELECT_SHOP_IMAGE_CODE)
            .selectPicture(true, 800, 600, 4, 3);//参数1 裁剪，参数2，3 宽高，参数4，5 宽高比例
    }

    /**
     * ID card sides are cropped to 1580x1000, and the 158:100 ratio matches that output shape.
     */
    public void onSelectIdCard1Click(View view) {
        PictureSelector.create(this, SELECT_IDCARD_1_IMAGE_CODE)
            .selectPicture(true, 1580, 1000, 158, 100);
    }

    public void onSelectIdCard2Click(View view) {
        PictureSelector.create(this, SELECT_IDCARD_2_IMAGE_CODE)
            .selectPicture(true, 1580, 1000, 158, 100);
    }

    /**
     * The licence is cropped to a portrait 2970x4200, with the ratio given as the same pair of
     * numbers.
     */
    public void onSelectLicenseClick(View view) {
        PictureSelector.create(this, SELECT_LICENSE_IMAGE_CODE)
            .selectPicture(true, 2970, 4200, 2970, 4200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every image branch follows the same steps: read the PictureBean, display it, then upload
        // the same source and store the returned path in the matching field. These branches check
        // only that data is not null, while the selection branches further down check resultCode.
        if (requestCode == SELECT_SHOP_IMAGE_CODE) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // A cropped result is decoded from its file path, otherwise the image is shown
                // from its URI; the upload below picks the same source with the same test.
                if (pictureBean.isCut()) {
                    shop_image.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                } else {
                    shop_image.setImageURI(pictureBean.getUri());
                }

                // The upload posts to the image endpoint under the name from getUploadImageName.
                // On statusCode 200 the server path is read from data.file0; otherwise the server
                // msg is shown and the field keeps whatever earlier upload set it.
                HttpManager.getInstance()
                    .upload(HttpRequest.URL_BASE + "/api/app/imageupload",
                        pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().toString(),
                        JWYApplication.getInstance().getUploadImageName(),
                        (code, resultJson, e) -> {
                            JsonObject jsonObject = JWYApplication
                                .getGson().fromJson(resultJson, JsonObject.class);
                            if (jsonObject.get("statusCode").getAsInt() == 200) {
                                shopImageUrl = jsonObject.get("data")
                                    .getAsJsonObject().get("file0").getAsString();
                            } else {
                                ToastUtil.makeText(getActivity(), (jsonObject.get("msg").getAsString()));
                            }
                            Log.e("BaseActivity", resultJson);
                        });
            }
        } else if (requestCode == SELECT_IDCARD_1_IMAGE_CODE) {
            // Same flow as the shop photo, with the result stored in idCard1ImageUrl.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    idcard_image1.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                } else {
                    idcard_image1.setImageURI(pictureBean.getUri());
                }

                HttpManager.getInstance()
                    .upload(HttpRequest.URL_BASE + "/api/app/imageupload",
                        pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().toString(),
                        JWYApplication.getInstance().getUploadImageName(),
                        (code, resultJson, e) -> {
                            JsonObject jsonObject = JWYApplication
                                .getGson().fromJson(resultJson, JsonObject.class);
                            if (jsonObject.get("statusCode").getAsInt() == 200) {
                                idCard1ImageUrl = jsonObject.get("data")
                                    .getAsJsonObject().get("file0").getAsString();
                            } else {
                                ToastUtil.makeText(getActivity(), (jsonObject.get("msg").getAsString()));
                            }
                            Log.e("BaseActivity", resultJson);
                        });
            }
        } else if (requestCode == SELECT_IDCARD_2_IMAGE_CODE) {
            // Same flow, with the result stored in idCard2ImageUrl for the second side.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    idcard_image2.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                } else {
                    idcard_image2.setImageURI(pictureBean.getUri());
                }

                HttpManager.getInstance()
                    .upload(HttpRequest.URL_BASE + "/api/app/imageupload",
                        pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().toString(),
                        JWYApplication.getInstance().getUploadImageName(),
                        (code, resultJson, e) -> {
                            JsonObject jsonObject = JWYApplication
                                .getGson().fromJson(resultJson, JsonObject.class);
                            if (jsonObject.get("statusCode").getAsInt() == 200) {
                                idCard2ImageUrl = jsonObject.get("data")
                                    .getAsJsonObject().get("file0").getAsString();
                            } else {
                                ToastUtil.makeText(getActivity(), (jsonObject.get("msg").getAsString()));
                            }
                            Log.e("BaseActivity", resultJson);
                        });
            }
        } else if (requestCode == SELECT_LICENSE_IMAGE_CODE) {
            // Same flow, with the result stored in licenseImageUrl.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    license_image.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                } else {
                    license_image.setImageURI(pictureBean.getUri());
                }

                HttpManager.getInstance()
                    .upload(HttpRequest.URL_BASE + "/api/app/imageupload",
                        pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().toString(),
                        JWYApplication.getInstance().getUploadImageName(),
                        (code, resultJson, e) -> {
                            JsonObject jsonObject = JWYApplication
                                .getGson().fromJson(resultJson, JsonObject.class);
                            if (jsonObject.get("statusCode").getAsInt() == 200) {
                                licenseImageUrl = jsonObject.get("data")
                                    .getAsJsonObject().get("file0").getAsString();
                            } else {
                                ToastUtil.makeText(getActivity(), (jsonObject.get("msg").getAsString()));
                            }
                            Log.e("BaseActivity", resultJson);
                        });
            }
        } else if (requestCode == SELECT_COMMUNITY_CODE) {
            // A cancelled selection returns early and keeps any earlier choice; on RESULT_OK the
            // chosen item arrives as the serializable extra named selected.
            if(resultCode != RESULT_OK) return;
            community = (SelectCommunityList.DataBean) data.getSerializableExtra("selected");
            tv_community_name.setText(community.getCommunityName());
        } else if (requestCode == SELECT_MARKET_CODE) {
            if(resultCode != RESULT_OK) return;
            // The market object is what later supplies the submitted id and name; the text view is
            // only its visible label and is what preCheckInput tests.
            market = (SelectMarketList.DataBean) data.getSerializableExtra("selected");
            tv_market_name.setText(market.getMarketName());
        } else if (requestCode == SELECT_CATEGORY_CODE) {
            if(resultCode != RESULT_OK) return;
            category = (SelectCategroyList.DataBean) data.getSerializableExtra("selected");
            tv_type.setText(category.getProducttypeName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image files that PictureSelector cached, once the screen is destroyed.
        FileUtils.deleteAllCacheImage(this);
    }

    public void onSelectCityClick(View view) {
        // The picker opens on the current province, city and district, so after a first choice it
        // reopens at that choice.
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
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(citySelected -> {
            //省份
            mProvince = citySelected[0];
            //城市
            mCity = citySelected[1];
            //区县
            mCounty = citySelected[2];
            //编码
            mCode = citySelected[3];
            //为TextView赋值
            String area = mProvince.trim() + "-" + mCity.trim() + "-" + mCounty.trim();
            // The label joins the trimmed names with hyphens, and comparing it with the current
            // label detects a real change. Choosing the same district again keeps the community
            // and market, while choosing another district clears both the objects and their
            // labels, because they belonged to the old area.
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
     * Needs a region first; the community screen receives the trimmed province, city and district
     * joined by vertical bars.
     */
    public void onSelectCommunitySelect(View view) {
        if(TextUtils.isEmpty(tv_area.getText())) {
            ToastUtil.makeText(getActivity(), "请先选择区域");
            return;
        }
        ApplySelectCommunityActivity.startSelf(this,
            mProvince.trim() + "|" + mCity.trim() + "|" + mCounty.trim(),
            SELECT_COMMUNITY_CODE);
    }

    /**
     * The check is on the community label, which is only ever set together with the community
     * object and cleared together with it, so community is set whenever this passes.
     */
    public void onSelectMarketSelect(View view) {
        if(TextUtils.isEmpty(tv_community_name.getText())) {
            ToastUtil.makeText(getActivity(), "请先选择社区");
            return;
        }
        ApplySelectMarketActivity.startSelf(this, community.getId() + "", SELECT_MARKET_CODE);
    }

    /**
     * Category selection has no precondition; its result fills category and tv_type.
     */
    public void onTypeSelectClick(View view) {
        ApplySelectCategoryActivity.startSelf(getActivity(), SELECT_CATEGORY_CODE);
    }

    private void showTypeDialog() {
        List<String> list = new ArrayList<>();
        list.add("商城");
        list.add("市场");
        // The list has one level, so only the first index is used: index 0 shows 商城 (submitted as
        // 2) and index 1 shows 市场 (submitted as 1).
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, ((options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tv_store_type.setText(list.get(options1));
        })).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

}
