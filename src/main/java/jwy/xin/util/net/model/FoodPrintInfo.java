/*
 * Gson target for a coupon package's print ticket: the package name, the order number, and lines
 * that each pair an item name with a whole count.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Print ticket of a coupon package (couponprintinfo), the data of HttpResult.
 */
public class FoodPrintInfo {

    private String packageName;
    private String orderNo;
    /**
     * Null when the reply has no info key, so check it before looping.
     */
    private List<FoodPrint> info;

    public String getPackageName() {
        return packageName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<FoodPrint> getInfo() {
        return info;
    }

    public static class FoodPrint {

        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
