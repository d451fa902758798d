/*
 * Product row with two price-and-unit pairs: salePrice with unit, and productSalePrice with
 * productUnit. Each pair is read separately. The pair a response leaves unfilled keeps its
 * defaults: 0 for the price and null for the unit.
 */
package jwy.xin.activity.shopping.model;

/**
 * One product row (getcategoryproductlist, search productList).
 */
public class ShopInfo {

    private int id;
    private String productName;
    private String productPicture;
    private double salePrice;
    private double productSalePrice;
    private String unit;
    private String productUnit;
    private int productStockCount;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public int getProductStockCount() {
        return productStockCount;
    }
}
