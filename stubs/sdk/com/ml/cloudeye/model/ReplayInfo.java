// Stand-in for the cloudeye camera library's ReplayInfo (not served by any registry): the live
// play request that Gson turns into the JSON given to CloudEyeAPI.RealPlay/StopRealPlay.
package com.ml.cloudeye.model;

import java.util.List;

public class ReplayInfo {

    private int Channel;
    private int StreamType;
    private List<Integer> Params;

    public void setChannel(int channel) {
        Channel = channel;
    }

    public void setStreamType(int streamType) {
        StreamType = streamType;
    }

    public void setParams(List<Integer> params) {
        Params = params;
    }
}
