package jwy.xin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Money as the cart, order and balance screens show it: two decimals, rounded half up.
 */
public class BigDecimalUtilsTest {

    @Test
    public void padsToTwoDecimals() {
        assertEquals("0.00", BigDecimalUtils.moneyFormat(0));
        assertEquals("12.50", BigDecimalUtils.moneyFormat(12.5));
        assertEquals("100.00", BigDecimalUtils.moneyFormat(Double.valueOf("100")));
    }

    @Test
    public void roundsHalfUpOnTheDecimalValue() {
        // 2.675 is 2.67499999... as a binary double; the shown amount must still be 2.68
        assertEquals("2.68", BigDecimalUtils.moneyFormat(2.675));
        assertEquals("0.01", BigDecimalUtils.moneyFormat(0.005));
        assertEquals("1.23", BigDecimalUtils.moneyFormat(1.234));
    }

    @Test
    public void sumOfPricesShowsWithoutBinaryNoise() {
        // 0.1 + 0.2 is 0.30000000000000004 as a double
        assertEquals("0.30", BigDecimalUtils.moneyFormat(0.1 + 0.2));
        assertEquals("-5.10", BigDecimalUtils.moneyFormat(-5.1));
        assertEquals("12345678.90", BigDecimalUtils.moneyFormat(12345678.9));
    }
}
