// Stand-in for the cloudeye camera library's Packet (not served by any registry): little-endian
// numbers out of stream headers.
package com.ml.cloudeye.utils;

public class Packet {

    public static short byteArrayToShort_Little(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8);
    }

    public static int byteArrayToInt_Little(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }
}
