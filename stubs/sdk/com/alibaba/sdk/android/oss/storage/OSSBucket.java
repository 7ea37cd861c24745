// Stand-in for the old Aliyun OSS Android SDK's OSSBucket (not served by any registry): a bucket name.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {

    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }
}
