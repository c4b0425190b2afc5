package com.seldebex.tanjentogg;

public class Ogg {
    /**
     * The state of a bit reader over a byte buffer (see Bitwise): endbyte and endbit are the
     * position of the next unread bit, storage the number of bytes that may be read.
     */
    public static class oggpack_buffer {
        public int endbyte;
        public int endbit;
        public CPtr.BytePtr buffer;
        public CPtr.BytePtr ptr;
        public int storage;

        public void clear() {
            endbyte = 0;
            endbit = 0;
            buffer = null;
            ptr = null;
            storage = 0;
        }
    }
}
