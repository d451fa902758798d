/*
 * Read-only product row of a store's goods grid: id, name, picture, the sale price as a double
 * with its unit text, and the count sold. Unlike ShopInfo, it has no stock count.
 */
package jwy.xin.activity.shopping.model;

/**
 * One on-sale product of a store (storeproductlist).
 */
public class ShopGoodsList {

    private int id;
    private String productName;
    private String productPicture;
    private double salePrice;
    private String unit;
    private int saleCount;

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

    public String getUnit() {
        return unit;
    }

    public int getSaleCount() {
        return saleCount;
    }
}
