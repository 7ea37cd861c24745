// Stand-in for the cloudeye camera library's AppUtil (not served by any registry).
package com.ml.cloudeye.utils;

import java.nio.charset.Charset;

public class AppUtil {

    /** The UTF-8 text of a C string: the bytes up to the first 0 byte. */
    public static String byteToStr(byte[] bytes) {
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, Charset.forName("UTF-8"));
    }
}
