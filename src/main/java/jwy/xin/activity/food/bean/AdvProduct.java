/*
 * Response wrapper holding a status code and a list of ProductBean rows, a type defined in the
 * home package.
 */
package jwy.xin.activity.food.bean;

import java.util.List;

import jwy.xin.activity.home.bean.ProductBean;

/**
 * Promoted products (advproductlist).
 */
public class AdvProduct {

    private int statusCode;
    private List<ProductBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<ProductBean> getData() {
        return data;
    }
}
