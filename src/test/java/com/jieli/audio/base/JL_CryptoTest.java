package com.jieli.audio.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

// in Robolectric's sandbox like the other users of jlaudio: a JVM loads a native library in one class loader only
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JL_CryptoTest {

    @Test
    public void crc16OfKnownBytes() {
        // The nine ASCII digits are the customary check input for CRC-16 routines, so both
        // expected values can be compared against a reference.
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0x31C3, JL_Crypto.CRC16(data));
        assertEquals(0xD789, JL_Crypto.CRC16(data, 4));
    }
}
