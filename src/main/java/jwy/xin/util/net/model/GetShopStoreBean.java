/*
 * Pairs a list of ShopInfo entries with a list of ShopDetail entries in one mutable holder; each
 * setter stores the given list as-is, and each getter hands back that same reference.
 */
package jwy.xin.util.net.model;

import java.util.List;

import jwy.xin.activity.shopping.model.ShopDetail;
import jwy.xin.activity.shopping.model.ShopInfo;

public class GetShopStoreBean {


    private List<ShopInfo> productList;
    private List<ShopDetail> storeList;

    public List<ShopInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ShopInfo> productList) {
        this.productList = productList;
    }

    public List<ShopDetail> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<ShopDetail> storeList) {
        this.storeList = storeList;
    }
}
