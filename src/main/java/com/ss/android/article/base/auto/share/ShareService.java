package com.ss.android.article.base.auto.share;

import android.app.Activity;

/**
 * Shows a share dialog with the given rows and hands item clicks to the listener.
 */
public interface ShareService {
    void share(Activity activity,
               ShareDialogBuilder.ShareSupports supports,
               ShareDialogType dialogType,
               ShareListener listener,
               ShareDialogBuilder.ShareOptions options);
}
