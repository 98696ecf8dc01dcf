// Outside SDK (the ad download library's download manager, served by no registry): gets the
// queried download row and opens what it holds (the APK's app, the installed package, or the
// file), with the intent flags given.
package com.ss.android.downloadlib.core.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

final class InstallQueryCallback implements DownloadManagerProxy.QueryCallback {
    private final Context context;
    private final String packageName;
    private final long downloadId;
    private final int[] flags;

    InstallQueryCallback(Context context, String packageName, long downloadId, int[] flags) {
        this.context = context;
        this.packageName = packageName;
        this.downloadId = downloadId;
        this.flags = flags;
    }

    @Override
    public void onQueryResult(Cursor cursor) {
        Intent intent = DownloadInstaller.buildOpenIntent(context, packageName, cursor);
        if (intent == null) {
            return;
        }
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
