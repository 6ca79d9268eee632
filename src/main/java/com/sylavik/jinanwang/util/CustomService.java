/*
 * Opens a QQ chat with a given account number. checkqq returns without any action for null, empty
 * or "null" values. Otherwise it uses isQQClientAvailable to check that the QQ package is
 * installed and shows a long toast if it is not. When the package is found, it launches a mqqwpa
 * chat URI with ACTION_VIEW.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sylavik.jinanwang.MyApplication;

import java.util.List;

/**
 * 联系客服工具类
 *
 */

public class CustomService {

    /**
     * 客户服务
     *
     * @param act_view
     * @param qq
     */
    public static void checkqq(Activity act_view, String qq) {

        // The literal text "null" counts as missing, like null or an empty string, and all three
        // return silently with no toast.
        if (qq == null || "null".equals(qq) || qq.length() == 0) {

        } else {

            boolean isqqclient = isQQClientAvailable();
            if (isqqclient == false) {
                ToastUtil.mackToastLONG("您未装qq，安装之后才能联系客服", act_view);
            } else {
                PackageManager pckManager = act_view.getPackageManager();
                List<PackageInfo> pinfo = pckManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                // The number is appended to the chat URI as given, without encoding.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                Intent intt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                act_view.startActivity(intt);
            }

        }
    }

    /**
     * 判断系统是否安装qq
     *
     * @return boolean 返回类型
     */
    public static boolean isQQClientAvailable() {
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        // Scans every installed package name; returns true on the first exact match, and false
        // when the list is null or has no match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
