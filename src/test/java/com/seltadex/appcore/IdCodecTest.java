/*
 * Checks IdCodec in two roles: as checked text, where any altered character or null decodes to 0,
 * and as a fixed-width counter that keeps only its low bits.
 */
package com.seltadex.appcore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class IdCodecTest {
    @Test
    public void numbersBecomeCheckedTextAndBack() {
        assertEquals("YHMC7", IdCodec.encode(45));
        for (int value : new int[] {0, 17, 18, 29, 30, 899, 900, 123456789, Integer.MAX_VALUE}) {
            assertEquals(value, IdCodec.decode(IdCodec.encode(value)));
        }
        // a changed digit on either side of the delimiter, or no text, gives 0
        assertEquals(0, IdCodec.decode("YGMC7"));
        assertEquals(0, IdCodec.decode("YHMC6"));
        assertEquals(0, IdCodec.decode(null));
    }

    @Test
    public void counterKeepsItsLowBits() {
        // Four bits: 19 is 16 + 3, so only 3 is kept.
        IdCodec counter = new IdCodec(4, 19);
        assertEquals(3, counter.getValue());
        counter.increment(12);
        assertEquals(15, counter.getValue());
        // 15 + 1 is 16, which needs a fifth bit, so the counter wraps to 0.
        counter.increment(1);
        assertEquals(0, counter.getValue());

        IdCodec stored = new IdCodec(24);
        stored.setFromString(new IdCodec(24, 1234567).toEncodedString());
        assertEquals(1234567, stored.getValue());
        // Bad text sets 0 rather than keeping the earlier value.
        stored.setFromString("YGMC7");
        assertEquals(0, stored.getValue());

        counter.setValue(9);
        IdCodec copy = new IdCodec(4);
        copy.copyFrom(counter);
        assertEquals(9, copy.getValue());
        // A 24-bit codec refuses to copy a 4-bit one.
        assertThrows(IllegalArgumentException.class, () -> stored.copyFrom(counter));
    }
}
