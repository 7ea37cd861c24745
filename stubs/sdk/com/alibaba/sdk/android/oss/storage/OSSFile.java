// Stand-in for the old Aliyun OSS Android SDK's OSSFile (not served by any registry): uploads the
// local file by HTTP PUT to <system property wymc.server>/oss/<bucket>/<objectKey> (the stand-in
// server's object store) on a background thread, reporting progress, success and failure to the
// SaveCallback on the main thread.
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OSSFile {

    private final OSSBucket bucket;
    private final String objectKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String uploadFilePath;
    private String contentType;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setUploadFilePath(String filePath, String contentType) throws FileNotFoundException {
        if (filePath == null || !new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
        this.uploadFilePath = filePath;
        this.contentType = contentType;
    }

    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(objectKey);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(objectKey, new OSSException("upload of " + objectKey + " failed: " + e, e));
                        }
                    });
                }
            }
        }, "oss-upload").start();
    }

    private void upload(final SaveCallback callback) throws Exception {
        // The destination comes only from the wymc.server system property, not from an OSS
        // endpoint and credentials as with the Aliyun SDK; when the property is unset, every
        // upload ends in onFailure.
        String server = System.getProperty("wymc.server");
        if (server == null || server.length() == 0) {
            throw new IllegalStateException("no object store: system property wymc.server is not set");
        }
        StringBuilder path = new StringBuilder();
        for (String part : objectKey.split("/", -1)) {
            path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        URL url = new URL(server + "/oss/" + URLEncoder.encode(bucket.getBucketName(), "UTF-8") + path);
        File file = new File(uploadFilePath);
        final int totalSize = (int) file.length();
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(totalSize);
            connection.setRequestProperty("Content-Type", contentType);
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int sent = 0;
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                    sent += read;
                    final int byteCount = sent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(objectKey, byteCount, totalSize);
                        }
                    });
                }
            } finally {
                in.close();
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("object store answered HTTP " + status);
            }
        } finally {
            connection.disconnect();
        }
    }
}
