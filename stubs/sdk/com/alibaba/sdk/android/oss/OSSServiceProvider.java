// Stand-in for the old Aliyun OSS Android SDK's OSSServiceProvider (the old API is not served by
// any registry): hands out the one OSSService of the process.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {

    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
