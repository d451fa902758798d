/*
 * Shows one product's details for the goods id passed in the launching intent, and drives the
 * favorite, share, chat, cart and direct-purchase actions from it. onCreate binds the views and
 * sets up the image banner. It then fires three independent requests: product detail (stored in
 * dataBean and rendered by loadData), a store contact string (stored in phone for chat) and share
 * text (stored in clauseBean). These fields are filled only inside callbacks, so the handlers that
 * read them check first and otherwise return early; the store-cart button reads none of them. The
 * favorite toggle keeps its own flag, seeded from the detail response and flipped after each
 * answered request.
 */
package jwy.xin.activity.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.GoodsDetail;
import jwy.xin.activity.shoppingcard.PayOrderConfirmActivity;
import jwy.xin.activity.shoppingcard.PayOrderConfirmActivity2;
import jwy.xin.activity.shoppingcard.ShopCartActivity;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.application.JWYApplication;
import jwy.xin.im.ui.ChatActivity;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.DirectBuy2;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.IMRequest;
import jwy.xin.util.LogUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.ClauseBean;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

/**
 * 功能描述:商品详情
 */

public class GoodsDetailActivity extends BaseActivity {
    /**
     * Intent extra key; startSelf writes the id under it, and initData and onRemarkClick read the
     * same id back with getStringExtra.
     */
    private static final String GOODS_ID = "goods_id";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ld)
    LinearLayout ld;
    @BindView(R.id.le)
    LinearLayout le;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_chat)
    TextView mTvChat;

    /**
     * Parsed product detail; null until the detail request succeeds, and the shop, cart and buy
     * handlers return early while it is null.
     */
    GoodsDetail dataBean;

    /**
     * Raw response body of the store info request, used as the chat target; while it is null or
     * empty, the chat button is ignored.
     */
    private String phone;

    /**
     * Static entry point, so callers supply only the goods id, which is stored under GOODS_ID.
     */
    public static void startSelf(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        // Views must be bound before initView, initEvent and loadData touch the annotated fields,
        // or those fields would still be null.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

        // Share text is fetched separately from the product; onShareClick ignores taps until it
        // has arrived.
        clause();
    }

    public void onRechargeClick(View view) {

    }

    @Override
    public void initView() {
        // Glide loads each banner entry; the entries are the URL strings that loadData splits out
        // of the product image list.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(getActivity()).load(path).into(imageView);
            }
        });

        // Style and indicator position are passed as raw library values; the delay sets how long
        // each image stays before the next, 2000 ms here.
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.setDelayTime(2000);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void initData() {
        //请求商品详情
        ShoppingRequest.getGoodsDetail(getIntent().getStringExtra(GOODS_ID), 0,
                new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        // The whole response body is parsed into GoodsDetail before rendering; a
                        // parse that yields null leaves the screen unfilled, since loadData
                        // returns early.
                        dataBean = JWYApplication.getGson().fromJson(resultData, GoodsDetail.class);
                        loadData();
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        ToastUtil.makeText(context, e.getMessage());
                    }
                }));

        // Second request for the same id, independent of the detail request, so chat may become
        // usable before or after the product renders.
        IMRequest.getproductidstoreinfo(getIntent().getStringExtra(GOODS_ID), 0,
                new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        phone = resultData;
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        ToastUtil.makeText(context, e.getMessage());
                    }
                }));
    }


    public void loadData() {
        if (dataBean == null) {
            return;
        }

        // The flag holds the opposite of the server's favorite state, that is, what the next tap
        // should ask for: for an already favorited product it becomes false, so the first tap
        // sends "2".
        isCollection = !dataBean.isCollection();

        if (dataBean.isCollection()) {
            iv_collection.setBackgroundResource(R.drawable.ic_collection_check);
        } else {
            iv_collection.setBackgroundResource(R.drawable.ic_collection);
        }

        if (dataBean.getProductImages() != null) {
            // Images arrive as one semicolon-separated string; "a.jpg;b.jpg" gives two banner
            // pages, and since String.split drops trailing empty pieces, "a.jpg;" still gives one.
            String[] images = dataBean.getProductImages().split(";");
            if (images.length > 0) {
                banner.setImages(Arrays.asList(images));
                banner.start();
            }
        }

        // The text has the shape ¥price/unit, where the price part is whatever
        // StringUtils.getPrice returns.
        String salePrice = StringUtils.getPrice(dataBean.getSalePrice());
        tvPrice.setText(String.format("¥%s/%s", "" + salePrice, dataBean.getUnit()));
        tvName.setText(dataBean.getProductName());
        tvStock.setText(String.format("库存%d", dataBean.getProductStockCount()));
        tvSalesVolume.setText(String.format("销量%d", dataBean.getSaleCount()));
        tvCollection.setText(String.format("收藏%d", dataBean.getProductCollectionCount()));
        // %.2f keeps two decimals and %% prints a literal percent sign, so a satisfaction of 98.5
        // shows as 评价 (满意度98.50%).
        tvEvaluate.setText(String.format("评价 (满意度%.2f%%)", dataBean.getProductSatisfied()));

        List<GoodsDetail.ListtyevaluateBean> evaluates = dataBean.getListtyevaluate();
        // Each review inflates its own row with avatar, user name and content, and the rows are
        // appended to le in server order.
        for (GoodsDetail.ListtyevaluateBean bean : evaluates) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View v = getLayoutInflater().inflate(R.layout.item_evaluate, null);
            Glide.with(getActivity()).load(bean.getPDetailUserImages()).into((ImageView) v.findViewById(R.id.imageView));
            ((TextView) v.findViewById(R.id.textView)).setText(bean.getPDetailUserName());
            ((TextView) v.findViewById(R.id.textView2)).setText(bean.getPDetailContent());
            v.setLayoutParams(layoutParams);
            le.addView(v);
        }

        // A single placeholder row is added only when the list came back empty, so the review
        // section is never blank.
        if (evaluates.isEmpty()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View v = getLayoutInflater().inflate(R.layout.item_no_evaluate, null);
            v.setLayoutParams(layoutParams);
            le.addView(v);
        }

        // Skipped entirely when the detail string is null or empty.
        if (!TextUtils.isEmpty(dataBean.getProductobjectDetail())) {
            String[] detailImages = dataBean.getProductobjectDetail().split(";");

            for (int i = 0; i < detailImages.length; i++) {
                detailImages[i] = detailImages[i];
            }

            // Each detail URL gets a full-width, wrap-height ImageView appended to ld, keeping the
            // order of the semicolon-separated list.
            for (String url : detailImages) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(layoutParams);

                Glide.with(getActivity()).load(url).into(imageView);
                ld.addView(imageView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    private void refreshUI() {

    }

    @Override
    public void initEvent() {
        // Chat opens only after the store info request has filled phone; earlier taps return
        // silently.
        mTvChat.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            ChatActivity.actionStart(context, phone);
        });
    }

    public void onShareClick(View view) {
        // share text not loaded yet
        if (clauseBean == null) {
            return;
        }
        // Builds a plain-text ACTION_SEND with the clause name as subject and its value as body.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, clauseBean.getName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, clauseBean.getValue());
        // Wrapping the intent in a chooser makes Android show the app picker every time rather
        // than reusing a default share target.
        shareIntent = Intent.createChooser(shareIntent, "请选择想要分享的应用");
        startActivity(shareIntent);
    }

    /**
     * Share subject and text; set only by a clause response with status code 200, so any other
     * response leaves sharing disabled.
     */
    private ClauseBean clauseBean;

    private void clause() {
        RequestClient.getInstance(this)
                .clause()
                .subscribe(new Observer<HttpResult<ClauseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(HttpResult<ClauseBean> httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            clauseBean = httpResult.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures are only logged; the user is not told, and
                        // sharing stays unavailable.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts true before any detail arrives, so a tap before loading sends "1"; loadData then
     * overwrites it from the server state.
     */
    private boolean isCollection = true;

    public void onRemarkClick(View view) {
        // Login is checked first; with no session the handler stops here and sends nothing.
        if (!LoginUtil.isLogin(context, true)) {
            return;
        }

        //收藏请求
        ShoppingRequest.collection(getIntent().getStringExtra(GOODS_ID), isCollection ? "1" : "2", 0, new zuo.biao.library.interfaces.OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                // A thrown error or an empty body leaves both the icon and the flag unchanged, so
                // the next tap repeats the same request.
                if (e != null || TextUtils.isEmpty(resultJson)) {
                    ToastUtil.makeText(getActivity(), "系统异常");
                    return;
                }
                // Any other body counts as answered: the icon shows the state just requested, then
                // the flag flips. Trace: with the flag true the request sends "1", the icon
                // becomes checked, the flag becomes false, and the next tap sends "2".
                if (isCollection) {
                    iv_collection.setBackgroundResource(R.drawable.ic_collection_check);
                } else {
                    iv_collection.setBackgroundResource(R.drawable.ic_collection);
                }
                isCollection = !isCollection;

                // The body is expected to be a JSON object with a string msg field, which is shown
                // to the user as-is.
                JsonObject baseModel = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                Toast.makeText(getActivity(), baseModel.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onShopClick(View view) {
        if (dataBean == null) {
            return;
        }
        // Opens ShoppingMallTabActivity for this product's store, which is why the loaded detail
        // is required for the store id.
        ShoppingMallTabActivity.startSelf(getActivity(), dataBean.getStoreid(), 2, false);
    }

    public void onShowShoppingCartClick(View view) {
        // Needs neither a login nor loaded detail; it opens the cart directly.
        ShopCartActivity.startSelf(this);
    }

    public void onAddToShoppingCartClick(View view) {//加入购物车
        if (!LoginUtil.isLogin(context, true)) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        // The bottom sheet gets the whole product for its quantity picker; the chosen count comes
        // back through setConfirmCount, registered right after show.
        AddToShoppingCartBottomFragment addToShoppingCartBottomFragment = new AddToShoppingCartBottomFragment(dataBean);
        addToShoppingCartBottomFragment.show(getSupportFragmentManager(), "");
        // On confirm, the market id, the product id and the picked count go to the cart request;
        // the remaining arguments are fixed.
        addToShoppingCartBottomFragment.setConfirmCount(count -> {
            ShoppingRequest.addToCart(dataBean.getMarketId(), dataBean.getId(), count, false, "", 0,
                    new OnHttpResponseListenerImpl(
                            new OnHttpResponseListener() {
                                @Override
                                public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                                    ToastUtil.makeText(getActivity(), "加入购物车成功");

                                    // After a successful add, a MessageEvent is posted to the
                                    // default EventBus so subscribers elsewhere can react; its
                                    // text is the event's only payload.
                                    EventBus.getDefault().post(new MessageEvent("付款成功"));
                                }

                                @Override
                                public void onHttpError(int requestCode, int resultCode, Exception e) {
                                    ToastUtil.makeText(getActivity(), e.getMessage());
                                }
                            })
            );

        });
    }

    /**
     * Uses the same quantity sheet as adding to the cart, but the confirmed count triggers an
     * immediate order request whose answer picks the confirmation screen.
     */
    public void onDirectBuyClick(View view) {//直接购买
        if (!LoginUtil.isLogin(context, true)) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        AddToShoppingCartBottomFragment addToShoppingCartBottomFragment = new AddToShoppingCartBottomFragment(dataBean);
        addToShoppingCartBottomFragment.show(getSupportFragmentManager(), "");
        addToShoppingCartBottomFragment.setConfirmCount(count -> {
            ShoppingRequest.directBuy(dataBean.getMarketId(), dataBean.getId(), count, false, "", 0, (requestCode, resultJson, e) -> {
                try {
                    // The response is parsed first into DirectBuy2; for a null body Gson returns
                    // null, and the exception this causes on the next line is handled by the
                    // catch.
                    DirectBuy2 directBuy = JWYApplication.getGson().fromJson(resultJson, DirectBuy2.class);
                    if (directBuy.getStatusCode() != 200 && directBuy.getData() == null) {
                        ToastUtil.makeText(getActivity(), directBuy.getMsg());
                        return;
                    }
                    // Without store info and with status 200, the same JSON is parsed again as
                    // DirectBuy and opened in PayOrderConfirmActivity with the market id; without
                    // store info and any other status, the message is shown; with store info, the
                    // DirectBuy2 object goes to PayOrderConfirmActivity2.
                    if (directBuy.getData().getStoreInfo() == null) {
                        if (directBuy.getStatusCode() == 200) {
                            DirectBuy data = JWYApplication.getGson().fromJson(resultJson, DirectBuy.class);
                            PayOrderConfirmActivity.startSelf(getActivity(), data, dataBean.getMarketId());
                        } else {
                            ToastUtil.makeText(getActivity(), directBuy.getMsg());
                        }
                    } else {
                        // Here this is the activity, since lambdas do not rebind it; the parsed
                        // object travels in the data extra.
                        Intent intent = new Intent(this, PayOrderConfirmActivity2.class);
                        intent.putExtra("data", directBuy);
                        startActivity(intent);
                    }
                } catch (Exception exception) {
                    // Any exception from parsing or from a missing data or store field ends here
                    // with a generic message instead of crashing the screen.
                    ToastUtil.makeText(getActivity(), "系统异常");
                }
            });
        });
    }
}
