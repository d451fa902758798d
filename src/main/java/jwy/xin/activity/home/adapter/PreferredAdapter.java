/*
 * Binds ProductBean items into item_home_preferred tiles. Each tile loads the product picture with
 * Glide and shows the sale price formatted by StringUtil.getPrice with the same second argument of
 * 1 that the other adapters pass. The caller supplies the initial list, which is marked nullable.
 */
package jwy.xin.activity.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.home.bean.ProductBean;

import zuo.biao.library.util.StringUtil;

public class PreferredAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public PreferredAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_home_preferred, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        Glide.with(mContext).load(item.getProductPicture()).into( (ImageView) helper.getView(R.id.image_view));
        helper.setText(R.id.tv_preferred_price, StringUtil.getPrice(item.getSalePrice(),1));

    }
}
