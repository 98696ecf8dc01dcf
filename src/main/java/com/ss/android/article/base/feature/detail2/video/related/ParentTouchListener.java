/*
 * Tells the detail view's disallowListener to disallow while a touch is in progress, and to allow
 * again on up or cancel; down and move both count as in progress.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸过程中通知禁止子 view 显示其他元素
 * 手指抬起或取消时立刻恢复正常
 */
final class ParentTouchListener implements View.OnTouchListener {
    final VideoDetailView videoDetailView;

    ParentTouchListener(VideoDetailView videoDetailView) {
        this.videoDetailView = videoDetailView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (videoDetailView.disallowListener != null) {
                videoDetailView.disallowListener.disallow(false);
            }
        } else {
            if (videoDetailView.disallowListener != null) {
                videoDetailView.disallowListener.disallow(true);
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
