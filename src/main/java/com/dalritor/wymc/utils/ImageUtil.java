/*
 * Creates MediaStore image rows that serve as output targets for photos or crops, named from the
 * current time.
 */
package com.dalritor.wymc.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片文件工具
 */
public class ImageUtil {
    // 裁剪图片的输出地址
    public static Uri cropImageUri;

    /**
     * 在系统图库中新建一个图片条目，返回它的 Uri（用作拍照或裁剪的输出）
     */
    public static Uri createImagePathUri(Context context) {
        // One timestamp feeds both the display name and DATE_TAKEN, so the two agree.
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time)));
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // With external storage mounted, the row goes into the external image collection;
        // otherwise it goes into the internal one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
    }
}
