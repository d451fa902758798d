/*
 * Holds one row of a multi-type list: a type code that getItemType hands back to the list, plus a
 * store and a coupon payload, each null until its setter runs.
 */
package jwy.xin.activity.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import jwy.xin.activity.food.bean.CouponData;

public class FoodBean implements MultiItemEntity {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    private FoodStoreBean foodStore;
    private CouponData couponData;

    public FoodStoreBean getFoodStore() {
        return foodStore;
    }

    public void setFoodStore(FoodStoreBean foodStore) {
        this.foodStore = foodStore;
    }

    public void setCouponData(CouponData couponData) {
        this.couponData = couponData;
    }

    public CouponData getCouponData() {
        return couponData;
    }
}
