/*
 * Runs the form for creating a new store product or editing an existing one. The "title" extra
 * selects the mode: "发布商品" shows the two add buttons, and any other title shows the save button
 * and loads the product named by the "ID" extra. Pictures come from the app's image library or
 * from the Matisse gallery. Gallery files are compressed with Luban and uploaded one at a time,
 * and each returned URL is appended to the grid. Entry 0 of the grid is sent as the main picture
 * and the rest are joined with ";". The shared counters upSize and numberLuBan close the progress
 * dialog once every picked file has finished, whether it succeeded or failed.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.ReleaseGoodsAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.MyGlideEngine;
import jwy.xin.util.PathUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetimageuploadBean;
import jwy.xin.util.net.model.GetproductselectlistBean;
import jwy.xin.util.net.model.GetstoreproductaddBean;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.view.MyBottomDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.ToastUtil;

/**
 * 发布商品
 */

public class ReleaseGoodsActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_money1)
    EditText et_money1;
    @BindView(R.id.et_money2)
    EditText et_money2;
    @BindView(R.id.et_money3)
    EditText et_money3;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.et_number2)
    EditText et_number2;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.et_Delivery)
    EditText et_Delivery;
    @BindView(R.id.layoutDelivery)
    RelativeLayout layoutDelivery;
    @BindView(R.id.layoutBtn)
    LinearLayout layoutBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_add)
    TextView btn_add;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_add2)
    TextView btn_add2;
    @BindView(R.id.layoutType2)
    RelativeLayout layoutType2;
    @BindView(R.id.tv_type2)
    TextView tv_type2;

    /**
     * Built over mData. The code writes through either mData or mAdapter.getData() and then calls
     * notifyDataSetChanged, and it reads mData.get(0) as the main picture.
     */
    private ReleaseGoodsAdapter mAdapter;
    private List<String> mData;

    /**
     * Request code for the Matisse gallery. Its result is compressed and uploaded in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * The literal 1 passed to SelectImageActivity.actionStart matches this value. Its result list
     * is appended to the grid without upload.
     */
    private static final int REQUEST_IMAGE_INFO = 1;
    /**
     * Request code for EditGoodsDetailActivity. Its "data" string becomes imageInfo.
     */
    private static final int REQUEST_IMAGE_DETAIL = 3;
    //待上传图片数量
    private int upSize;
    //已处理图片数量
    private int numberLuBan;
    /**
     * Not cancelable, so the user cannot leave the upload wait. Only the upload and compression
     * callbacks dismiss it, once numberLuBan reaches upSize.
     */
    private ProgressDialog progressDialog;

    /**
     * Category id sent to the server. It stays null until the category picker is used or an
     * existing product is loaded.
     */
    private Integer ProductCategory;
    /**
     * Detail content from the detail editor or the loaded product. Null means none has been added,
     * and tv_info then shows "未添加".
     */
    private String imageInfo;
    /**
     * 1 means 普通商品 and 2 means 称重商品, matching both pickers and the text chosen in
     * updategetproduct.
     */
    private int ProductType=1;

    /**
     * Picker labels. Each index lines up with the same index in typeListBeanList, so a picked
     * position can be mapped back to a category id.
     */
    private List<String> typeList;
    private List<String> unitList;
    private List<GetproductselectlistBean.DataBean.TypeListBean> typeListBeanList;

    /**
     * Set while an add request for btn_add is in flight. Repeat taps are ignored until onNext or
     * onError clears it.
     */
    private boolean isAdd = false;//是否点击了添加按钮
    /**
     * Same guard for btn_add2, kept separately so each button blocks only itself.
     */
    private boolean isAdd2 = false;//是否点击了添加按钮

    @Override
    protected BasePresenter createPresenter() {
        // No presenter. Every request goes straight through RequestClient.
        return null;
    }

    @Override
    public void init() {
        // keyboardEnable lets the immersive layout resize when the soft keyboard opens, so the
        // lower fields stay reachable.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_release_goods;
    }

    @Override
    public void initView() {
        // One dialog is reused for each batch of gallery uploads.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后！正在上传图片中...");
        progressDialog.setCancelable(false);
        // shape_corner_down4 is the enabled look. A tap switches to shape_corner_down7 until the
        // add request answers.
        btn_add.setBackgroundResource(R.drawable.shape_corner_down4);
        btn_add2.setBackgroundResource(R.drawable.shape_corner_down4);
        // The same extra decides add or edit mode further down, where equals is called on it, so
        // callers must supply it.
        tv_title.setText(getIntent().getStringExtra("title"));

        mData = new ArrayList<>();
        typeListBeanList=new ArrayList<>();
        mAdapter = new ReleaseGoodsAdapter(mData, 0);
        // Handles the grid's add cell and the delete icon on each picture.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_add: {
                    int size = mAdapter.getData().size();
                    // The grid holds at most 6 pictures. The pickers are limited to the free
                    // slots, so with 4 pictures each source allows 2 more.
                    if (size == 6) {
                        ToastUtil.makeText(mActivity, "最多选择6张图片");
                        return;
                    }
                    // MyBottomDialog receives two callbacks. One opens SelectImageActivity and the
                    // other opens the Matisse gallery, and both are capped at 6 - size.
                    MyBottomDialog dialog = new MyBottomDialog(this, () -> SelectImageActivity.actionStart(mActivity, "商品图库", 6 - size, 1)
                            , () -> Matisse.from(mActivity)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .theme(R.style.Matisse_Dracula)

                            .maxSelectable(6 - size)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MyGlideEngine())
                            .forResult(REQUEST_IMAGE));
                    dialog.show();
                    break;
                }
                case R.id.image_del: {
                    // Removing position 0 promotes the next picture to main picture on the next
                    // submit.
                    mAdapter.remove(position);
                    break;
                }
            }
        });
        // Three pictures per row.
        rvInfo.setLayoutManager(new GridLayoutManager(this, 3));
        rvInfo.setAdapter(mAdapter);
        typeList=new ArrayList<>();
        unitList=new ArrayList<>();

       // Loaded asynchronously. Until a 200 response arrives, the category and unit pickers have
       // no items.
       getfirstproducttypelist();

        // Add mode hides the save button. Edit mode hides the add buttons and fills the form from
        // the server.
        if (getIntent().getStringExtra("title").equals("发布商品")){
            btn_save.setVisibility(View.GONE);
        }else {
            layoutBtn.setVisibility(View.GONE);
            updategetproduct();
        }

        // Shop-mall users get the postage field and no product-type row. Other users get the
        // opposite.
        if(AppCache.getCurrentUser().getType() == Constant.TYPE_SHOP_MALL) {
            layoutType2.setVisibility(View.GONE);
        }else{
            layoutDelivery.setVisibility(View.GONE);
        }

    }

    /**
     * Every click on the screen's controls lands here and is dispatched by view id.
     */
    @OnClick({R.id.back, R.id.layoutType, R.id.layoutUnit, R.id.layoutInfo, R.id.layoutType2,R.id.layoutProductType,
            R.id.btn_add, R.id.btn_save,R.id.btn_add2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layoutType:
                showTypeDialog();
                break;
            case R.id.layoutType2:
                showType2Dialog();
                break;
            case R.id.layoutUnit:
                showUnitDialog();
                break;
            case R.id.btn_add2:
            case R.id.btn_add:
                // The checks run in form order. The first one that fails shows its toast and stops
                // the submit. Prices 1 and 3 are optional.
                if (et_name.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入商品名称");
                    return;
                }
                if (mAdapter.getData().size() == 0) {
                    ToastUtil.makeText(this, "请选择商品主图");
                    return;
                }
                // "请选择" is the placeholder that marks an unselected category or unit. cloeData
                // puts it back.
                if (tv_type.getText().toString().equals("请选择")) {
                    ToastUtil.makeText(this, "请选择商品分类");
                    return;
                }
                if (et_number2.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入规格");
                    return;
                }
                if (tv_unit.getText().toString().equals("请选择")) {
                    ToastUtil.makeText(this, "请选择单位");
                    return;
                }
                if (et_money2.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入销售价");
                    return;
                }
                if (et_number.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入库存");
                    return;
                }
                // Postage is required only for shop-mall users. For others the field is hidden,
                // and storeproductadd sends -1 when it is blank.
                if (AppCache.getCurrentUser().getType() == Constant.TYPE_SHOP_MALL) {
                    if (et_Delivery.getText().toString().isEmpty()) {
                        ToastUtil.makeText(this, "请输入配送邮费价格");
                        return;
                    }

                }
                // The flag, not setFocusable, is what drops repeat taps. Only the flag is checked
                // before sending.
                if (view.getId()==R.id.btn_add){
                    if (!isAdd) {
                        isAdd = true;
                        view.setBackgroundResource(R.drawable.shape_corner_down7);
                        view.setFocusable(false);
                        // btn_add submits with IsShow 1.
                        storeproductadd(1);
                    }
                }else {
                    if (!isAdd2) {
                        isAdd2 = true;
                        view.setBackgroundResource(R.drawable.shape_corner_down7);
                        view.setFocusable(false);
                        // btn_add2 submits with IsShow 3.
                        storeproductadd(3);
                    }
                }

                break;
            // Runs the same checks as the add buttons, then sends an edit instead of an add.
            case R.id.btn_save:
                if (et_name.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入商品名称");
                    return;
                }
                if (mAdapter.getData().size() == 0) {
                    ToastUtil.makeText(this, "请选择商品主图");
                    return;
                }
                if (tv_type.getText().toString().equals("请选择")) {
                    ToastUtil.makeText(this, "请选择商品分类");
                    return;
                }
                if (et_number2.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入规格");
                    return;
                }
                if (tv_unit.getText().toString().equals("请选择")) {
                    ToastUtil.makeText(this, "请选择单位");
                    return;
                }
                if (et_money2.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入销售价");
                    return;
                }
                if (et_number.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入库存");
                    return;
                }
                if (AppCache.getCurrentUser().getType() == Constant.TYPE_SHOP_MALL) {
                    if (et_Delivery.getText().toString().isEmpty()) {
                        ToastUtil.makeText(this, "请输入配送邮费价格");
                        return;
                    }
                }
                storeproductedit();
                break;
            case R.id.layoutInfo:
                // Passes the current detail so the editor can start from it. The result returns
                // under REQUEST_IMAGE_DETAIL.
                EditGoodsDetailActivity.actionStart(mActivity, imageInfo, REQUEST_IMAGE_DETAIL);
                break;
            // Picker index plus one gives the type: index 0 gives 1 (普通商品) and index 1 gives 2
            // (称重商品).
            case R.id.layoutProductType:
                List<String> info=new ArrayList<>();
                info.add("普通商品");
                info.add("称重商品");
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_type2.setText(info.get(options1));
                        ProductType=options1+1;
                    }
                }).build();
                pvOptions.setPicker(info);
                pvOptions.show();
                break;
        }
    }

    /**
     * 查询商品分类和单位
     */
    private void getfirstproducttypelist() {
        // Fills typeList, typeListBeanList and unitList from one response.
        RequestClient.getInstance(this).getproductselectlist()
                .subscribe(new Observer<GetproductselectlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetproductselectlistBean httpResult) {
                        // Only a 200 response replaces the lists. They are cleared first, so a
                        // second load does not duplicate entries. Errors leave them as they were.
                        if (httpResult.getStatusCode() == 200) {
                            typeList.clear();
                            unitList.clear();
                            typeListBeanList.clear();
                            typeListBeanList.addAll(httpResult.getData().getTypeList());
                            // Names are added in server order, which keeps position i aligned with
                            // typeListBeanList.
                            for (int i=0;i<httpResult.getData().getTypeList().size();i++) {
                                typeList.add(httpResult.getData().getTypeList().get(i).getProducttypeName());
                            }
                            for (int i=0;i<httpResult.getData().getUnitList().size();i++) {
                                unitList.add(httpResult.getData().getUnitList().get(i).getName());
                            }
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

    private void updategetproduct() {
        // The product id comes from the "ID" extra, defaulting to -1. The same id is sent back by
        // storeproductedit.
        RequestClient.getInstance(this).updategetproduct(getIntent().getIntExtra("ID",-1))
                .subscribe(new Observer<GetstoreproductaddBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(GetstoreproductaddBean httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            // A 200 response with no data leaves the form blank.
                            if (httpResult.getData()==null){
                                return;
                            }
                            et_name.setText(httpResult.getData().getProductName());
                            tv_type.setText(httpResult.getData().getProductCategoryName());
                            ProductCategory=httpResult.getData().getProductCategory();
                            // Numeric fields become text through string concatenation so they can
                            // be edited and parsed again on save.
                            et_money1.setText(""+httpResult.getData().getProductIntegralPrice());
                            et_money2.setText(""+httpResult.getData().getProductSalePrice());
                            et_money3.setText(""+httpResult.getData().getProductComePrice());
                            et_number.setText(""+httpResult.getData().getProductStockCount());
                            et_number2.setText(""+httpResult.getData().getProductSpce());
                            et_Delivery.setText(""+httpResult.getData().getPostage());
                            tv_unit.setText(httpResult.getData().getProductUnit());
                            ProductType = httpResult.getData().getProductType();
                            // Any type other than 1 is shown as 称重商品.
                            tv_type2.setText(httpResult.getData().getProductType()==1?"普通商品":"称重商品");
                            // Rebuilds the grid with the main picture first, then the
                            // ";"-separated extras. "a.jpg;b.jpg" gives [main, a.jpg, b.jpg], the
                            // same order storeproductedit reads back.
                            mData.clear();
                            mData.add(httpResult.getData().getProductPicture());
                            if (!TextUtils.isEmpty(httpResult.getData().getProductImages())) {
                                String[] images = httpResult.getData().getProductImages().split(";");
                                if (images.length > 0) {
                                    mData.addAll(Arrays.asList(images));
                                } else {
                                    mData.add(httpResult.getData().getProductImages());
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // Null detail shows "未添加", and anything else shows "已添加", matching the
                            // add and reset paths.
                            imageInfo=httpResult.getData().getProductobjectDetail();
                            if (imageInfo==null){
                                tv_info.setText("未添加");
                            }else {
                                tv_info.setText("已添加");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen closes on load failure, so the user never edits a form that
                        // was not filled.
                        ToastUtil.makeText(ReleaseGoodsActivity.this, "商品信息加载失败：" + e.getMessage());
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 对话框选择商品分类
     */
    private void showTypeDialog() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked index reads both the label and the id from the two aligned lists.
                tv_type.setText(typeList.get(options1));
                ProductCategory=typeListBeanList.get(options1).getId();
            }
        }).build();
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    /**
     * 对话框选择单位
     */
    private void showUnitDialog() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the unit text is kept. It is sent as-is from tv_unit.
                tv_unit.setText(unitList.get(options1));
            }
        }).build();
        pvOptions.setPicker(unitList);
        pvOptions.show();
    }

    /**
     * 对话框选择商品类型
     */
    private void showType2Dialog() {
        // Offers the same two types as the layoutProductType picker.
        List<String> type = new ArrayList<>();
        type.add("普通商品");
        type.add("称重商品");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Maps by label: "普通商品" gives 1 and the other entry gives 2, the same result as
                // index plus one.
                ProductType = type.get(options1).equals("普通商品") ? 1 : 2;
                tv_type2.setText(type.get(options1));
            }
        }).build();
        pvOptions.setPicker(type);
        pvOptions.show();
    }

    /**
     * 修改商品
     */
    private void storeproductedit() {
        // Joins grid entries from index 1 onward, with ";" before every entry after the first
        // extra. [m, a, b] gives "a;b", and a single picture gives "".
        String ProductImages = "";
        if (mAdapter.getData().size() > 1) {
            for (int i = 1; i < mAdapter.getData().size(); i++) {
                if (i > 1) {
                    ProductImages = ProductImages + ";";
                }
                ProductImages = ProductImages + mAdapter.getData().get(i);
            }
        }
        // The edit request gets "" rather than null when no detail was added.
        if (imageInfo==null){
            imageInfo="";
        }
        // IsShow is passed through from the "IsShow" extra, defaulting to -1. Postage is parsed
        // from et_Delivery whether or not that field is visible, and in edit mode it was filled
        // from the loaded product.
        RequestClient.getInstance(this).storeproductedit(
                getIntent().getIntExtra("ID",-1)
                ,ProductType
                ,et_name.getText().toString()
                ,getIntent().getIntExtra("IsShow",-1)
                ,mData.get(0)
                ,AppCache.getMerchantInfo().getStoreId()
                ,tv_type.getText().toString()
                ,et_number2.getText().toString()
                ,tv_unit.getText().toString()
                ,Double.parseDouble(et_money2.getText().toString())
                ,et_money1.getText().toString()
                ,et_money3.getText().toString()
                ,imageInfo
                ,Integer.parseInt(et_number.getText().toString())
                ,ProductImages
                ,ProductCategory
                ,AppCache.getMerchantInfo().getName()
                ,Double.parseDouble(et_Delivery.getText().toString())
        )
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        // On 200 the screen posts "修改商品信息成功" for listeners and closes. A non-200
                        // response with an empty message shows nothing and keeps the form.
                        if (httpResult.getStatusCode() == 200) {
                            ToastUtil.makeText(ReleaseGoodsActivity.this,"修改成功");
                            EventBus.getDefault().post(new MessageEvent("修改商品信息成功"));
                            finish();

                        } else if(!TextUtils.isEmpty(httpResult.getMsg())){
                            ToastUtil.makeText(ReleaseGoodsActivity.this,httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the user stays on the form to retry.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 新增商品
     */
    private void storeproductadd(int IsShow) {
        // Builds the same ";"-joined extras as storeproductedit, with entry 0 as the main picture.
        String ProductImages = "";
        if (mAdapter.getData().size() > 0) {
            for (int i = 1; i < mAdapter.getData().size(); i++) {
                if (i > 1) {
                    ProductImages = ProductImages + ";";
                }
                ProductImages = ProductImages + mAdapter.getData().get(i);
            }
        }
        // -1 is sent when the postage field is blank, which happens for users whose postage row is
        // hidden.
        double Delivery=-1;
        if(!et_Delivery.getText().toString().isEmpty()){
            Delivery=Double.parseDouble(et_Delivery.getText().toString());
        }
        // Unlike the edit path, imageInfo can still be null here.
        RequestClient.getInstance(this).storeproductadd(
                ProductType
                ,et_name.getText().toString()
                ,IsShow
                ,mData.get(0)
                ,AppCache.getMerchantInfo().getStoreId()
                ,tv_type.getText().toString()
                ,et_number2.getText().toString()
                ,tv_unit.getText().toString()
                ,Double.parseDouble(et_money2.getText().toString())
                ,et_money1.getText().toString()
                ,et_money3.getText().toString()
                ,imageInfo
                ,Integer.parseInt(et_number.getText().toString())
                ,ProductImages
                ,ProductCategory
                ,AppCache.getMerchantInfo().getName()
                ,Delivery
        )
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                            // Whatever the status code, the buttons are re-enabled. The form is
                            // cleared, ready for the next product, and the events are posted only
                            // for status 200.
                            ToastUtil.makeText(ReleaseGoodsActivity.this,httpResult.getMessage());
                                isAdd = false;
                                isAdd2=false;
                                btn_add.setBackgroundResource(R.drawable.shape_corner_down4);
                                btn_add2.setBackgroundResource(R.drawable.shape_corner_down4);

                        // Both event texts are posted, so a subscriber matching either the edit
                        // text or the add text receives one.
                        if (httpResult.getStatusCode() == 200) {
                            cloeData();
                            EventBus.getDefault().post(new MessageEvent("修改商品信息成功"));
                            EventBus.getDefault().post(new MessageEvent("新增商品信息成功"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure re-enables both add buttons and keeps the form so the user can
                        // resend it.
                        isAdd = false;
                        isAdd2=false;
                        btn_add.setBackgroundResource(R.drawable.shape_corner_down4);
                        btn_add2.setBackgroundResource(R.drawable.shape_corner_down4);
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resets the form for the next product. ProductCategory, ProductType, tv_type2 and et_Delivery
     * keep their values, and the category placeholder forces a new pick, which overwrites
     * ProductCategory.
     */
    private void cloeData() {
        et_name.setText("");
        tv_type.setText("请选择");
        et_money1.setText("");
        et_number2.setText("");
        et_money2.setText("");
        et_money3.setText("");
        et_number.setText("");
        tv_unit.setText("请选择");
        tv_info.setText("未添加");

        // Emptying mData clears the grid, so the next submit requires a new main picture.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        imageInfo = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without RESULT_OK and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    List<String> paths = Matisse.obtainPathResult(data);
                    // The batch size and the done counter are reset before any compression starts,
                    // because callbacks from this batch compare against them.
                    upSize = paths.size();
                    numberLuBan = 0;
                    progressDialog.show();
                    for (String path : paths) {
                        // Each file is compressed and uploaded independently. Pictures join the
                        // grid in completion order, not selection order.
                        toLuban(new File(path));
                    }
                    break;
                case REQUEST_IMAGE_INFO:
                    ArrayList<String> names = data.getStringArrayListExtra("data");
                    if (names != null) {
                        // The library result is taken as finished picture references and appended
                        // directly, without compression or upload.
                        mAdapter.getData().addAll(names);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_IMAGE_DETAIL:
                    // A null result clears the detail and shows "未添加".
                    if (data.getStringExtra("data") == null) {
                        imageInfo = null;
                        tv_info.setText("未添加");
                    } else {
                        imageInfo = data.getStringExtra("data");
                        tv_info.setText("已添加");
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void imageupload(File file) {
        // Sends the file as the multipart part "Files". The URL returned in getFile0 is appended
        // to the grid.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Files", file.getName(), requestBody);
        RequestClient.getInstance(this).imageupload(body)
                .subscribe(new Observer<HttpResult<GetimageuploadBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<GetimageuploadBean> HttpResult) {
                        // A non-200 response still counts as finished, but adds no picture.
                        if (HttpResult.getStatusCode() == 200) {
                            mAdapter.getData().add(HttpResult.getData().getFile0());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Successes and failures from both compression and upload all advance the
                        // counter. If 3 files are picked and one fails compression, the two
                        // uploads bring it to 3 and the dialog closes.
                        numberLuBan++;
                        if (numberLuBan == upSize) {
                            // Only the response that finishes the batch shows its message.
                            ToastUtil.makeText(mActivity, HttpResult.getMsg());
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload counts as finished, so the dialog still closes when the
                        // batch ends.
                        numberLuBan++;
                        if (numberLuBan == upSize) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        ToastUtil.makeText(mActivity, "图片上传失败：" + e.getMessage() + "，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 使用鲁班压缩工具进行图片压缩
     */
    private void toLuban(File file) {
        // Compresses one picked file into the app's external cache directory before upload.
        Luban.with(this)
                .load(file)
                .ignoreBy(100) // 忽略小于100K的图片不压缩
                .setTargetDir(PathUtils.getExternalCacheDir(mActivity).getPath()) // 压缩后存放的路径
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file1) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtils.d("压缩成功:" + file1.getName());
                        // Compression feeds straight into upload, so each picked file makes
                        // exactly one upload attempt.
                        imageupload(file1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        // A file that fails to compress is counted as finished. Otherwise
                        // numberLuBan would never reach upSize and the dialog would stay open.
                        numberLuBan++;
                        if (numberLuBan == upSize) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        ToastUtil.makeText(mActivity, file.getName() + "图片压缩失败,请重试！");
                    }
                }).launch();    //启动压缩
    }

}
