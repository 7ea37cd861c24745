// Stand-in for the cloudeye camera library's FindFileModel (not served by any registry): the
// answer to CloudEyeAPI.FindFile, {"Result":..,"Param":{"Channel":..,"FileInfo":[{"StartTime":..,"StopTime":..}]}}.
package com.ml.cloudeye.model;

import java.util.List;

public class FindFileModel {

    private int Result;
    private ParamBean Param;

    public ParamBean getParam() {
        return Param;
    }

    public static class ParamBean {

        private int Channel;
        private List<FileInfoBean> FileInfo;

        public List<FileInfoBean> getFileInfo() {
            return FileInfo;
        }

        public static class FileInfoBean {

            private String StartTime;
            private String StopTime;

            public String getStartTime() {
                return StartTime;
            }

            public String getStopTime() {
                return StopTime;
            }
        }
    }
}
