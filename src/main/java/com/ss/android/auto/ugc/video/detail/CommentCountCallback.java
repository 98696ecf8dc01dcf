/*
 * Passes comment-list callbacks back to UgcDetailManager. A new comment count is copied into the
 * media's detail bean, the toolbar and the video service. An empty-list retry opens the comment
 * publisher. Both callbacks do nothing once the manager reports itself invalid.
 */
package com.ss.android.auto.ugc.video.detail;

import com.ss.android.article.base.autocomment.detail.DefaultCommentDetailCallback;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;

final class CommentCountCallback extends DefaultCommentDetailCallback {

    final UgcDetailManager controller;

    @Override
    public final void onCountChanged(int i) {
        if (!controller.isInvalid()) {
            MotorUgcInfoBean motorUgcInfoBean = controller.ugcMedia.ugcDetail;
            if (motorUgcInfoBean != null) {
                // Stored as a decimal string, so a count of 12 becomes "12".
                motorUgcInfoBean.comment_count = i + "";
            }
            if (controller.toolBar != null) {
                controller.toolBar.setCommentCount(i);
            }
            if (controller.videoService != null) {
                controller.videoService.updatePageDetailCommentState();
            }
            // Runs only after the bean, toolbar and service already hold the new count.
            controller.postCountUpdate();
        }
    }

    @Override
    public final void onEmptyRetry() {
        if (!controller.isInvalid()) {
            // Mock media cannot take comments, so a toast is shown instead of the publish dialog.
            if (controller.ugcMedia.from_mock) {
                ToastUtils.showToastRes(BaseApplication.getApplication(), R.string.xi);
                return;
            }
            controller.openCommentPublish(false);
        }
    }

    CommentCountCallback(UgcDetailManager detailManager) {
        super();
        controller = detailManager;
    }
}
