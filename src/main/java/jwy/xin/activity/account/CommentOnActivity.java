/*
 * Lets the user review an order by listing its products, taking a rating from a radio group plus
 * free text and photos, and sending them through ShoppingRequest.commentOnGoods. Photos are picked
 * with PictureSelector, shown at once in a three-column grid and uploaded right away, and each
 * upload's server path is stored on its SelectImageBean. uploadingCount and isUploadingFile track
 * uploads still waiting for a reply, and submit is refused until every one has answered. The grid
 * list always keeps an empty placeholder as its last item, which acts as the add button.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.model.OrderList;
import jwy.xin.activity.shopping.adapter.SelectImageRecyclerViewAdapter;
import jwy.xin.activity.shopping.model.SelectImageBean;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.HttpRequest;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.ToastUtil;

public class CommentOnActivity extends BaseActivity {
    @BindView(R.id.linearLayout_shops)
    LinearLayout linearLayout_shops;

    /**
     * Read from the "order" extra in onCreate; initData and onSubmitClick both rely on it being
     * present.
     */
    OrderList.DataBean.OrderProductsInfo orderProductsInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Request code given to PictureSelector; onActivityResult only handles results that carry it.
     */
    private static final int SELECT_SHOP_IMAGE_CODE = 2000;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.editText)
    EditText editText;

    /**
     * Photos in grid order with the placeholder last. The list is shared with the adapter and
     * changed both in onActivityResult and in the upload callbacks.
     */
    private List<SelectImageBean> selectImageBeans = new ArrayList<>();
    private SelectImageRecyclerViewAdapter adapter;

    public static void startSelf(Context context, OrderList.DataBean.OrderProductsInfo orderProductsInfo) {
        Intent intent = new Intent(context, CommentOnActivity.class);
        intent.putExtra("order",orderProductsInfo);
        context.startActivity(intent);
    }

    /**
     * True exactly while uploadingCount is above zero, and checked by onSubmitClick.
     */
    private boolean isUploadingFile = false;
    private int uploadingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_on);
        // Binding must come before initData, which uses linearLayout_shops, recyclerView and the
        // other bound views.
        ButterKnife.bind(this);

        orderProductsInfo = (OrderList.DataBean.OrderProductsInfo) getIntent().getSerializableExtra("order");

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // Adds one product row for each entry in the order.
        for (DirectBuy.DataBean.ProInfoBean bean :
                orderProductsInfo.getProInfo()) {
            linearLayout_shops.addView(createGoodsView(bean));
        }

        SelectImageBean selectImageBean = new SelectImageBean();
        // 最后加一个空占位，用于显示添加按钮
        selectImageBeans.add(selectImageBean);
        // Clicks on existing photos are ignored; only the placeholder position opens the picker.
        adapter = new SelectImageRecyclerViewAdapter(position -> {

            if (position == selectImageBeans.size()-1){
                // 最后一个为空占位才可以点击添加图片
                PictureSelector
                        .create(CommentOnActivity.this, SELECT_SHOP_IMAGE_CODE)
                        .selectPicture(false);
            }
        });


        recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        recyclerView.setAdapter(adapter);

        adapter.setSelectImageBeans(selectImageBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initEvent() {

    }

    private View createGoodsView(DirectBuy.DataBean.ProInfoBean bean) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // The view is inflated with a null parent, so the layout params are set by hand from
        // params above.
        View view = inflater.inflate(R.layout.item_shop_cart_goods,null);
        view.setLayoutParams(params);

        ImageView imageView = view.findViewById(R.id.goodsImage);
        Glide.with(this)
                .load(bean.getPicture())
                .into(imageView);

        TextView title = view.findViewById(R.id.tv_product_name);
        title.setText(bean.getTitle());

        TextView price = view.findViewById(R.id.tv_price_value);
        // The price arrives as a string and goes through Double.valueOf before formatting, so a
        // non-numeric price throws here.
        price.setText("¥"+ BigDecimalUtils.moneyFormat(Double.valueOf(bean.getPrice())));

        TextView count = view.findViewById(R.id.tv_count);
        count.setText("x"+bean.getNum());

        return view;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without data there is no picture to read, so nothing is added or counted.
        if(requestCode == SELECT_SHOP_IMAGE_CODE && data != null){
            isUploadingFile = true;
            // Counting up before the upload starts pairs with the decrement in the callback. For
            // example, pick two photos and the count is 2; the first reply makes it 1 with
            // isUploadingFile still true, and the second makes it 0 and false.
            uploadingCount++;
            PictureBean pictureBean = data.getParcelableExtra("picture_result");


            // Only the local path is known now. uploadPath is filled in by the upload callback and
            // stays unset if the server refuses the upload.
            SelectImageBean bean = new SelectImageBean();
            bean.path = pictureBean.getPath();
            // 新选择的图片插在最后一个空占位之前
            selectImageBeans.add(selectImageBeans.size()-1,bean);
            adapter.setSelectImageBeans(selectImageBeans);


            // 上传图片到后台
            HttpManager.getInstance().upload(
                    HttpRequest.URL_BASE + "/api/app/imageupload",
                    pictureBean.getPath(),
                    JWYApplication.getInstance().getUploadImageName(),
                    (uploadRequestCode, resultJson, e) -> {

                        // Cleared once every pending upload has responded, failures included, so a
                        // failed upload does not block submit for good.
                        isUploadingFile = --uploadingCount > 0;

                        // A null body is taken as a failed upload, and the message comes from e.
                        if (resultJson != null) {
                            JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);

                            // On status 200 the stored path is data.file0. On any other status the
                            // photo stays in the grid without an uploadPath, so submit leaves it
                            // out.
                            if (jsonObject.get("statusCode").getAsInt() == 200) {
                                bean.uploadPath = jsonObject.get("data").getAsJsonObject().get("file0").getAsString();
                            } else {
                                ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
                            }
                        } else {
                            // A photo that never reached the server leaves the grid.
                            selectImageBeans.remove(bean);
                            adapter.setSelectImageBeans(selectImageBeans);
                            ToastUtil.makeText(getActivity(), "图片上传失败：" + e.getMessage() + "，请重试！");
                        }
                    });
        }

    }

    public void onSubmitClick(View view) {

        if (isUploadingFile){
            ToastUtil.makeText(context,"图片正在上传，请等待");
            return;
        }

        // Joins every uploadPath that is set, each followed by a comma.
        // The final comma is cut off when the request is built.
        String images = "";
        int i = 0;
        for (SelectImageBean bean :
                selectImageBeans) {
            if (bean.uploadPath != null) images += bean.uploadPath + ",";
            i++;
            // The break fires only after the last element has been handled, so every element is
            // still visited.
            if (i == selectImageBeans.size())break;
        }

        // This is checked after images are built. The first product is the one whose id goes into
        // the request below.
        if (orderProductsInfo.getProInfo().isEmpty()){
            ToastUtil.makeText(getActivity(),"商品信息为空，系统故障");
            return;

        }

        int state;

        // radioButton_l1 maps to 3 and radioButton_l2 to 2. Any other choice, including no
        // selection, maps to 1.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton_l1){
            state = 3;
        }else if (radioGroup.getCheckedRadioButtonId() == R.id.radioButton_l2){
            state = 2;
        }else {
            state = 1;
        }

        // Only the first product's id is sent, even when the order lists several.
        DirectBuy.DataBean.ProInfoBean bean = orderProductsInfo.getProInfo().get(0);

        // images is either empty or ends in a comma, which is cut off below.
        ShoppingRequest.commentOnGoods(
                orderProductsInfo.getId(),
                bean.getId(),
                AppCache.getCurrentUser().getId(),
                AppCache.getCurrentUser().getName(),
                editText.getText().toString(),
                state,
                images.isEmpty() ? images : images.substring(0,images.length()-1),
                (requestCode, resultJson, e) -> {
                    // A null body gives no feedback. On 200 the screen closes; otherwise the
                    // server's msg is shown and the user may submit again.
                    if (resultJson != null){
                        JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson,JsonObject.class);
                        if (jsonObject.get("statusCode").getAsInt() == 200){
                            ToastUtil.makeText(getActivity(),"评价成功");
                            finish();
                        }else {
                            ToastUtil.makeText(getActivity(),jsonObject.get("msg").getAsString());
                        }
                    }
                });
    }
}
