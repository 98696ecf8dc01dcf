// Outside SDK (the ad download library's download manager, served by no registry): the address
// of its downloads table. The library's download provider is not part of this program, so
// nothing answers at this address.
package com.ss.android.downloadlib.core.download;

import android.net.Uri;

public final class DownloadContract {
    private DownloadContract() {
    }

    public static final class Downloads {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

        private Downloads() {
        }
    }
}
