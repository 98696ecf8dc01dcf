/*
 * Raises the share count of the manager's current media by one and asks the video service to
 * refresh its share state. Nothing happens once the manager is invalid.
 */
package com.ss.android.auto.ugc.video.detail;

import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;

final class IncrementCountCallback implements UgcActionHelper.IncrementCallback {

    final UgcDetailManager controller;

    IncrementCountCallback(UgcDetailManager detailManager) {
        controller = detailManager;
    }

    @Override
    public final void onIncrement() {
        if (!controller.isInvalid()) {
            // Read, add one, write back: a stored count of 3 becomes 4.
            int shareCount = UgcInfoHelper.getShareCount(controller.ugcMedia.ugcDetail) + 1;
            UgcInfoHelper.setShareCount(controller.ugcMedia.ugcDetail, shareCount);
            if (controller.videoService != null) {
                controller.videoService.updatePageDetailShareState();
            }
        }
    }
}
