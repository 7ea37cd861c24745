/*
 * Resolves an image Uri to a file path. A file Uri gives its path directly. A content Uri is
 * queried through the content resolver for the media DATA column. Any other scheme gives null.
 */
package com.dalritor.wymc.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 由图片 Uri（file 或 content）得到文件的绝对路径，取不到时返回 null
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (imageUri == null)
            return null;
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            // Only the DATA column is requested. A null cursor or an empty result both end in the
            // final return null.
            Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // finally closes the cursor on the return path and also when
                    // getColumnIndexOrThrow throws.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
