/*
 * Maps each of the first len bytes through a lookup table, mixing in a licence byte and the byte's
 * index. Encode indexes TABLE1022 by the low 8 bits of src^licence^index. Decode XORs
 * TABLE1024[src & 0xFF] with licence and index.
 */
package com.dalritor.wymc.blemanager;

public class EncodeUtils {

    public static byte[] Encode(byte[] src, int len, byte licence) {
        byte[] dst = new byte[len];
        int i = 0, j = 0;
        while (i < len) {
            dst[j] = (byte) ConstantUtils.TABLE1022[(256 + (src[i] ^ licence) ^ i) % 256];
            i++;
            j++;
        }
        return dst;
    }

    public static byte[] Decode(byte[] src, int len, byte licence) {
        int i ;
        byte[] dst = new byte[len];
        for (i = 0; i < len; i++) {
            dst[i] = (byte) (ConstantUtils.TABLE1024[(256 + src[i]) % 256] ^ licence ^ i);
        }
        return dst;
    }
}
