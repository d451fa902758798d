/*
 * Fills each row of the paid-order product list from one product entry, showing its title, its
 * quantity with unit and its price, with rows fading in as they load.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetOrderInfoBean;

/*
* 付款订单页面适配器
* */
public class OrderShopInfoTwoAdapter extends BaseQuickAdapter<GetOrderInfoBean.ItemsBean.ProInfoBean ,BaseViewHolder> {
    public OrderShopInfoTwoAdapter(@LayoutRes int layoutResId, @Nullable List<GetOrderInfoBean.ItemsBean.ProInfoBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetOrderInfoBean.ItemsBean.ProInfoBean item) {
        helper.setText(R.id.tv_order_shop_name,item.getTitle());
        // Quantity and unit are joined with no space after an "x", so num 3 with unit "kg" reads
        // "x3kg".
        helper.setText(R.id.tv_number,"x"+ item.getNum()+item.getUnit());
        helper.setText(R.id.tv_money, "￥"+item.getPrice());
    }

    /**
     * Each position reports its own view type, so RecyclerView never gives one row's holder to
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
