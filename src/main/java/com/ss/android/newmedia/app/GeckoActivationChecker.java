/*
 * Treats an offline resource directory as ready when it contains a gecko_activate_done marker
 * file.
 */
package com.ss.android.newmedia.app;

import android.text.TextUtils;

import com.bytedance.ies.offline.OfflineResourceChecker;

import java.io.File;

final class GeckoActivationChecker implements OfflineResourceChecker {
    final BrowserFragment fragment;

    GeckoActivationChecker(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final boolean isReady(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A trailing slash is added so that both "dir" and "dir/" resolve to
        // dir/gecko_activate_done. An empty or null path is never ready.
        if (!str.endsWith("/")) {
            str = str + "/";
        }
        return new File(str + "gecko_activate_done").exists();
    }
}
