/*
 * Handles the detail toolbar buttons for a UgcDetailManager. Each handler returns early when the
 * manager reports itself invalid. Mock media (from_mock) gets a toast instead of the action. The
 * emoji, write-comment and view-comment buttons all open the comment publisher; the emoji button
 * passes true and the other two pass false. Share goes to UgcActionHelper.share with the manager's
 * listeners. Digg updates the local counts before requesting the digg.
 */
package com.ss.android.auto.ugc.video.detail;

import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.TaskExecutor;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.share.ShareEventReporter;

import java.util.concurrent.Callable;

final class ToolBarClickListener extends UgcDetailToolBar.EmptyToolBarClickCallback {

    final UgcDetailManager controller;

    ToolBarClickListener(UgcDetailManager detailManager) {
        super();
        controller = detailManager;
    }

    @Override
    public final void onSmilingFaceIvClicked() {
        // 发送表情
        if (controller.isInvalid()) {
            return;
        }
        // Deleted media blocks the emoji, write and view buttons. Share and digg do not check
        // isDeleted.
        if (controller.ugcMedia.isDeleted) {
            return;
        }
        (new EventClick())
                .obj_id("comment_emotion_icon")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(String.valueOf(controller.groupId))
                .addSingleParam("content_type", "ugc_video")
                .report();
        // The click is reported before the mock check, so mock media still logs the event.
        if (controller.ugcMedia.from_mock) {
            ToastUtils.showToastRes(controller.host.getApplicationContext(), R.string.xi);
        } else {
            controller.openCommentPublish(true);
        }
    }

    @Override
    public final void onWriteCommentLayClicked() {
        // 写评论
        if (!controller.isInvalid() && !controller.ugcMedia.isDeleted) {
            (new EventClick())
                    .obj_id("comment_input_box")
                    .obj_text(controller.commentTip)
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .group_id(controller.groupId)
                    .addSingleParam("comment_input_position", "ugc_video")
                    .addSingleParam("content_type", "ugc_video")
                    .report();
            if (controller.ugcMedia.from_mock) {
                ToastUtils.showToastRes(controller.host.getApplicationContext(), R.string.xi);
            } else {
                controller.openCommentPublish(false);
            }
        }
    }

    @Override
    public final void onViewCommentBtnClicked() {
        // 查看评论
        if (!controller.isInvalid()) {
            if (controller.ugcMedia.isDeleted) {
                return;
            }
            if (controller.ugcMedia.from_mock) {
                ToastUtils.showToastRes(controller.host.getApplicationContext(), R.string.xi);
            } else {
                controller.openCommentPublish(false);
            }
        }
    }

    @Override
    public final void onShareBtnClicked() {
        // 分享
        if (!controller.isInvalid()) {
            if (controller.ugcMedia.from_mock) {
                ToastUtils.showToastRes(controller.host.getApplicationContext(), R.string.xi);
                return;
            }
            // Both values are set on the shared reporter instance before sharing starts.
            ShareEventReporter.getInstance().setSharePosition(9);
            ShareEventReporter.getInstance().setContentType("ugc_video");
            UgcActionHelper.share(controller.host, controller.ugcMedia, controller.enterFrom, controller.commentListener, controller.videoListener, controller.sliderListener, controller.pagerListener);
        }
    }

    @Override
    public final void onDiggBtnClicked() {
        // 点赞
        if (controller.isInvalid()) {
            return;
        }
        if (controller.ugcMedia.from_mock) {
            ToastUtils.showToastRes(controller.host.getApplicationContext(), R.string.xi);
            return;
        }
        // user_digg on the detail bean decides the outcome. A value of 0 means not yet dugg, and
        // the digg goes ahead. A value of 1 shows a toast. Any other value does nothing.
        if (controller.ugcMedia.ugcDetail.user_digg == 0) {
            controller.ugcMedia.ugcDetail.user_digg = 1;
            // For example, a stored digg count of 5 becomes 6. That value goes to the media's
            // like_count, the detail bean, the toolbar and the posted event.
            int diggCount = UgcInfoHelper.getDiggCount(controller.ugcMedia.ugcDetail) + 1;
            controller.ugcMedia.user_digg = 1;
            controller.ugcMedia.like_count = diggCount;
            UgcInfoHelper.setDiggCount(controller.ugcMedia.ugcDetail, diggCount);
            controller.ugcMedia.ugcDetail.user_digg = 1;
            controller.toolBar.updateDigg(true, diggCount);
            if (controller.videoService != null) {
                controller.videoService.updatePageDetailDiggState();
            }
            controller.postDiggEvent(diggCount);
            UgcDetailManager ugcDetailManager = controller;
            // requestDigg is wrapped in a Callable and submitted to TaskExecutor instead of being
            // called inline. The local counts and toolbar are already updated before it runs.
            Callable<Object> callable = () -> ugcDetailManager.requestDigg();
            TaskExecutor.getInstance().submit(null, callable, -1);
            // reportDigg runs right after the submit, without waiting for the request.
            controller.reportDigg();
        } else if (controller.ugcMedia.ugcDetail.user_digg == 1) {
            // A repeated digg only shows a toast and leaves the count unchanged.
            ToastUtils.showToastRes(controller.host.getApplicationContext(), R.string.y0);
        }
    }
}
