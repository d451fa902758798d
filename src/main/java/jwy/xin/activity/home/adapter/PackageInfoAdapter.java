/*
 * Lists the dishes in a package, one row per MenuItem, showing the dish name with its portion
 * count and its price formatted by StringUtil.getPrice. The list starts empty.
 */
package jwy.xin.activity.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.activity.food.bean.MenuItem;

import zuo.biao.library.util.StringUtil;

public class PackageInfoAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public PackageInfoAdapter() {
        super(R.layout.item_package_info, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        // For example, a dish with count 2 shows as its name followed by "(2份)".
        helper.setText(R.id.tv_food_name, item.getFoodName() + "(" + item.getFoodCount() + "份)");
        helper.setText(R.id.tv_food_price, StringUtil.getPrice(item.getFoodPrice(), 1));
    }
}
