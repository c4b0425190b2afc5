package com.seldebex.tanjentogg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitwiseTest {
    @Test
    public void bitsAreReadLowestFirstAcrossBytesUntilTheBufferRunsOut() {
        Ogg.oggpack_buffer b = new Ogg.oggpack_buffer();
        Bitwise.oggpack_readinit(b, new CPtr.BytePtr(new byte[]{(byte) 0xB4, (byte) 0xCA}, 0), 2);

        assertEquals(0x4, Bitwise.oggpack_read(b, 4));
        assertEquals(0xAB, Bitwise.oggpack_read(b, 8));
        assertEquals(0xC, Bitwise.oggpack_look(b, 4));
        assertEquals(0xC, Bitwise.oggpack_read(b, 4));
        assertEquals(2, Bitwise.oggpack_bytes(b));

        assertEquals(-1, Bitwise.oggpack_read(b, 1));
        assertEquals(3, Bitwise.oggpack_bytes(b));
    }
}
