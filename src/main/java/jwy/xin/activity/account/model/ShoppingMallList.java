/*
 * Mall home response with three top-level lists: blastList and hostList hold product rows, and
 * storeList holds store rows. Everything is read-only through getters. A list that was not filled
 * in stays null, so callers must check it before iterating.
 */
package jwy.xin.activity.account.model;

import java.util.List;

/**
 * Mall home (allshoplist): hot products, stores and recommended products at the top level.
 */
public class ShoppingMallList {

    private int statusCode;
    private List<BlastListBean> blastList;
    /**
     * Uses BlastListBean, the same row type as blastList, so both product lists can be bound by
     * the same row code.
     */
    private List<BlastListBean> hostList;
    private List<StoreListBean> storeList;

    public int getStatusCode() {
        return statusCode;
    }

    public List<BlastListBean> getBlastList() {
        return blastList;
    }

    public List<BlastListBean> getHostList() {
        return hostList;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    /**
     * Product row shared by blastList and hostList. A field added here appears in both lists.
     */
    public static class BlastListBean {

        private int id;
        private String productName;
        private String productPicture;
        private int productStockCount;
        private int saleCount;
        private double salePrice;
        private String unit;

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPicture() {
            return productPicture;
        }

        public int getProductStockCount() {
            return productStockCount;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * Store row of storeList. It holds the store's own product and order counts as they were
     * received.
     */
    public static class StoreListBean {

        private int id;
        private String storeName;
        private String storeHeadImg;
        private int productCount;
        private int orderCount;

        public int getId() {
            return id;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreHeadImg() {
            return storeHeadImg;
        }

        public int getProductCount() {
            return productCount;
        }

        public int getOrderCount() {
            return orderCount;
        }
    }
}
