/*
 * Formats prices and maps refund status codes to Chinese display text.
 */
package jwy.xin.util;

public class StringUtils {
    public static String getPrice(double price) {
        // Always gives two decimals, for example 3.456 becomes "3.46", using the default locale's
        // separator.
        return String.format("%.2f", price);
    }

    /**
     * 获取退款状态文字
     */
    public static String getOrderState(int refundStatus, int refundVerify) {
        // An unknown status returns "-". Status 1 with an unlisted verify value keeps the generic
        // applying text.
        String title = "-";
        switch (refundStatus) {
            case 1:
                title = "退款申请中";
                switch (refundVerify) {
                    case 0:
                        title = "退款待审核";
                        break;
                    case 1:
                        title = "退款审核通过";
                        break;
                    case 2:
                        title = "退款审核不通过";
                        break;
                }
                break;
            case 2:
                title = "已退款";
                break;
        }
        return title;
    }
}
