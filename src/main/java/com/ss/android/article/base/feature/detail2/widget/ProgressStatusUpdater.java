/*
 * Runnable that moves a ProgressTextView to a new download status. It first creates the view's
 * bounds rect, progress rect and mask if they are missing or the view has no size yet. It then
 * picks the background and text colour by status group, sets the status text and adjusts progress.
 * Last, it records the new status on the view, which the next run compares against.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.RectF;

import com.ss.android.article.base.feature.detail2.widget.ProgressTextView.Status;
import com.ss.android.autoprice.R;

final class ProgressStatusUpdater implements Runnable {
    final ProgressTextView targetView;
    final Status targetStatus;

    ProgressStatusUpdater(ProgressTextView view, Status status) {
        targetView = view;
        targetStatus = status;
    }

    @Override
    public final void run() {
        // Rebuilds the bounds whenever either dimension is zero, so a rect made before layout is
        // replaced on a later run.
        if (targetView.boundsRect == null || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            targetView.boundsRect = new RectF(0, 0, targetView.getWidth(), targetView.getHeight());
        }
        if (targetView.progressRect == null || targetView.getHeight() == 0) {
            // The progress rect starts at zero width and full height.
            targetView.progressRect = new RectF(0, 0, 0, targetView.getHeight());
        }
        if (targetView.maskBitmap == null || targetView.maskCanvas == null) {
            targetView.buildMask();
        }
        //更新状态
        if (targetStatus != Status.IDLE && targetStatus != Status.FAILURE) {
            if (targetStatus != Status.FINISH_INSTALL && targetStatus != Status.FINISH_OPEN) {
                targetView.setBackgroundResource(0);
                targetView.setTextColor(targetView.getDownloadTextColor());
            } else {
                targetView.setBackgroundDrawable(targetView.getFinishBackGround());
                targetView.setTextColor(targetView.getDownloadTextColor());
            }
        } else {
            targetView.setBackgroundDrawable(targetView.getIdleBackground());
            targetView.setTextColor(targetView.getIdleTextColor());
        }
        //更新文本区域
        switch (targetStatus) {
            case IDLE:
                targetView.setText(R.string.ki);
                break;
            case DOWNLOADING:
                // Text changes only on entering downloading. From any state except pausing, the
                // mask is rebuilt and progress restarts at 0; resuming from pausing keeps the
                // current progress.
                if (targetView.status != Status.DOWNLOADING) {
                    targetView.setText(R.string.kn);
                    if (targetView.status != Status.PAUSING) {
                        targetView.buildMask();
                        targetView.progress = 0;
                    }
                }
                break;
            case PAUSING:
                targetView.setText(R.string.t0);
                break;
            case FINISH_INSTALL:
                // Progress 1 marks the bar as full.
                targetView.progress = 1;
                targetView.setText(R.string.o_);
                break;
            case FINISH_OPEN:
                targetView.progress = 1;
                targetView.setText(R.string.s3);
                break;
            case FAILURE:
                targetView.setText(R.string.v0);
                break;
            default:
                break;
        }
        // Stored last so the checks above compare against the previous status.
        targetView.status = targetStatus;
    }
}
