/*
 * Binds bank cards to list rows: each row shows the card name, the card icon loaded through Glide,
 * and "尾号" followed by the last four characters of the card number.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.MinBankBean;

public class BankCardInfoAdapter extends BaseQuickAdapter<MinBankBean.DataBean, BaseViewHolder> {
    private List<MinBankBean.DataBean> list ;
    private RequestOptions options;

    public BankCardInfoAdapter(@LayoutRes int layoutResId, @Nullable List<MinBankBean.DataBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list= data;
        // Images skip the memory cache, are loaded at 45x45 and fall back to icon_car_id on error.
        // These options are applied to every icon load in convert.
        options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存策略
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //不缓存到SD卡
                .diskCacheStrategy(DiskCacheStrategy.DATA)  //只缓存原来分辨率图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)  //只缓存转换过后的图片
                .error(R.drawable.icon_car_id)
                .override(45, 45);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinBankBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        Glide.with(helper.itemView.getContext())
                .setDefaultRequestOptions(options)
                .load(item.getIcon())
                .into((ImageView) helper.getView(R.id.image_carType));
        // Takes the last four characters, so "6222001234" shows as "尾号1234". The card number must
        // have at least four characters, or substring throws.
        helper.setText(R.id.tv_number,"尾号"+item.getCardNo().substring(item.getCardNo().length()-4));
    }

    /**
     * Returning the position gives every row its own view type, so row views are never recycled
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
