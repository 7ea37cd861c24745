// Stand-in for the cloudeye camera library's Streamhead (not served by any registry): the frame
// head of a stream packet, read at the offsets PlaybackActivity reads (little-endian): frame type
// at 9, seconds at 11, microseconds at 15, width at 19, height at 21.
package com.ml.cloudeye.model;

import com.ml.cloudeye.utils.Packet;

public class Streamhead {

    private int zhentype;
    private long mtime;
    private long stime;
    private int wight;
    private int height;

    public void parseHead(byte[] head) {
        zhentype = Packet.byteArrayToShort_Little(head, 9);
        mtime = Packet.byteArrayToInt_Little(head, 11) & 0xffffffffL;
        stime = Packet.byteArrayToInt_Little(head, 15) & 0xffffffffL;
        wight = Packet.byteArrayToShort_Little(head, 19) & 0xffff;
        height = Packet.byteArrayToShort_Little(head, 21) & 0xffff;
    }

    public int getZhentype() {
        return zhentype;
    }

    /** Seconds of the frame's time stamp. */
    public long getMtime() {
        return mtime;
    }

    /** Microseconds of the frame's time stamp. */
    public long getStime() {
        return stime;
    }

    public int getWight() {
        return wight;
    }

    public int getHeight() {
        return height;
    }
}
