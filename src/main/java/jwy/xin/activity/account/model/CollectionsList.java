/*
 * One page of the caller's collected products: paging counters plus the products on that page.
 */
package jwy.xin.activity.account.model;

import java.util.List;

/**
 * Page of the caller's collections (collist).
 */
public class CollectionsList {

    /**
     * Paging counters as the reply gives them; nothing here checks them against the size of items.
     */
    private int currentPage;
    private int totalPages;
    private int totalItems;
    private int itemsPerPage;
    private List<Collections> items;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public List<Collections> getItems() {
        return items;
    }

    /**
     * One collected product; unlike the page fields, each of its fields has a setter as well as a
     * getter.
     */
    public static class Collections {

        private int productId;
        private String productName;
        private String productImg;
        private double productPrice;
        private String productUnit;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }
    }
}
