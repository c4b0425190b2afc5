/*
 * Reads unsigned fields of up to 32 bits from a byte buffer, least significant bit first. The read
 * position is kept in the oggpack_buffer as a byte cursor ptr, a byte count endbyte and a bit
 * offset endbit, all set up by oggpack_readinit. oggpack_look peeks at bits, oggpack_adv skips
 * them, oggpack_read does both, and oggpack_bytes reports how many bytes have been consumed. Going
 * past storage puts the buffer in an exhausted state.
 */
package com.seldebex.tanjentogg;

public class Bitwise {
    /**
     * mask[n] has the low n bits set, for n from 0 to 32. The last entry needs the long suffix,
     * because as an int literal it would be -1.
     */
    private static  final long[]mask={
            0x00000000,0x00000001,0x00000003,0x00000007,0x0000000f,
            0x0000001f,0x0000003f,0x0000007f,0x000000ff,0x000001ff,
            0x000003ff,0x000007ff,0x00000fff,0x00001fff,0x00003fff,
            0x00007fff,0x0000ffff,0x0001ffff,0x0003ffff,0x0007ffff,
            0x000fffff,0x001fffff,0x003fffff,0x007fffff,0x00ffffff,
            0x01ffffff,0x03ffffff,0x07ffffff,0x0fffffff,0x1fffffff,
            0x3fffffff,0x7fffffff,0xffffffffL};

    /**
     * The same BytePtr is stored as both ptr and buffer, and reads move ptr.offset in place.
     */
    public static void oggpack_readinit(Ogg.oggpack_buffer b, CPtr.BytePtr buf, int bytes){
        b.clear();
        b.ptr=buf;
        b.buffer=buf;
        b.storage=bytes;
    }


    /* Read in bits without advancing the bitptr; bits <= 32 */
    public static long oggpack_look(Ogg.oggpack_buffer b, int bits){
        if(bits<0 || bits>32)return(-1);
        long m=mask[bits];
        // From here bits counts from the start of the current byte, so (bits+7)>>3 bytes are
        // touched.
        bits+=b.endbit;

        // With five or more bytes left, the read below cannot overrun, so bounds are only checked
        // near the end. Example: storage 10, endbyte 8, endbit 3 and 14 bits gives bits 17, so
        // three bytes are needed; 8 > 7, so the result is -1.
        if(b.endbyte>=b.storage-4){
            /* not the main path */
            if(b.endbyte>b.storage-((bits+7)>>3))return(-1);
            /* special case to avoid reading b->ptr[0], which might be past the end of
			the buffer; also skips some useless accounting */
            else if(bits==0)return(0);
        }

        long ret=(((b.ptr.bytes[b.ptr.offset +0])&0xFF))>>b.endbit;
        if(bits>8){
            ret|=(((b.ptr.bytes[b.ptr.offset +1])&0xFF)<<(8-b.endbit));
            if(bits>16){
                ret|=(((b.ptr.bytes[b.ptr.offset +2])&0xFF)<<(16-b.endbit));
                if(bits>24){
                    ret|=(((b.ptr.bytes[b.ptr.offset +3])&0xFF)<<(24-b.endbit));
                    if(bits>32 && b.endbit!=0)
                        ret|=(((b.ptr.bytes[b.ptr.offset +4])&0xFF)<<(32-b.endbit));
                }
            }
        }
        // The mask keeps only the requested bits and drops bits from extra bytes or sign extension
        // from the int shifts. Example: endbit 3 and 7 bits combine byte0 >> 3 with byte1 << 5,
        // masked by 0x7f.
        return (m&ret);
    }

    public static void oggpack_adv(Ogg.oggpack_buffer b, int bits){
        bits+=b.endbit;

        // In the exhausted state endbit is 1, so any later look or read needs a byte at endbyte ==
        // storage and returns -1 before touching the null ptr.
        if(b.endbyte>b.storage-((bits+7)>>3)){
            /* not the main path */
            b.ptr=null;
            b.endbyte=b.storage;
            b.endbit=1;
            return;
        }

        b.ptr.offset+=bits/8;
        b.endbyte+=bits/8;
        b.endbit=bits&7;
    }

    public static long oggpack_read(Ogg.oggpack_buffer b, int bits){
        long ret;
        if(bits<0 || bits>32){
            b.ptr=null;
            b.endbyte=b.storage;
            b.endbit=1;
            return(-1);
        }
        long m=mask[bits];

        bits+=b.endbit;

        if(b.endbyte>=b.storage-4){
            /* not the main path */
            if(b.endbyte>b.storage-((bits+7)>>3)){
                b.ptr=null;
                b.endbyte=b.storage;
                b.endbit=1;
                return(-1);
            }
            /* special case to avoid reading b->ptr[0], which might be past the end of
			the buffer; also skips some useless accounting */
            else if(bits==0)return(0);
        }

        ret=(((b.ptr.bytes[b.ptr.offset +0])&0xFF))>>b.endbit;
        if(bits>8){
            ret|=(((b.ptr.bytes[b.ptr.offset +1])&0xFF)<<(8-b.endbit));
            if(bits>16){
                ret|=(((b.ptr.bytes[b.ptr.offset +2])&0xFF)<<(16-b.endbit));
                if(bits>24){
                    ret|=(((b.ptr.bytes[b.ptr.offset +3])&0xFF)<<(24-b.endbit));
                    if(bits>32 && b.endbit!=0){
                        ret|=(((b.ptr.bytes[b.ptr.offset +4])&0xFF)<<(32-b.endbit));
                    }
                }
            }
        }

        ret&=m;

        b.ptr.offset+=bits/8;
        b.endbyte+=bits/8;
        b.endbit=bits&7;
        return(ret);
    }

    public static long oggpack_bytes(Ogg.oggpack_buffer b){
        // A partly read byte counts as whole, so endbyte 5 with endbit 3 gives 6, and the
        // exhausted state gives storage + 1.
        return(b.endbyte+((b.endbit+7)/8));
    }
}
