/*
 * Renders one summary block for a store's products on the payment page: the item total, the
 * postage, the subtotal, the product list, and a remark field. The total is computed once in the
 * constructor. Binding copies the products into detail beans for OrderInfoActivityAdapter. It also
 * wires the remark field so that typed text is written back into the bound item.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.model.DirectBuy2;
import jwy.xin.util.net.model.GetOrderDetailsBean;

public class PayOrderChiAdapter extends BaseQuickAdapter<DirectBuy2.DataBean.StoreInfoBean.ProInfoBean, BaseViewHolder> {
    /**
     * Sum of price × quantity over all products, fixed at construction and not recomputed when the
     * list changes.
     */
    private double all;
    private List<DirectBuy2.DataBean.StoreInfoBean.ProInfoBean> list;
    private double postage;

    public PayOrderChiAdapter(@LayoutRes int layoutResId, @Nullable List<DirectBuy2.DataBean.StoreInfoBean.ProInfoBean> data, double postage) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list = data;
        // Each product adds price × num through BigDecimal before the sum turns back into a
        // double, so 12.5 × 2 plus 3.1 × 1 gives 28.1.
        for (int i = 0; i < list.size(); i++) {
            all = BigDecimal.valueOf(all).add(BigDecimal.valueOf(list.get(i).getPrice()).multiply(BigDecimal.valueOf(list.get(i).getNum()))).doubleValue();
        }
        this.postage = postage;
    }

    /**
     * Only one row is ever shown; it is bound to the first product and draws the whole store
     * block, so the remark is stored on that first product.
     */
    @Override
    public int getItemCount() {
        //必须
        return 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectBuy2.DataBean.StoreInfoBean.ProInfoBean item) {
        helper.setText(R.id.tv_all_money, "￥" + all);
        // Zero postage shows the free-shipping label; any other value is shown with a yuan sign.
        helper.setText(R.id.tv_Distribution_money, postage == 0 ? "包邮" : "￥" + postage);
        // With postage the subtotal adds it through BigDecimal, so a total of 28.1 plus postage of
        // 6 reads "小计：￥34.1"; with zero postage it equals the total.
        helper.setText(R.id.tv_number_money, postage == 0 ? "小计：￥" + all : "小计：￥" + BigDecimal.valueOf(all).add(BigDecimal.valueOf(postage)).doubleValue());


        RecyclerView rv_info = helper.getView(R.id.rv_info);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_info.setLayoutManager(layout);
        // Only the title, price, quantity and picture are copied into the detail beans that the
        // inner adapter expects.
        List<GetOrderDetailsBean.ProInfoBean> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GetOrderDetailsBean.ProInfoBean proInfoBean = new GetOrderDetailsBean.ProInfoBean();
            proInfoBean.setTitle(list.get(i).getTitle());
            proInfoBean.setPrice(list.get(i).getPrice());
            proInfoBean.setNum(list.get(i).getNum());
            proInfoBean.setPicture(list.get(i).getPicture());
            dataList.add(proInfoBean);
        }
        OrderInfoActivityAdapter orderInfoAdapter = new OrderInfoActivityAdapter(R.layout.item_order_info_activity, dataList);
        rv_info.setAdapter(orderInfoAdapter);

        //备注信息
        EditText et_remark = helper.getView(R.id.et_remark);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores an empty string, so an earlier remark does not linger
                // after the text is cleared.
                if (!TextUtils.isEmpty(s)) {
                    item.setRemark(s.toString());
                } else {
                    item.setRemark("");
                }
                // Rebinding the single row runs convert again, which swaps in a fresh watcher
                // through the tag handling below.
                notifyDataSetChanged();
            }
        };
        // The last watcher is kept in the view's tag so that each bind removes it before adding a
        // new one; without this, watchers from earlier binds would stay attached and keep firing.
        if (et_remark.getTag() instanceof TextWatcher) {
            et_remark.removeTextChangedListener((TextWatcher) et_remark.getTag());
        }
        et_remark.addTextChangedListener(watcher);
        et_remark.setTag(watcher);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
