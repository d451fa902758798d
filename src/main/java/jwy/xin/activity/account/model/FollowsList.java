/*
 * Paging wrapper around followed-store rows. The outer class is read-only and carries the page
 * position and totals. Each Follows row has setters as well as getters, so a row can be changed in
 * place after the page is built. The counters are returned as stored, with no check against the
 * size of items.
 */
package jwy.xin.activity.account.model;

import java.util.List;

/**
 * Page of followed stores (followlist).
 */
public class FollowsList {

    private int currentPage;
    private int totalPages;
    private int totalItems;
    private int itemsPerPage;
    /**
     * Follows this page's rows. Java leaves it null until it is filled in, so a caller that
     * iterates it must guard against null.
     */
    private List<Follows> items;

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

    public List<Follows> getItems() {
        return items;
    }

    /**
     * Unlike the enclosing page, a row is mutable: every field has a setter.
     */
    public static class Follows {

        private int storeId;
        private String storeName;
        private String headImg;
        private int productCount;
        private int orderCount;
        /**
         * Tag text shown on the row.
         */
        private String code;
        private int isLive;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getProductCount() {
            return productCount;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }
    }
}
