/*
 * Wraps a status code, an untyped message and a single DataBean describing one product: its texts,
 * images, pricing, stock, sales and collection counts, store and category links, flags and
 * timestamps. Here data holds one object rather than a list, so a missing product appears as null
 * data. Both classes only store and return values, and no field is computed from another, so
 * keeping prices, stock and counts consistent is left to whoever fills them.
 */
package jwy.xin.util.net.model;

public class GetstoreproductaddBean {

    private int statusCode;
    /**
     * Typed Object rather than String, so it may hold any value or null; check the type or call
     * toString before showing it.
     */
    private Object msg;
    /**
     * Null until setData is called; callers must null-check it before reading any product field.
     */
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, separate from the DataBean classes of other wrappers in this package;
     * outside this file refer to it as GetstoreproductaddBean.DataBean.
     */
    public static class DataBean {

        /**
         * productobjectDetail, productSpce, productImages and productPicture are plain strings;
         * nothing here splits or parses them, so any list or markup packed inside is handled by
         * readers.
         */
        private String productobjectDetail;
        /**
         * Object-typed fields such as productSort, productPersonLimit, productBuyGrade and
         * productIntegral accept any value including null, so a reader must check the runtime type
         * before treating one as a number.
         */
        private Object productSort;
        /**
         * An int rather than a boolean, and nothing here restricts it to particular values; it
         * reads 0 when unset.
         */
        private int isShow;
        private int productEvaluate;
        private Object productPersonLimit;
        private String productSpce;
        private String productBrand;
        private String productImages;
        private String productPicture;
        /**
         * Stock, sale, evaluate and collection counts are ints that default to 0; setters store
         * negative values unchanged.
         */
        private int productStockCount;
        private Object productBuyGrade;
        private Object productIntegral;
        private String productPlace;
        /**
         * productStore and productCategory hold ids, while productStoreName and
         * productCategoryName hold the matching names; each is stored separately, so changing an
         * id does not update its name.
         */
        private int productStore;
        private String productStoreName;
        private int productCategory;
        /**
         * The prices are doubles: productIntegralPrice, productComePrice, productSalePrice and
         * postage. None is checked against or derived from another, so a sale price of 5.0 with a
         * come price of 8.0 is stored exactly as given.
         */
        private double productIntegralPrice;
        private Object productRemarks;
        private int productType;
        private int productCollectionCount;
        private String productKeyword;
        private int productSaleCount;
        private String productUnit;
        private int id;
        private double productComePrice;
        /**
         * The date fields and productUpdateUser are Object-typed, so their format depends entirely
         * on what was assigned, and nothing here parses or compares them.
         */
        private Object productLastDate;
        private double productSalePrice;
        private Object productUpdateDate;
        /**
         * Defaults to false; its accessors are isIsHot and setIsHot, so JavaBeans-style tools name
         * this property "isHot" rather than "hot".
         */
        private boolean isHot;
        private Object productCreateDate;
        private String productName;
        private Object productSatisfied;
        private Object productUpdateUser;
        private String productCategoryName;

        /**
         * postage is declared below its accessors; declaration order has no effect in Java, and
         * the value reads 0.0 until set.
         */
        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        private double postage;

        public String getProductobjectDetail() {
            return productobjectDetail;
        }

        public void setProductobjectDetail(String productobjectDetail) {
            this.productobjectDetail = productobjectDetail;
        }

        public Object getProductSort() {
            return productSort;
        }

        public void setProductSort(Object productSort) {
            this.productSort = productSort;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getProductEvaluate() {
            return productEvaluate;
        }

        public void setProductEvaluate(int productEvaluate) {
            this.productEvaluate = productEvaluate;
        }

        public Object getProductPersonLimit() {
            return productPersonLimit;
        }

        public void setProductPersonLimit(Object productPersonLimit) {
            this.productPersonLimit = productPersonLimit;
        }

        public String getProductSpce() {
            return productSpce;
        }

        public void setProductSpce(String productSpce) {
            this.productSpce = productSpce;
        }

        public String getProductBrand() {
            return productBrand;
        }

        public void setProductBrand(String productBrand) {
            this.productBrand = productBrand;
        }

        public String getProductImages() {
            return productImages;
        }

        public void setProductImages(String productImages) {
            this.productImages = productImages;
        }

        public String getProductPicture() {
            return productPicture;
        }

        public void setProductPicture(String productPicture) {
            this.productPicture = productPicture;
        }

        public int getProductStockCount() {
            return productStockCount;
        }

        public void setProductStockCount(int productStockCount) {
            this.productStockCount = productStockCount;
        }

        public Object getProductBuyGrade() {
            return productBuyGrade;
        }

        public void setProductBuyGrade(Object productBuyGrade) {
            this.productBuyGrade = productBuyGrade;
        }

        public Object getProductIntegral() {
            return productIntegral;
        }

        public void setProductIntegral(Object productIntegral) {
            this.productIntegral = productIntegral;
        }

        public String getProductPlace() {
            return productPlace;
        }

        public void setProductPlace(String productPlace) {
            this.productPlace = productPlace;
        }

        public int getProductStore() {
            return productStore;
        }

        public void setProductStore(int productStore) {
            this.productStore = productStore;
        }

        public String getProductStoreName() {
            return productStoreName;
        }

        public void setProductStoreName(String productStoreName) {
            this.productStoreName = productStoreName;
        }

        public int getProductCategory() {
            return productCategory;
        }

        public void setProductCategory(int productCategory) {
            this.productCategory = productCategory;
        }

        public double getProductIntegralPrice() {
            return productIntegralPrice;
        }

        public void setProductIntegralPrice(double productIntegralPrice) {
            this.productIntegralPrice = productIntegralPrice;
        }

        public Object getProductRemarks() {
            return productRemarks;
        }

        public void setProductRemarks(Object productRemarks) {
            this.productRemarks = productRemarks;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getProductCollectionCount() {
            return productCollectionCount;
        }

        public void setProductCollectionCount(int productCollectionCount) {
            this.productCollectionCount = productCollectionCount;
        }

        public String getProductKeyword() {
            return productKeyword;
        }

        public void setProductKeyword(String productKeyword) {
            this.productKeyword = productKeyword;
        }

        public int getProductSaleCount() {
            return productSaleCount;
        }

        public void setProductSaleCount(int productSaleCount) {
            this.productSaleCount = productSaleCount;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getProductComePrice() {
            return productComePrice;
        }

        public void setProductComePrice(double productComePrice) {
            this.productComePrice = productComePrice;
        }

        public Object getProductLastDate() {
            return productLastDate;
        }

        public void setProductLastDate(Object productLastDate) {
            this.productLastDate = productLastDate;
        }

        public double getProductSalePrice() {
            return productSalePrice;
        }

        public void setProductSalePrice(double productSalePrice) {
            this.productSalePrice = productSalePrice;
        }

        public Object getProductUpdateDate() {
            return productUpdateDate;
        }

        public void setProductUpdateDate(Object productUpdateDate) {
            this.productUpdateDate = productUpdateDate;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public Object getProductCreateDate() {
            return productCreateDate;
        }

        public void setProductCreateDate(Object productCreateDate) {
            this.productCreateDate = productCreateDate;
        }

        /**
         * Null when unset; nothing here checks that it is non-empty, so readers showing it should
         * guard against both cases.
         */
        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Object getProductSatisfied() {
            return productSatisfied;
        }

        public void setProductSatisfied(Object productSatisfied) {
            this.productSatisfied = productSatisfied;
        }

        public Object getProductUpdateUser() {
            return productUpdateUser;
        }

        public void setProductUpdateUser(Object productUpdateUser) {
            this.productUpdateUser = productUpdateUser;
        }

        /**
         * Kept alongside productCategory and only as reliable as whatever assigned it; no lookup
         * fills it from the id.
         */
        public String getProductCategoryName() {
            return productCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            this.productCategoryName = productCategoryName;
        }
    }
}
