package com.dalritor.wymc.net;

public class HttpConstants {

    /**
     * Kept as a byte, so any value placed here must fit in -128..127.
     */
    public static final byte GETMESSCODE = 1;
}
