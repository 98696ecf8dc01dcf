// Outside SDK (the app downloader library, served by no registry): stand-in of its install
// helper. The library's own downloads are not part of this program, so it holds no download to
// install: tryInstall refuses and the caller goes on with its own download row.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public final class AppInstallHelper {
    private AppInstallHelper() {
    }

    public static boolean tryInstall(Context context, int downloadId) {
        return false;
    }
}
