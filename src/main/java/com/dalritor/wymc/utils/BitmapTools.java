package com.dalritor.wymc.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalritor.wymc.R;

/**
 * 图片加载（Universal Image Loader）的公用显示配置
 */
public class BitmapTools {

    // 列表条目图片
    public static DisplayImageOptions options_list_item_picture = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_pic_small_11)
            .showImageForEmptyUri(R.drawable.default_pic_small_11)
            .showImageOnFail(R.drawable.default_pic_small_11)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    // 头像
    public static DisplayImageOptions options_header = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_pic_small_11)
            .showImageForEmptyUri(R.drawable.default_pic_small_11)
            .showImageOnFail(R.drawable.default_pic_small_11)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    // 大图查看
    public static DisplayImageOptions options_details_picture = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic_small_11)
            .showImageOnFail(R.drawable.default_pic_small_11)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    // 首页广告图：与列表条目图片相同
    public static DisplayImageOptions options_default_31 = options_list_item_picture;
}
