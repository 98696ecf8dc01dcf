package com.bytedance.common.antifraud.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntifraudFileUtilsTest {

    /** Each byte of a hardware address is two hex digits, a small one with its leading zero. */
    @Test
    public void smallBytesKeepTheirLeadingZero() {
        assertEquals("00:1a:0b:ff:05:60", AntifraudFileUtils.bytesToColonHex(new byte[] {0x00, 0x1a, 0x0b, (byte) 0xff, 0x05, 0x60}));
    }
}
