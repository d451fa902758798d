/*
 * Builds a refund request for one order's products and sends it to the server. The order's product
 * info arrives as a serializable intent extra; initData draws a row per product and sets up a
 * three-column image grid whose last cell is always an add-picture placeholder. Tapping that
 * placeholder opens the picture selector; its result comes back to onActivityResult, which uploads
 * the file and, once the server accepts it, inserts the image before the placeholder with its
 * server path. onRefundClick requires a written reason, joins the server paths of the uploaded
 * images with commas and submits them along with the order id and a refund type derived from the
 * order status.
 */
package jwy.xin.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.util.ArrayList;
import java.util.List;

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

public class RefundActivity extends BaseActivity {

    /**
     * Extra key shared by startSelf, which writes the order info, and onCreate, which reads it
     * back.
     */
    public static final String ORDER = "order";
    /**
     * Lets onActivityResult recognise results that come from the picture selector.
     */
    private static final int SELECT_SHOP_IMAGE_CODE = 2000;

    @BindView(R.id.linearLayout_shops)
    LinearLayout linearLayout_shops;


    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectImageRecyclerViewAdapter adapter;

    OrderList.DataBean.OrderProductsInfo orderProductsInfo;

    /**
     * Invariant: the list is never empty, and its last element is the placeholder; real images
     * always sit before it.
     */
    private List<SelectImageBean> selectImageBeans = new ArrayList<>();

    /**
     * The caller must start the screen this way, because onCreate reads the order info from this
     * extra and initData iterates its products.
     */
    public static void startSelf(Context context, OrderList.DataBean.OrderProductsInfo orderProductsInfo) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra(RefundActivity.ORDER, orderProductsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Binding must happen before initData, which adds rows to linearLayout_shops and
        // configures recyclerView.
        ButterKnife.bind(this);
        orderProductsInfo = (OrderList.DataBean.OrderProductsInfo) getIntent().getSerializableExtra(RefundActivity.ORDER);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View view) {

    }


    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // Each product of the order gets its own row, appended in the order getProInfo returns
        // them.
        for (DirectBuy.DataBean.ProInfoBean proInfoBean : orderProductsInfo.getProInfo()) {
            linearLayout_shops.addView(createGoodsView(proInfoBean));
        }
        // The placeholder goes in before the adapter sees the list, so index size()-1 always
        // points at it.
        selectImageBeans.add(new SelectImageBean());
        adapter = new SelectImageRecyclerViewAdapter((position) -> {
            // Only the last cell opens the picker; with two uploaded images the size is 3, so a
            // tap on position 2 opens it and taps on 0 or 1 do nothing.
            if (position == selectImageBeans.size() - 1) {
                PictureSelector.create(this, SELECT_SHOP_IMAGE_CODE).selectPicture(false);
            }
        });
        // Three images per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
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


    private View createGoodsView(DirectBuy.DataBean.ProInfoBean proInfoBean) {
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Inflated without a parent, so the row has no layout params until they are set on the
        // next line.
        View view = inflater.inflate(R.layout.item_shop_cart_goods, null);
        view.setLayoutParams(marginParams);
        Glide.with(this).load(proInfoBean.getPicture()).into((ImageView) view.findViewById(R.id.goodsImage));

        TextView tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_product_name.setText(proInfoBean.getTitle());

        TextView tv_price_value = view.findViewById(R.id.tv_price_value);
        // The price string is parsed as a double and formatted with a ¥ prefix; a non-numeric
        // price would throw here.
        tv_price_value.setText("\u00A5" + BigDecimalUtils.moneyFormat(Double.valueOf(proInfoBean.getPrice())));

        TextView tv_count = view.findViewById(R.id.tv_count);
        tv_count.setText("x" + proInfoBean.getNum());

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled; when data is null nothing was picked and the
        // list stays as it is.
        if (requestCode == SELECT_SHOP_IMAGE_CODE) {
            if (data != null) {
                PictureBean selectPicture = data.getParcelableExtra("picture_result");

                SelectImageBean selectImageBean = new SelectImageBean();
                selectImageBean.path = selectPicture.getPath();
                // The upload is asynchronous, and the image joins the list only inside this
                // callback once the server reports statusCode 200.
                HttpManager.getInstance().upload(HttpRequest.URL_BASE + "/api/app/imageupload", selectPicture.getPath(), JWYApplication.getInstance().getUploadImageName(), (requestCode1, resultJson, e) -> {
                    if (resultJson != null) {
                        JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);

                        if (jsonObject.get("statusCode").getAsInt() == 200) {
                            // Inserting at size()-1 keeps the placeholder last, so [placeholder]
                            // becomes [image, placeholder].
                            selectImageBeans.add(selectImageBeans.size() - 1, selectImageBean);
                            adapter.setSelectImageBeans(selectImageBeans);
                            // The server-side name returned as file0 is the value that
                            // onRefundClick later sends to the server.
                            selectImageBean.uploadPath = jsonObject.get("data").getAsJsonObject().get("file0").getAsString();
                        } else {
                            ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
                        }

                    }
                });
            }
        }
    }

    public void onRefundClick(View view) {
        // A blank or whitespace-only reason stops submission and puts focus back on the input.
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "必须填写退款原因", Toast.LENGTH_SHORT).show();
            editText.requestFocus();
            return;
        }
        String picStr = "";
        int index = 0;
        // Collects uploadPath from every item except the last; for [a, b, placeholder] the loop
        // builds "a,b," and then stops at the placeholder.
        for (SelectImageBean selectImageBean : selectImageBeans) {
            index++;
            // the last item is the add-picture placeholder
            if (index == selectImageBeans.size()) {
                break;
            }
            picStr += selectImageBean.uploadPath + ",";
        }

        // The trailing comma is stripped, so "a,b," becomes "a,b" and no images gives "". The
        // refund type is "1" when orderStatus is 2 and "2" for any other status.
        ShoppingRequest.refund(orderProductsInfo.getId() + "", editText.getText().toString(), picStr.isEmpty() ? "" : picStr.substring(0, picStr.length() - 1), orderProductsInfo.getOrderStatus() == 2 ? "1" : "2", (requestCode, resultJson, e) -> {
            if (resultJson != null) {
                JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);

                // On success the screen closes and the caller's screen shows again.
                if (jsonObject.get("statusCode").getAsInt() == 200) {
                    finish();
                } else {
                    ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
                }
                ToastUtil.makeText(getActivity(), jsonObject.get("msg").getAsString());
            }
        });
    }
}
