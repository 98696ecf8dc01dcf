/*
 * Shares a post through UgcShareUtils.sharePostByMore. The context must be an Activity, and the
 * empty category name means the modelType24 extra item is never added.
 */
package com.ss.android.auto.share;

import android.app.Activity;
import android.content.Context;

import com.ss.android.article.base.auto.entity.Post;
import com.ss.android.article.base.auto.module.ShareBridge;

public class UgcShareBridge implements ShareBridge {

    public void share(Context context, Post post) {

        UgcShareUtils.sharePostByMore((Activity) context, post, new UgcReportCallback(this, post, context),
                new UgcShareActionListener(this),"" , "click_category");
    }

}
