/*
 * Lists bank cards to choose from. Each row shows the bank name with the last four digits of the
 * card number, the bank icon loaded by Glide at 45×45 with a card image as the error fallback, and
 * a checked or unchecked mark. Selection lives on each item's check flag, so more than one card
 * shows as checked if the caller sets more than one.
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

public class SelectBankCardInfoAdapter extends BaseQuickAdapter<MinBankBean.DataBean, BaseViewHolder> {
    private List<MinBankBean.DataBean> list;
    private RequestOptions options;

    public SelectBankCardInfoAdapter(@LayoutRes int layoutResId, @Nullable List<MinBankBean.DataBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list=data;
        options = new RequestOptions()
                //跳过内存缓存
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                //缓存源数据
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                //异常
                .error(R.drawable.icon_car_id)
                //缓存转换后的图片（最后设置的磁盘缓存策略生效）
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(45, 45);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinBankBean.DataBean item) {

        // For a card number "12345678" the label reads "name(5678)"; a number shorter than four
        // characters makes substring throw.
        helper.setText(R.id.tv_name,item.getName()+"("+item.getCardNo().substring(item.getCardNo().length()-4)+")");
        Glide.with(helper.itemView.getContext())
                .setDefaultRequestOptions(options)
                .load(item.getIcon())
                .into((ImageView) helper.getView(R.id.image_carType));
        // The mark is read from the item itself, so toggling a card means changing its flag and
        // then refreshing the adapter.
        if (item.isCheck()){
            helper.setBackgroundRes(R.id.image_select,R.drawable.ic_succeed);
        }else {
            helper.setBackgroundRes(R.id.image_select,R.drawable.ic_unchecked);

        }
    }
    /**
     * Per-position view types stop holders from being reused between card rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
