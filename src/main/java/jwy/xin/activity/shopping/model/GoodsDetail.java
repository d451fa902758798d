/*
 * Serializable data holder for one product's detail: descriptive text, price, counters, ids and a
 * list of nested evaluation entries. It holds no logic; each getter returns its field and each
 * setter overwrites it, with no checks and no defaults beyond Java's zero, false and null. Because
 * it is Serializable it can travel in an Intent extra. The nested ListtyevaluateBean is
 * Serializable too, so the list's elements serialize along with it.
 */
package jwy.xin.activity.shopping.model;

import java.io.Serializable;
import java.util.List;

public class GoodsDetail implements Serializable {

    /**
     * The field is named isCollection but is exposed through isCollection() and setCollection(),
     * so bean-style tools see a property called collection while field-based mappers see
     * isCollection.
     */
    private boolean isCollection;

    /**
     * The product id is an int, whereas marketId and storeid below are kept as Strings; callers
     * that need those as numbers must parse them.
     */
    private int id;
    private String productName;
    private String productImages;
    /**
     * Prices are held as a double, so they carry binary floating-point rounding; formatting for
     * display is left to callers.
     */
    private double salePrice;
    private String unit;
    private String marketId;
    private int saleCount;
    private int productStockCount;
    private int productCollectionCount;
    private String productobjectDetail;
    private double productSatisfied;
    /**
     * The four evaluation counters are set independently; nothing here keeps allevaluate equal to
     * the sum of the other three.
     */
    private int goodevaluate;
    private int soevaluate;
    private int badevaluate;
    private int allevaluate;
    /**
     * The list is null until set. Serializing this object also serializes each entry, which works
     * only if the list implementation itself is Serializable, as ArrayList is.
     */
    private List<ListtyevaluateBean> listtyevaluate;
    private String storeid;
    private String productType;

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImages() {
        return productImages;
    }

    public void setProductImages(String productImages) {
        this.productImages = productImages;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getProductStockCount() {
        return productStockCount;
    }

    public void setProductStockCount(int productStockCount) {
        this.productStockCount = productStockCount;
    }

    public int getProductCollectionCount() {
        return productCollectionCount;
    }

    public void setProductCollectionCount(int productCollectionCount) {
        this.productCollectionCount = productCollectionCount;
    }

    public String getProductobjectDetail() {
        return productobjectDetail;
    }

    public void setProductobjectDetail(String productobjectDetail) {
        this.productobjectDetail = productobjectDetail;
    }

    public double getProductSatisfied() {
        return productSatisfied;
    }

    public void setProductSatisfied(double productSatisfied) {
        this.productSatisfied = productSatisfied;
    }

    public int getGoodevaluate() {
        return goodevaluate;
    }

    public void setGoodevaluate(int goodevaluate) {
        this.goodevaluate = goodevaluate;
    }

    public int getSoevaluate() {
        return soevaluate;
    }

    public void setSoevaluate(int soevaluate) {
        this.soevaluate = soevaluate;
    }

    public int getBadevaluate() {
        return badevaluate;
    }

    public void setBadevaluate(int badevaluate) {
        this.badevaluate = badevaluate;
    }

    public int getAllevaluate() {
        return allevaluate;
    }

    public void setAllevaluate(int allevaluate) {
        this.allevaluate = allevaluate;
    }

    public List<ListtyevaluateBean> getListtyevaluate() {
        return listtyevaluate;
    }

    public void setListtyevaluate(List<ListtyevaluateBean> listtyevaluate) {
        this.listtyevaluate = listtyevaluate;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * One entry of listtyevaluate. It must stay Serializable, or serializing a GoodsDetail with a
     * non-empty list throws NotSerializableException.
     */
    public static class ListtyevaluateBean implements Serializable {

        private int id;
        /**
         * productId repeats the owning product's id; nothing here checks that the two match.
         */
        private int productId;
        private int pDetailUserId;
        private String pDetailUserImages;
        private String pDetailUserName;
        private String pDetailContent;
        private int pDetailState;
        private String pDetailPriture;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        /**
         * Accessor names capitalise the p prefix, so java.beans introspection names this property
         * PDetailUserId rather than pDetailUserId, because decapitalisation is skipped when the
         * first two letters are capitals.
         */
        public int getPDetailUserId() {
            return pDetailUserId;
        }

        public void setPDetailUserId(int pDetailUserId) {
            this.pDetailUserId = pDetailUserId;
        }

        public String getPDetailUserImages() {
            return pDetailUserImages;
        }

        public void setPDetailUserImages(String pDetailUserImages) {
            this.pDetailUserImages = pDetailUserImages;
        }

        public String getPDetailUserName() {
            return pDetailUserName;
        }

        public void setPDetailUserName(String pDetailUserName) {
            this.pDetailUserName = pDetailUserName;
        }

        public String getPDetailContent() {
            return pDetailContent;
        }

        public void setPDetailContent(String pDetailContent) {
            this.pDetailContent = pDetailContent;
        }

        public int getPDetailState() {
            return pDetailState;
        }

        public void setPDetailState(int pDetailState) {
            this.pDetailState = pDetailState;
        }

        public String getPDetailPriture() {
            return pDetailPriture;
        }

        public void setPDetailPriture(String pDetailPriture) {
            this.pDetailPriture = pDetailPriture;
        }
    }
}
