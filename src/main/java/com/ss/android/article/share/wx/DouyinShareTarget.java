/*
 * Hands video files to an external SDK through accountApi, which is created in the constructor and
 * again in share() if it is null. Availability requires both accountApi.a() and accountApi.b() to
 * return true.
 */
package com.ss.android.article.share.wx;

import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.basicapi.application.BaseApplication;

import java.util.ArrayList;

public final class DouyinShareTarget extends BaseShareTarget {

    private com.bytedance.sdk.account.open.aweme.a.a accountApi;

    public DouyinShareTarget() {
        accountApi = com.bytedance.sdk.account.open.aweme.impl.a.a(BaseApplication.getApplication());
    }

    @Override
    public final boolean isAvailable() {
        if (accountApi == null) {
            // No API object means unavailable, rather than an exception.
            return false;
        }
        return accountApi.a() && accountApi.b();
    }

    @Override
    public final boolean share(BaseShareContent content) {
        // Only content with at least one video path is shared; null content, null paths or an
        // empty list return false without touching accountApi.
        if (content != null && content.getVideoPaths() != null && !content.getVideoPaths().isEmpty()) {
            if (accountApi == null) {
                accountApi = com.bytedance.sdk.account.open.aweme.impl.a.a(BaseApplication.getApplication());
            }
            com.bytedance.sdk.account.open.aweme.c.a.a_2 request = new com.bytedance.sdk.account.open.aweme.c.a.a_2();
            ArrayList<String> videoPaths = content.getVideoPaths();
            com.bytedance.sdk.account.open.aweme.b.d videoObject = new com.bytedance.sdk.account.open.aweme.b.d();
            videoObject.a = videoPaths;
            com.bytedance.sdk.account.open.aweme.b.c mediaContent = new com.bytedance.sdk.account.open.aweme.b.c();
            mediaContent.a = videoObject;
            request.k = mediaContent;
            request.h = "ss";
            // The request is handed to accountApi and true is returned without looking at the
            // outcome of that call.
            accountApi.a(request);
            return true;
        }
        return false;
    }
}
