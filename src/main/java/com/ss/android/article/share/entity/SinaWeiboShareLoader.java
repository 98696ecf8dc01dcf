/*
 * Creates the Weibo share handler by reflection from a fixed class name. It returns null whenever
 * the class cannot be loaded, instantiated or cast to ShareHandler.
 */
package com.ss.android.article.share.entity;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.share.api.ShareHandler;

public class SinaWeiboShareLoader {
    private static final String TAG = "f";
    private static final String ADAPTER_CLASS = "com.ss.android.article.share.adapter.SinaWeiboShareAdapter";
    public static ShareHandler loadSinaWeiboShareManager() {
        if(TextUtils.isEmpty(ADAPTER_CLASS)) {
            return null;
        }
        // Catching Throwable turns a missing class, a failing no-argument constructor or a linkage
        // error into a logged null result.
        try {
            Class<?> class_ = Class
                    .forName(ADAPTER_CLASS);
            if (class_ != null) {
                Object obj = class_.newInstance();
                if (obj != null) {
                    if (obj instanceof ShareHandler) {
                        return (ShareHandler)obj;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.e(TAG, "load SinaWeiboShareManager exception: " + t);
        }
        return null;
    }
}
