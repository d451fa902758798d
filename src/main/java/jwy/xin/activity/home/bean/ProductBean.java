/*
 * Minimal product row: an id, one picture and the sale price as a double. AdvProduct holds a list
 * of these rows.
 */
package jwy.xin.activity.home.bean;

/**
 * One promoted product (advproductlist).
 */
public class ProductBean {

    private int id;
    private String productPicture;
    private double salePrice;

    public int getId() {
        return id;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public double getSalePrice() {
        return salePrice;
    }
}
