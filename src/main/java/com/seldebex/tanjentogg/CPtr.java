package com.seldebex.tanjentogg;

public class CPtr {
    /**
     * A C byte pointer: the array and the index it points at.
     */
    public static class BytePtr {
        public byte[] bytes;
        public int offset;

        public BytePtr(byte[] bytes, int offset) {
            this.bytes = bytes;
            this.offset = offset;
        }
    }
}
