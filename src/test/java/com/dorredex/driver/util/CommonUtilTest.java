/*
 * Checks CommonUtil's money, number, region-code, distance and gender helpers against fixed
 * inputs.
 */
package com.dorredex.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilTest {

    @Test
    public void moneyIsKeptInFenAndShownInYuan() {
        // 1234 fen gives 12.34 yuan; input that is not a number comes back unchanged.
        assertEquals("12.34", CommonUtil.fenToYuan("1234"));
        assertEquals("abc", CommonUtil.fenToYuan("abc"));
        // formatFen takes an int and drops the trailing zero: 150 gives 1.5.
        assertEquals("1.5", CommonUtil.formatFen(150));
    }

    @Test
    public void numbersParseSafely() {
        // 3000000000 is above the int maximum 2147483647 and 1.5 is not an integer; both give 0
        // rather than throwing.
        assertEquals(0, CommonUtil.parseIntSafe("3000000000"));
        assertEquals(0, CommonUtil.parseIntSafe("1.5"));
        assertEquals(0, CommonUtil.parseIntOrZero(""));
        assertEquals(42, CommonUtil.parseIntOrZero("42"));
        assertTrue(CommonUtil.isNumeric("-0.5"));
        assertFalse(CommonUtil.isNumeric("12a"));
    }

    @Test
    public void cityCodeComesFromTheDistrictCode() {
        // The last two digits are zeroed: district 330108 gives city 330100.
        assertEquals("330100", CommonUtil.maskDigits("330108"));
        assertEquals("", CommonUtil.maskDigits(""));
    }

    @Test
    public void distancesRoundByRange() {
        assertEquals("12km", CommonUtil.formatDistance(12345));
        assertEquals("1.5km", CommonUtil.formatDistance(1500));
        // 237 m shows as 200m, and 5 m as 10m.
        assertEquals("200m", CommonUtil.formatDistance(237));
        assertEquals("10m", CommonUtil.formatDistance(5));
    }

    @Test
    public void genderCodes() {
        assertEquals("女", CommonUtil.parseGender(1));
        assertEquals("男", CommonUtil.parseGender("0"));
        assertEquals("未知", CommonUtil.parseGender(null));
    }
}
