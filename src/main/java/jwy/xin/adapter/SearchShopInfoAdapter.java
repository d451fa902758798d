/*
 * Fills each search-result row on the mall home page with the product name, unit, sale price
 * formatted by StringUtils.getPrice, and a picture loaded through Glide. Unlike most adapters
 * here, it sets no load animation.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.ShopInfo;
import jwy.xin.util.StringUtils;

/*
 * 商城首页 搜索商品适配器
 */
public class SearchShopInfoAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> {
    public SearchShopInfoAdapter(@LayoutRes int layoutResId, @Nullable List<ShopInfo> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, ShopInfo item) {
        helper.setText(R.id.tv_name, item.getProductName());
        // The unit follows a slash, so a unit of "kg" reads "/kg" beside the price.
        helper.setText(R.id.tv_unit, "/" + item.getUnit());
        helper.setText(R.id.tv_money, "￥" + StringUtils.getPrice(item.getSalePrice()));
        Glide.with(helper.itemView.getContext())
                .load(item.getProductPicture())
                .into((ImageView) helper.getView(R.id.image_info));

    }

    /**
     * Each position gets its own view type, so holders are never shared between result rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
