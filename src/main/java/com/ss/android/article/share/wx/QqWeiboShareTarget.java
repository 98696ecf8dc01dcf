/*
 * Launches ShareBaseActivity with the content under the tag "qq_weibo", along with a target class,
 * item ids and UTM data that ShareBuilder injects through the package-private setters before
 * share().
 */
package com.ss.android.article.share.wx;

import android.content.Context;

import com.ss.android.article.share.activity.ShareBaseActivity;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareItemIdInfo;
import com.ss.android.article.share.entity.UtmMedia;

public final class QqWeiboShareTarget extends BaseShareTarget {
    private Context context;
    private Class targetClass;
    private ShareItemIdInfo itemIdInfo;
    private UtmMedia utmMedia;

    public QqWeiboShareTarget(Context context) {
        this.context = context;
    }

    @Override
    public final boolean share(BaseShareContent content) {
        if (context == null || content == null) {
            return false;
        }
        // Any of targetClass, itemIdInfo or utmMedia left unset is passed on as null.
        ShareBaseActivity.start(this.context, this.targetClass, content, this.itemIdInfo
                , "qq_weibo", this.utmMedia);
        // true only means the activity start was requested.
        return true;
    }

    final void setTargetClass(Class cls) {
        this.targetClass = cls;
    }

    final void setUtmMedia(UtmMedia utmMedia) {
        this.utmMedia = utmMedia;
    }

    final void setItemIdInfo(ShareItemIdInfo shareItemIdInfo) {
        this.itemIdInfo = shareItemIdInfo;
    }
}
