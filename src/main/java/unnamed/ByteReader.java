/*
 * Reads big-endian values from a byte array at a given offset: a 16-bit short and a 32-bit int.
 * For example, the bytes 0x01 0x02 read as the short 0x0102, which is 258. A null array, or one
 * shorter than the value's width, gives 0.
 */
package unnamed;

public class ByteReader {
    public static short readShort(byte[] data, int offset){

        short r = 0;
        if(data!=null&&data.length>=2){
            r = (short)(r + ((0xff&data[offset])<<8) + (0xff&data[offset+1]));
        }
        return r;
    }
    public static int readInt(byte[] data, int offset){
        int r = 0;
        if(data!=null&& data.length>=4){
            for (int i = 0; i < 4; i++) {
                r += (0xff&data[offset + i])<<(8 * (3-i));
            }
        }
        return r;
    }
}
