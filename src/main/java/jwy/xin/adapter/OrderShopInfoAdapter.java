/*
 * Lists an order's product lines inside the order card for orders awaiting weighing, showing each
 * name with its quantity and unit and labelling lines not yet weighed.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetOrderInfoBean;

public class OrderShopInfoAdapter extends BaseQuickAdapter<GetOrderInfoBean.ItemsBean.ProInfoBean, BaseViewHolder> {
    public OrderShopInfoAdapter(@LayoutRes int layoutResId, @Nullable List<GetOrderInfoBean.ItemsBean.ProInfoBean> data) {
        super(layoutResId, data);
        openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOrderInfoBean.ItemsBean.ProInfoBean item) {
        helper.setText(R.id.tv_order_shop_name, item.getTitle());
        // Number and unit are joined with no space, e.g. 2 and "kg" give "2kg"; unweighed lines
        // also get two spaces and the pending-weighing label.
        if (item.isIsWeigh()) {
            helper.setText(R.id.tv_info,  item.getNum() + item.getUnit());
        } else {
            helper.setText(R.id.tv_info,  item.getNum() + item.getUnit() + "  " + "待称重");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for the same row.
        return position;
    }
}
