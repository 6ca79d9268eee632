/*
 * Opens a share panel through the umeng ShareAction builder for exactly two targets, QQ and QZone.
 * It carries the given text, the target URL and an image under a fixed title.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;

import com.sylavik.jinanwang.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享工具类
 *
 */
public class ShareUtil {
    public static void share(final Activity activity, String title, String content, String shareUrl, String imgUrl) {
        UMImage img_face;
        // Only null falls back to the bundled share_img drawable; an empty string is still passed
        // on as an image URL.
        if (imgUrl == null) {
            img_face = new UMImage(activity, R.drawable.share_img);
        } else {
            img_face = new UMImage(activity, imgUrl);
        }
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                };
        new ShareAction(activity)
                .setDisplayList(displaylist)
                .withText(content)
                .withTitle("来自济南网的分享")
                .withTargetUrl(shareUrl)
                .withMedia(img_face)
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                })
                .open();
    }

}
