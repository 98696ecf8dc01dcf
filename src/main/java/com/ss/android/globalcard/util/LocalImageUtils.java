/*
 * Two standalone helpers. One reports whether a package is installed by asking PackageManager for
 * its info and treating any exception as absence. The other wraps one image url and its size in a
 * single-item holder list.
 */
package com.ss.android.globalcard.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;

import java.util.ArrayList;
import java.util.List;

public final class LocalImageUtils {

    /**
     * Returns false for a null context or an empty name without querying PackageManager. Any
     * exception from the lookup, including an unknown package, also yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || StringUtils2.isEmpty(packageName)) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 16777216);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * imageUrlBean is dereferenced directly, so it must not be null. The list always holds exactly
     * one holder of type 0, whose large and small images are two separate beans built from the
     * same url, width and height.
     */
    public static List<ThreadCellLocalImageHolderBean> buildLocalImageList(ImageUrlBean imageUrlBean) {
        List<ThreadCellLocalImageHolderBean> localImageList = new ArrayList<>();
        ThreadCellLocalImageHolderBean imageHolderBean = new ThreadCellLocalImageHolderBean();
        imageHolderBean.type = 0;
        imageHolderBean.large_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width, imageUrlBean.height);
        imageHolderBean.small_image = new ThreadCellLocalImageBean(imageUrlBean.url, imageUrlBean.width, imageUrlBean.height);
        localImageList.add(imageHolderBean);
        return localImageList;
    }
}
