/*
 * One dish of a coupon package as read back. foodPrice is a double here, while TyFoodPackageDetail
 * keeps the same field as a String.
 */
package jwy.xin.activity.food.bean;

/**
 * One dish of a package (couponinfo menuDetail).
 */
public class MenuItem {

    private String foodName;
    private int foodCount;
    private double foodPrice;

    public String getFoodName() {
        return foodName;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public double getFoodPrice() {
        return foodPrice;
    }
}
