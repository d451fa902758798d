package jwy.xin.activity.account.model;

/**
 * One dish of a package, as typed on the release screen and sent in pageDetail.
 */
public class TyFoodPackageDetail {

    private String foodName;
    private int foodCount;
    private String foodPrice;

    public TyFoodPackageDetail() {
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    public String getFoodPrice() {
        return foodPrice;
    }

    public void setFoodPrice(String foodPrice) {
        this.foodPrice = foodPrice;
    }
}
