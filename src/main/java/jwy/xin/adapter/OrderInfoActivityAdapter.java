/*
 * Lists the product lines of one order's details, with title, price, quantity and a thumbnail for
 * each, fading each row in.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.model.GetOrderDetailsBean;

public class OrderInfoActivityAdapter extends BaseQuickAdapter<GetOrderDetailsBean.ProInfoBean, BaseViewHolder> {
    public OrderInfoActivityAdapter(@LayoutRes int layoutResId, @Nullable List<GetOrderDetailsBean.ProInfoBean> data) {
        super(layoutResId, data);
        openLoadAnimation(BaseQuickAdapter.ALPHAIN);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetOrderDetailsBean.ProInfoBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // The price text comes from StringUtils.getPrice and is prefixed with the full-width yuan
        // sign.
        helper.setText(R.id.tv_money, "￥" + StringUtils.getPrice(item.getPrice()));
        // The quantity is shown after an x, e.g. 3 becomes "x3".
        helper.setText(R.id.tv_number, "x"  + item.getNum());
        // The image is decoded at 200 by 200 pixels and kept out of Glide's memory cache, so every
        // bind reloads it from Glide's disk cache or the source.
        RequestOptions requestOptions = new RequestOptions()
                .override(200, 200)
                .skipMemoryCache(true);
        Glide.with(helper.itemView.getContext()).load(item.getPicture()).apply(requestOptions).into((ImageView)(helper.getView(R.id.image)));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for the same row.
        return position;
    }
}
