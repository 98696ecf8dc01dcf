/*
 * Watches the result of a Fresco avatar load and, only when it succeeds, records the loaded URL on
 * the owning MineAccountView from the UI thread. MineAccountView compares against that URL later,
 * so a failed load leaves the old value and the next update requests the image again.
 */
package com.ss.android.mine.account;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;

final class AvatarLoadCallback implements ImageOriginListener {

    private final MineAccountView owner;
    private final String url;

    AvatarLoadCallback(MineAccountView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onImageLoaded(String controllerId, int imageOrigin, boolean successful) {
        MineAccountView owner = this.owner;
        String url = this.url;
        if (successful) {
            UiThreadImmediateExecutorService.getInstance().execute(() -> owner.setAvatarUrl(url));
        }
    }
}
