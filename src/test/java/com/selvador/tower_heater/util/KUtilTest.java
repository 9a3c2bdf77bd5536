/*
 * Checks that KUtil reads four bytes least significant first, as a signed int and as an unsigned
 * long.
 */
package com.selvador.tower_heater.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Little-endian bytes to numbers. */
public class KUtilTest {
    @Test
    public void fourBytesMakeTheirNumberEachByteInItsPlace() {
        byte[] bytes = {0x78, (byte) 0x86, 0x34, 0x12};
        assertEquals(0x12348678, KUtil.Companion.convertFourSignInt(bytes));
        assertEquals(0x12348678L, KUtil.Companion.convertFourUnSignLong(bytes));
        // Top byte 0xF2 sets bit 31; the long still reads it as positive.
        assertEquals(0xF2348678L, KUtil.Companion.convertFourUnSignLong(new byte[]{0x78, (byte) 0x86, 0x34, (byte) 0xF2}));
    }
}
