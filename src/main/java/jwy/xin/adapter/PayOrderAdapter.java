/*
 * Shows one row per store on the payment page. Each row holds the store name followed by " >", and
 * beneath it a nested vertical list that PayOrderChiAdapter builds from that store's products and
 * postage.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.model.DirectBuy2;

public class PayOrderAdapter extends BaseQuickAdapter<DirectBuy2.DataBean.StoreInfoBean, BaseViewHolder> {

    /**
     * Holds the same list reference that is handed to the base adapter.
     */
    private List<DirectBuy2.DataBean.StoreInfoBean> list;

    public PayOrderAdapter(@LayoutRes int layoutResId, @Nullable List<DirectBuy2.DataBean.StoreInfoBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectBuy2.DataBean.StoreInfoBean item) {
        helper.setText(R.id.tv_storeName,item.getStoreName()+"  >");
        // A new layout manager and child adapter are set on every bind, so the nested list always
        // matches the store item bound at that moment.
        RecyclerView rv_info=helper.getView(R.id.rv_info);
        LinearLayoutManager layout   = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_info.setLayoutManager(layout);
        PayOrderChiAdapter childAdapter=new PayOrderChiAdapter(R.layout.item_pay_order_chil,item.getProInfo(),item.getPostage());
        rv_info.setAdapter(childAdapter);
    }
    /**
     * Per-position view types keep a store's holder, together with its nested list, from being
     * reused for another store.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
