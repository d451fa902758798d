// Stand-in for ZBLibrary: zuo.biao.library.util.StringUtil (text helpers for prices, numbers and distances).
package zuo.biao.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    /** Price format: the number alone. */
    public static final int PRICE_FORMAT_DEFAULT = 0;
    /** Price format: "¥" before the number. */
    public static final int PRICE_FORMAT_PREFIX = 1;
    /** Price format: "元" after the number. */
    public static final int PRICE_FORMAT_SUFFIX = 2;

    /** The trimmed text; "" for null. */
    public static String getTrimedString(String s) {
        return s == null ? "" : s.trim();
    }

    /** Two digits at least: 5 gives "05", 12 gives "12". */
    public static String getStringNum(int num) {
        return num >= 0 && num < 10 ? "0" + num : String.valueOf(num);
    }

    /** The price rounded to 2 decimals without trailing zeros: 8.0 gives "8", 8.5 gives "8.5". */
    public static String getPrice(double price) {
        return getPrice(price, PRICE_FORMAT_DEFAULT);
    }

    /** The price as in {@link #getPrice(double)}, with "¥" before it (format 1) or "元" after it (format 2). */
    public static String getPrice(double price, int formatType) {
        String s = plain(price);
        switch (formatType) {
            case PRICE_FORMAT_PREFIX:
                return "¥" + s;
            case PRICE_FORMAT_SUFFIX:
                return s + "元";
            default:
                return s;
        }
    }

    /** As {@link #getPrice(double, int)} for a price held as text; text that is not a number counts as 0. */
    public static String getPrice(String price, int formatType) {
        double d = 0;
        try {
            d = Double.parseDouble(getTrimedString(price));
        } catch (NumberFormatException e) {
            d = 0;
        }
        return getPrice(d, formatType);
    }

    /** A distance given in km: under 1 km in metres ("850m"), else in km ("1.25km"). */
    public static String getJuli(double km) {
        if (km < 1) {
            return Math.round(km * 1000) + "m";
        }
        return plain(km) + "km";
    }

    private static String plain(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return "0";
        }
        BigDecimal b = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (b.scale() < 0) {
            b = b.setScale(0);
        }
        return b.toPlainString();
    }
}
