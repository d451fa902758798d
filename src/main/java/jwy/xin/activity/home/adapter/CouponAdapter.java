/*
 * Binds a list of FoodBean rows using one of three layouts, chosen by each item's type. Type 0 is
 * a restaurant row filled from the item's store, while types 1 and 2 are coupon rows filled from
 * its coupon data, and only type 1 also loads a cover image. The list starts empty, and convert
 * picks a branch from getItemType each time a row is bound. An item with any other type value
 * leaves the row's views unchanged.
 */
package jwy.xin.activity.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.activity.food.bean.CouponData;
import jwy.xin.activity.home.bean.FoodBean;
import jwy.xin.activity.home.bean.FoodStoreBean;

import zuo.biao.library.util.StringUtil;

public class CouponAdapter extends BaseMultiItemQuickAdapter<FoodBean, BaseViewHolder> {

    private final Context mContext;

    public CouponAdapter(Context context) {
        super(new ArrayList<>());
        mContext = context;
        // These three type numbers must match what FoodBean.getItemType returns, because convert
        // switches on the same values to decide which views exist in the row.
        addItemType(0, R.layout.item_food_restaurant);
        addItemType(1, R.layout.item_food_package);
        addItemType(2, R.layout.item_food_coupon);
    }


    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
        switch (item.getItemType()) {
            case 0:
                FoodStoreBean foodStore = item.getFoodStore();
                // 设置图片
                Glide.with(mContext).load(foodStore.getStoreHeadImg()).into((ImageView) helper.getView(R.id.image_logo));
                helper.setText(R.id.tv_food_restaurant_name, foodStore.getStoreName());
                helper.setText(R.id.tv_food_restaurant_des, foodStore.getInfos());
                // The distance is read through item.getFoodStore() again, so it comes from the
                // same store object as foodStore and is formatted by StringUtil.getJuli.
                helper.setText(R.id.tv_food_restaurant_location, StringUtil.getJuli(item.getFoodStore().getJuli()));
                break;
            case 1:
            case 2:
                CouponData couponData = item.getCouponData();
                // Types 1 and 2 share the text bindings, but only the package layout has its image
                // filled here.
                if (item.getItemType() == 1) {
                    Glide.with(mContext).load(couponData.getCoverImg()).into((ImageView) helper.getView(R.id.image_logo));
                }
                helper.setText(R.id.tv_food_coupon_name, couponData.getCouponName());
                helper.setText(R.id.tv_food_coupon_des, couponData.getUseDesc());
                helper.setText(R.id.tv_food_coupon_price, StringUtil.getPrice(couponData.getSalePrice(), 1));
                // The discount is the sale price divided by the full price, scaled by 10 to fit
                // the 折 convention, where 8折 means paying 80 percent of the full price.
                helper.setText(R.id.tv_food_coupon_discount, StringUtil.getPrice(couponData.getSalePrice() / couponData.getPrice() * 10d) + "折");
                break;
            default:
        }
    }
}
