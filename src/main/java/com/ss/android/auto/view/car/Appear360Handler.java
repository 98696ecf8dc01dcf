/*
 * Counts finished image prefetches on the main looper for its Appear360Header: each message raises
 * the owner's loadedCount. Once that count equals the size of the 360 image list, auto-scroll on
 * the image loop is turned off.
 */
package com.ss.android.auto.view.car;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class Appear360Handler extends Handler {
    final Appear360Header owner;

    Appear360Handler(final Appear360Header appear360Header, Looper looper) {
        super(looper);
        this.owner = appear360Header;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The count is raised before the model check, and msg.what is not inspected, so every
        // message counts.
        owner.loadedCount++;
        if (owner.model == null || owner.model.appear_360_img_list == null) {
            return;
        }
        // 预取完毕，停止自动滚动
        if (owner.loadedCount == owner.model.appear_360_img_list.size()) {
            if (owner.imageLoop != null) {
                owner.imageLoop.setAutoScroll(false);
            }
        }
    }
}
