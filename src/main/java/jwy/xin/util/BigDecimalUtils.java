package jwy.xin.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money display: amounts are shown with two decimals, rounded half up.
 */
public class BigDecimalUtils {

    /**
     * 12.5 gives "12.50", 2.675 gives "2.68". BigDecimal.valueOf keeps the decimal form of the
     * double, so a binary value like 2.67499... is not rounded down.
     */
    public static String moneyFormat(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
