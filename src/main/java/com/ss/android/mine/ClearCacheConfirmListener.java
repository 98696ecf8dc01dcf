/*
 * Positive action of the clear-cache dialog: it closes the dialog, then clears three stores in
 * turn, the activity's own cache, the web view cache and the preloader's record of loaded paths.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.ss.android.newmedia.helper.UrlPreloader;
import com.ss.android.newmedia.util.WebDownloadUtils;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    ClearCacheConfirmListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseSettingActivity.clearCache(activity);
        WebDownloadUtils.clearWebViewCache(activity);
        UrlPreloader.getInstance().clearLoadedPaths();
    }
}
