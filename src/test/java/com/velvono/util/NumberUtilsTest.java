package com.velvono.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** format2Chinese's units: 亿 up to 9999亿, 万亿 from 10^12 on, as a 总市值 reads. */
public class NumberUtilsTest {
    @Test
    public void unitsChangeAtTheirPowersOfTen() {
        assertEquals("9999亿", NumberUtils.format2Chinese(9999_0000_0000d, 2, true, NumberUtils.UNIT));
        assertEquals("1万亿", NumberUtils.format2Chinese(1_0000_0000_0000d, 2, true, NumberUtils.UNIT));
        assertEquals("2.55万亿", NumberUtils.format2Chinese(268.6 * 9_500_000_000d, 2, true, NumberUtils.UNIT));
    }
}
