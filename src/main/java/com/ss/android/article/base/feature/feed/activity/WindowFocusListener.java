/*
 * Runs as the dialog's focus callback. It reads the dislike icon's screen position, compares the
 * room below the icon with the dialog's estimated height, and picks a side. It then drives the
 * controller through setLocked, an x setter, reset and setLimit, in that order. It removes itself
 * first, so later focus changes do not move the dialog again.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.view.View;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.DimenCache;
import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * Places the reason dialog next to the clicked dislike icon once the dialog has focus: below the
 * icon when there is room for it, otherwise above it.
 */
final class WindowFocusListener implements FeedPageController.Callback2 {
    final ArticleListFragment fragment;

    WindowFocusListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        Activity activity = fragment.getActivity();
        View anchorView = fragment.mClickedPopIcon;
        FeedPageController controller = (FeedPageController) o;
        if (controller == null || anchorView == null || activity == null) {
            return;
        }
        controller.setCallback(null);
        int[] pos = new int[2];
        anchorView.getLocationOnScreen(pos);
        int screenHeight = ViewUtils.getScreenHeight(activity);
        int statusBarHeight = ViewUtils.getStatusBarHeight(activity);
        // Distance from the icon's content right edge to the screen's short side, used as the x
        // offset from the right edge.
        int rightPadding = LayoutUtils.getShortSide() - anchorView.getRight() - anchorView.getPaddingRight();
        // Room below the icon, less small spacing. For example, screen 1920, icon top 1500, height
        // 60 and spacing 10 leave 1920 - 1500 - 60 - 10 = 350.
        int bottomDistance = screenHeight - pos[1] - anchorView.getHeight() - DimenCache.spacingSmall;
        int estimateHeight = controller.getPosition();
        if (controller.isReady()) {
            // Adds a quarter once the dialog is measured, so a 400 px pop-up counts as 500 px and
            // must fit with margin. Unmeasured, the estimate stays 0 and fits below whenever any
            // room is left.
            estimateHeight += estimateHeight / 4;
        }
        int anchor;
        if (bottomDistance > estimateHeight) {
            controller.setLocked(true);
            // Top just under the icon, in coordinates without the status bar. With status bar 75
            // and no padding: 1500 - 75 + 60 - 0 + 10 = 1495.
            anchor = pos[1] - statusBarHeight + anchorView.getHeight() - anchorView.getPaddingBottom()
                    + DimenCache.spacingSmall;
            controller.setPosition(rightPadding);
        } else {
            controller.setLocked(false);
            // Top chosen so the pop-up's bottom sits above the icon. With icon top 1500, estimate
            // 500, status bar 75, spacing 10 and no padding: 1500 - 500 - 75 + 0 - 10 = 915.
            anchor = pos[1] - estimateHeight - statusBarHeight + anchorView.getPaddingTop()
                    - DimenCache.spacingSmall;
            controller.setOffset(rightPadding);
        }
        // reset applies x first; setLimit then sets y and shows the dialog.
        controller.reset();
        controller.setLimit(anchor);
    }
}
