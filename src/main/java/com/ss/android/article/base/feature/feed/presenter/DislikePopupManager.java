/*
 * Single shared owner of the feed's dislike UI. When there are no filter words, showDislike opens
 * a small DislikePopup beside the anchor; otherwise it opens a DislikeDialog listing the words,
 * whose controller is placed above or below the anchor depending on the free space. One of each
 * kind is kept in its field, opening a new one dismisses the previous one, and dismiss closes
 * whichever is showing.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.article.base.feature.feed.activity.DislikeDialog;
import com.ss.android.article.base.feature.feed.activity.DislikePopup;
import com.ss.android.article.base.feature.app.constant.DimenCache;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;

import java.util.List;

public class DislikePopupManager {
    private DislikePopup anchorPopup;
    private DislikeDialog dislikePopup;

    private DislikePopupManager() {

    }
    /**
     * Created lazily by getInstance and never cleared.
     */
    private static DislikePopupManager instance;

    public static DislikePopupManager getInstance() {
        if (instance == null) {
            synchronized (DislikePopupManager.class) {
                if (instance == null) {
                    instance = new DislikePopupManager();
                }
            }
        }
        return instance;
    }

    public final void showDislike(final Activity activity, final View anchorView,
                                  List<MotorDislikeInfoBean.FilterWord> filterTags,
                                  String channelID, String serial_id,
                                  DislikeDialog.FilterCallback dismissListener) {
        // A null or empty tag list selects the quick popup; any tags select the dialog.
        if (filterTags == null || filterTags.isEmpty()) {
            if (activity == null || anchorView == null) {
                return;
            }
            if (anchorPopup != null && anchorPopup.isShowing()) {
                anchorPopup.dismiss();
            }

            anchorPopup = new DislikePopup(activity);
            anchorPopup.setReasonClickListener(new DislikeDismissListener(this, dismissListener));
            int[] screenPos = new int[2];
            anchorView.getLocationOnScreen(screenPos);

            // Gap between the popup's right edge and the anchor's content.
            int interval = activity.getResources().getDimensionPixelSize(R.dimen.fl);

            int popupWidth = anchorPopup.getContentWidth();
            int popupHeight = anchorPopup.getContentHeight();

            // Puts the popup to the left of the anchor, with its right edge interval pixels before
            // the anchor's left padding, and centers it on the anchor's content height. Example:
            // an anchor at (600, 1000) with height 48, paddings 10 left and 8 top and bottom, a
            // 400 by 100 popup and interval 20 give x = 600 - 400 + 10 - 20 = 190 and y = 1000 -
            // 50 + 8 + 16 = 974.
            int x = screenPos[0] - popupWidth + anchorView.getPaddingLeft() - interval;
            int y = screenPos[1] - popupHeight / 2 + anchorView.getPaddingTop()
                    + (anchorView.getHeight() - anchorView.getPaddingTop()
                    - anchorView.getPaddingBottom()) / 2;

            // Clamped so that an anchor near the left or top edge never yields a negative
            // position.
            x = (x < 0) ? 0 : x;
            y = (y < 0) ? 0 : y;
            anchorPopup.showAt(anchorView, x, y);
        } else {
            if (dislikePopup != null) {
                dislikePopup.dismiss();
            }
            dislikePopup = new DislikeDialog(activity);
            if (dislikePopup.isShowing()) {
                dislikePopup.dismiss();
            }
            dislikePopup.bindData(filterTags, channelID, serial_id);
            // onResult receives the dialog's FeedPageController; the callback is cleared from the
            // controller before its side, offsets and limit are set.
            dislikePopup.setCallback(new FeedPageController.Callback2() {
                @Override
                public void onResult(Object o) {
                    if (instance == null) {
                        return;
                    }
                    FeedPageController controller = (FeedPageController) o;
                    if (controller == null || anchorView == null || activity == null) {
                        return;
                    }
                    controller.setCallback(null);
                    int[] pos = new int[2];
                    anchorView.getLocationOnScreen(pos);
                    int mScreenWidth = LayoutUtils.getShortSide();
                    int mScreenHeight = ViewUtils.getScreenHeight(activity);
                    int mStatusBarHeight = ViewUtils.getStatusBarHeight(activity);

                    int rightPadding = DimenCache.paddingLarge;
                    // For the anchor with id abb, the right padding also takes in the gap between
                    // that anchor's content and the screen's right edge, beyond paddingLarge.
                    if (anchorView.getId() == R.id.abb) {
                        // 实际的右边距是 mScreenWidth - anchorView.getRight() - anchorView.getPaddingRight()
                        int headerOffset = mScreenWidth - anchorView.getRight() - anchorView.getPaddingRight()
                                - DimenCache.paddingLarge;
                        rightPadding = DimenCache.marginSmall + headerOffset;
                    }
                    // Space left below the anchor. Example: a screen height of 1920, an anchor top
                    // of 1500, height 48 and spacingSmall 10 give 362; an estimate of 320, raised
                    // by a quarter to 400 when isReady, does not fit, so the dialog goes above.
                    int bottomDistance = mScreenHeight - pos[1] - anchorView.getHeight() - DimenCache.spacingSmall;
                    int estimateHeight = controller.getPosition();
                    if (controller.isReady()) {
                        estimateHeight += estimateHeight / 4;
                    }
                    int anchor;
                    if (bottomDistance > estimateHeight) {
                        controller.setLocked(true);
                        // Below: the limit is the anchor's content bottom measured under the
                        // status bar, plus spacingSmall.
                        anchor = pos[1] - mStatusBarHeight + anchorView.getHeight() - anchorView.getPaddingBottom();
                        anchor += DimenCache.spacingSmall;
                        controller.setPosition(rightPadding);
                    } else {
                        controller.setLocked(false);
                        // Above: the estimated height and spacingSmall are taken off the anchor's
                        // content top.
                        anchor = pos[1] - estimateHeight - mStatusBarHeight + anchorView.getPaddingTop()
                                - DimenCache.spacingSmall;
                        controller.setOffset(rightPadding);
                    }
                    controller.reset();
                    controller.setLimit(anchor);
                }
            });
            dislikePopup.setDismissListener(dismissListener);
            dislikePopup.show();
        }
    }

    /**
     * Closes the quick popup and, when a callback was given, confirms the dislike with a null tag
     * map.
     */
    final void onAnchorDismissed(DislikeDialog.FilterCallback dismissListener) {
        // 简单的消失即可
        anchorPopup.dismiss();
        if (dismissListener != null) {
            dismissListener.onDislikeConfirmed(null);
        }
    }

    public final void dismiss() {
        if (dislikePopup != null && dislikePopup.isShowing()) {
            dislikePopup.dismiss();
        }
        if (anchorPopup != null && anchorPopup.isShowing()) {
            anchorPopup.dismiss();
        }
    }
}
