/*
 * Renders each product of a pickup record as one text line: the title, then "x", the quantity and
 * the unit.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetGoodsInfoBean;

public class GoodsInfoChildAdapter extends BaseQuickAdapter<GetGoodsInfoBean.DataBean.ProInfoBean, BaseViewHolder> {
    public GoodsInfoChildAdapter(@LayoutRes int layoutResId, @Nullable List<GetGoodsInfoBean.DataBean.ProInfoBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoodsInfoBean.DataBean.ProInfoBean item) {
        // A title "Apple" with num 3 and unit "kg" shows as "Apple x3kg", with no space before the
        // unit.
        helper.setText(R.id.tv_shop_name, (item.getTitle()) + " x" + item.getNum() + item.getUnit());
    }

    /**
     * One view type per position, so rows are not recycled across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
