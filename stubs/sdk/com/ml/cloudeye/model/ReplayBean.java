// Stand-in for the cloudeye camera library's ReplayBean (not served by any registry): the answer
// to CloudEyeAPI.Replay, {"Result":..,"Param":{"ReplayId":..}}.
package com.ml.cloudeye.model;

public class ReplayBean {

    private int Result;
    private ParamBean Param;

    public ParamBean getParam() {
        return Param;
    }

    public static class ParamBean {

        private int ReplayId;

        public int getReplayId() {
            return ReplayId;
        }
    }
}
