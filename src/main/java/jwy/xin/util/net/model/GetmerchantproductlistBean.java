/*
 * Holds one reply listing the merchant's store products: a status code and a list of rows. Each
 * row carries an id, name, picture, sale and integral prices, a unit, and sales and stock counts.
 * The class has only getters, so any field the reply leaves out reads as its Java default (0, 0.0
 * or null).
 */
package jwy.xin.util.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Products of the merchant's store (getmerchantproductlist).
 */
public class GetmerchantproductlistBean {

    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the row type is Serializable, so a single product can go wherever a Serializable value
     * is required; the outer reply cannot.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String productName;
        private String productPicture;
        private double salePrice;
        private String unit;
        private int saleCount;
        private int productStockCount;
        private double productIntegralPrice;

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

        public int getProductStockCount() {
            return productStockCount;
        }

        public double getProductIntegralPrice() {
            return productIntegralPrice;
        }
    }
}
