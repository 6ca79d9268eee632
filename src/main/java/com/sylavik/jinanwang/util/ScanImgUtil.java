/*
 * Opens ImagePagerActivity on a chosen image. The URL list is copied into an ArrayList so the
 * Intent can carry it as "image_urls", with the selected position as "image_index".
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;
import android.content.Intent;

import com.sylavik.jinanwang.util.ImageScaleUtil.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看工具类
 *
 */
public class ScanImgUtil {
    /**
     * 图片查看
     *
     * @param activity 表示目前所属的activity
     * @param urlList  表示包含的图片路径
     * @param index 选中的具体图片
     */
    public static void scanImg(Activity activity, List<String> urlList, int index) {
        ArrayList<String> urlsList = new ArrayList<String>();
        // addAll throws NullPointerException when urlList is null.
        urlsList.addAll(urlList);
        Intent intentToImgPage = new Intent(activity, ImagePagerActivity.class);
        intentToImgPage.putExtra("image_urls", urlsList);
        intentToImgPage.putExtra("image_index", index);// 索引
        activity.startActivity(intentToImgPage);
    }
}
