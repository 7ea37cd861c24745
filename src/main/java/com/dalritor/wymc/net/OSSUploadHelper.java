package com.dalritor.wymc.net;

import android.app.Activity;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.FileNotFoundException;

/**
 * 阿里云存储 上传文件
 */
public class OSSUploadHelper {
	private static String TAG = "GetAndUploadFileDemo";
	/**
	 * Service and bucket are fetched once when the class loads and shared by every upload; the
	 * bucket name is fixed.
	 */
	private static OSSService ossService = OSSServiceProvider.getService();
	private static OSSBucket bucket = ossService.getOssBucket("example-bucket");

	
	 public OSSUploadHelper(Activity activity){
		 
	 }

	 /**
	  * 阿里云存储 上传文件
	  * @param filePath 文件路径
	  * @param uploadObject  文件名称
	  * @param callback  回调
	  */
	public static void uploadFile(String filePath,final String uploadObject,
			SaveCallback callback) {
		OSSFile ossFile = ossService.getOssFile(bucket, uploadObject);
		try {
			// 设置上传文件路径.
			ossFile.setUploadFilePath(filePath, "raw/binary");

			// 在后台上传文件
			ossFile.uploadInBackground(callback);

		} catch (FileNotFoundException e) {
			// A missing file is reported to the callback as a failed upload.
			e.printStackTrace();
			callback.onFailure(uploadObject, new OSSException(e.getMessage(), e));
		}
	}
	
	
}
