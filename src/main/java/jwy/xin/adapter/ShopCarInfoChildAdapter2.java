/*
 * Binds cart rows from the second cart model: image, name, price, quantity and a check mark taken
 * from the item's check flag. The add and reduce buttons work from the number currently shown,
 * request the new count through upcart, and the shown text, model and row change only once the
 * server answers 200. A row tap flips the item's check flag, redraws that row and calls the shared
 * onItemCheck callback, which also fires after an accepted count. The owner can then read
 * selection and counts back from the same item list.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.GoodsDetailActivity;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetCartList2;
import jwy.xin.util.net.model.HttpBaseBean;

import zuo.biao.library.util.ToastUtil;

public class ShopCarInfoChildAdapter2 extends BaseQuickAdapter<GetCartList2.DataBean.ItemsBean, BaseViewHolder> {
    private List<GetCartList2.DataBean.ItemsBean> list;
    /**
     * Supplied by the parent; called after every toggle and every accepted count, with no null
     * check on either path.
     */
    private ShopCarInfoAdapter.onItemCheck onItemCheck;
    private RequestOptions options;
    private List<Integer> selectProductIds = new ArrayList<>();

    public ShopCarInfoChildAdapter2(@LayoutRes int layoutResId, @Nullable List<GetCartList2.DataBean.ItemsBean> data, ShopCarInfoAdapter.onItemCheck onItemCheck) {
        super(layoutResId, data);
        this.openLoadAnimation(ALPHAIN);
        this.list = data;
        this.onItemCheck = onItemCheck;
        // Shared Glide options: no memory caching, and images sized to 90 by 90 pixels.
        options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).diskCacheStrategy(DiskCacheStrategy.NONE).diskCacheStrategy(DiskCacheStrategy.DATA).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(90, 90);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final GetCartList2.DataBean.ItemsBean item) {
        ImageView view = helper.getView(R.id.iv_photo);
        // The shared options become this request manager's defaults before the product image loads
        // into the row's photo view.
        Glide.with(mContext).setDefaultRequestOptions(options).load(item.getProductImg()).into(view);
        helper.setText(R.id.tv_name, item.getProductName());
        helper.setText(R.id.tv_price_value, StringUtils.getPrice(item.getProductPrice()));
        final TextView tv_edit_buy_number = helper.getView(R.id.tv_edit_buy_number);
        // Shown count written as text; later clicks parse it back rather than reading
        // item.getNum().
        tv_edit_buy_number.setText("" + item.getNum());
        // Requests the shown number plus one, e.g. 5 shown sends 6, and the field stays at 5 until
        // the reply is 200. Nothing happens if the field is empty.
        helper.setOnClickListener(R.id.tv_add, v -> {
            if (tv_edit_buy_number.getText().toString().isEmpty()) {
                return;
            }
            int number = Integer.parseInt(tv_edit_buy_number.getText().toString()) + 1;

            upcart(tv_edit_buy_number, helper.getLayoutPosition(), item, number);

        });

        // An empty field or a shown 1 stops the request, so the count this button sends is at
        // least 1; a shown 4 sends 3.
        helper.setOnClickListener(R.id.tv_reduce, v -> {
            if (tv_edit_buy_number.getText().toString().isEmpty() || tv_edit_buy_number.getText().toString().equals("1")) {
                return;
            }
            int number = Integer.parseInt(tv_edit_buy_number.getText().toString()) - 1;
            upcart(tv_edit_buy_number, helper.getLayoutPosition(), item, number);
        });

        // The mark follows the model flag, so a redraw after the row tap picks up the new state.
        if (item.isCheck())
            helper.setBackgroundRes(R.id.iv_select, R.drawable.ic_succeed);
        else
            helper.setBackgroundRes(R.id.iv_select, R.drawable.ic_unchecked);
        // The photo opens the product detail page for this item's product id, converted to a
        // string.
        helper.setOnClickListener(R.id.iv_photo, v -> GoodsDetailActivity.startSelf(mContext, String.valueOf(item.getProductId())));
        // Selection lives on the item object, so the parent sees it through the list it passed in;
        // the row is redrawn first, then the callback runs.
        helper.itemView.setOnClickListener(itemView -> {
            item.setCheck(!item.isCheck());
            notifyItemChanged(helper.getLayoutPosition());
            onItemCheck.OnItemClick();
        });
    }

    /**
     * One view type per position, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Sends the new quantity keyed by item.getId(). On status 200 the text, the model and the row
     * are updated and the parent is notified. Any other status keeps the old count. Errors are
     * shown as a toast and keep the old count.
     */
    private void upcart(TextView tv_edit_buy_number, int index, GetCartList2.DataBean.ItemsBean item, int num) {
        // Uses item.getId() as the key; index is the layout position read at tap time, which
        // decides which row notifyItemChanged redraws.
        RequestClient.getInstance(mContext).upcart(item.getId(), num).subscribe(new Observer<HttpBaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(HttpBaseBean httpResult) {
                // The message is toasted for every reply, accepted or not.
                ToastUtil.makeText(mContext, httpResult.getMsg());
                if (httpResult.getStatusCode() == 200) {
                    tv_edit_buy_number.setText(num + "");
                    item.setNum(num);
                    notifyItemChanged(index);
                    onItemCheck.OnItemClick();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.makeText(mContext, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
