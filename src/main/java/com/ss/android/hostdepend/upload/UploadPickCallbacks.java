package com.ss.android.hostdepend.upload;

import com.ss.android.newmedia.activity.browser.action.UploadListener;

import java.util.List;

/**
 * What the host app gives the shared modules for uploads picked on a page.
 */
public final class UploadPickCallbacks {
    private UploadPickCallbacks() {
    }

    /** Uploads the picked files (at most limit of them) and reports the result to the listener. */
    public interface PickCallback {
        void pickUploadFiles(int limit, List<String> originPaths, UploadListener listener);
    }
}
