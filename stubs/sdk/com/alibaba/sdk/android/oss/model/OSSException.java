// Stand-in for the old Aliyun OSS Android SDK's OSSException (not served by any registry): an
// upload failure with the exception that caused it.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    private final Exception exception;

    public OSSException(String message, Exception exception) {
        super(message, exception);
        this.exception = exception;
    }

    /** The cause; the failure itself when there was no underlying exception. */
    public Exception getException() {
        return exception != null ? exception : this;
    }
}
