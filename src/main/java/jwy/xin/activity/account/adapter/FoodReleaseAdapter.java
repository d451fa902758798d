/*
 * Lists a package's food items as item_food_tm rows, each showing the name with its portion count
 * and a price formatted by StringUtil.getPrice; taps on the delete image reach the owner as child
 * clicks.
 */
package jwy.xin.activity.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jwy.xin.R;
import jwy.xin.activity.account.model.TyFoodPackageDetail;

import zuo.biao.library.util.StringUtil;

public class FoodReleaseAdapter extends BaseQuickAdapter<TyFoodPackageDetail, BaseViewHolder> {
    public FoodReleaseAdapter() {
        super(R.layout.item_food_tm);
    }

    @Override
    protected void convert(BaseViewHolder helper, TyFoodPackageDetail item) {
        // A name of 米饭 with count 2 shows as 米饭(2份).
        helper.setText(R.id.tv_food_name, item.getFoodName() + "(" + item.getFoodCount() + "份)");
        helper.setText(R.id.tv_food_price, StringUtil.getPrice(item.getFoodPrice(), 1));

        helper.addOnClickListener(R.id.image_del);
    }
}
