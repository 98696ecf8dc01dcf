/*
 * Adjusts MainActivity's screen parts when the watched visibility changes. On true it hides the
 * tab bar, banner and header, makes the status bar full screen and stretches the video holder over
 * its parent; on false it undoes each of these steps. It reads and writes the activity's fields
 * directly, saving the holder's margins when visibility turns true and restoring them when it
 * turns false. The current home fragment's listener is removed at once when visibility turns true,
 * and re-added by a resume task posted 200 ms after it turns false.
 */
package com.ss.android.article.base.feature.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.activity.FeedVideoAutoPlayFragment;
import com.ss.android.article.base.feature.main.subtab.SubCategoryFragment;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.eventcenter.EventCenter;

final class MainPageVisibilityListener implements VisibilityListener {

    final MainActivity activity;

    MainPageVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // A finishing activity is left untouched.
        if (this.activity.isFinishing()) {
            return;
        }
        // Called on every change, in either direction, before the other steps.
        this.activity.tryShowPrivacyPolicy();
        if (visible) {
            // On true, the colour is stored in mColorId and applied full screen without padding;
            // on false, the current tab's own status bar style is restored.
            this.activity.mColorId = R.color.st;
            ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
            config.setStatusBarColor(activity.mColorId).setFullScreen(true).setPaddingEnabled(false);
            new ImmersiveStatusBar(activity, config).applyStatusBarColor();
        } else if (this.activity.mTabHost != null) {
            this.activity.switchStatusBar(this.activity.mTabHost.getCurrentTabTag());
        }

        if (this.activity.videoHolder != null) {
            ViewGroup.MarginLayoutParams oldStyle;
            if (visible) {
                if (this.activity.videoHolder.getLayoutParams() == null) {
                    // A holder without layout params fills its parent.
                    oldStyle = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    oldStyle = (ViewGroup.MarginLayoutParams) this.activity.videoHolder.getLayoutParams();
                }
                // Remember the margins so they can be restored afterwards
                this.activity.oldVideoHolderMarginTop = oldStyle.topMargin;
                this.activity.oldVideoHolderMarginBottom = oldStyle.bottomMargin;
                // Zero margins and MATCH_PARENT size let the holder cover its whole parent while
                // visible.
                oldStyle.topMargin = 0;
                oldStyle.width = ViewGroup.LayoutParams.MATCH_PARENT;
                oldStyle.height = ViewGroup.LayoutParams.MATCH_PARENT;
                oldStyle.bottomMargin = 0;
                this.activity.videoHolder.setLayoutParams(oldStyle);
            } else {
                if (this.activity.videoHolder.getLayoutParams() == null) {
                    oldStyle = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    oldStyle = (ViewGroup.MarginLayoutParams) this.activity.videoHolder.getLayoutParams();
                }
                // Restores the margins saved by the last call with true; without such a call,
                // whatever values the fields hold are applied.
                oldStyle.topMargin = this.activity.oldVideoHolderMarginTop;
                oldStyle.width = ViewGroup.LayoutParams.MATCH_PARENT;
                oldStyle.height = ViewGroup.LayoutParams.MATCH_PARENT;
                oldStyle.bottomMargin = this.activity.oldVideoHolderMarginBottom;
                this.activity.videoHolder.setLayoutParams(oldStyle);
            }
        }
        if (this.activity.mMainHomePageContainer != null) {
            this.activity.mMainHomePageContainer.setHeaderHidden(visible);
        }
        // The tab bar, its shadow and bottom line hide while the overlay shows.
        ViewUtils.setViewVisibility(this.activity.mTabWidget, visible ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.activity.mTabShadow, visible ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(this.activity.mTabBottomLine, visible ? View.GONE : View.VISIBLE);
        if (this.activity.getFloatingViewHelper() != null) {
            if (visible) {
                this.activity.getFloatingViewHelper().hideBanner();
            } else {
                this.activity.getFloatingViewHelper().showBanner();
            }
        }

        // A null home container or a failing call lands in the catch, so the tips step below still
        // runs.
        try {
            Fragment currentFragmentInside = this.activity.mMainHomePageContainer.getCurrentFragment();

            // Both fragment kinds follow one pattern: the listener is dropped at once on true and
            // re-added by a task posted 200 ms later on false.
            if (currentFragmentInside instanceof SubCategoryFragment) {
                if (visible) {
                    ((SubCategoryFragment) currentFragmentInside).removeListener();
                } else {
                    this.activity.mHandler.postDelayed(new SubCategoryResumeTask(this, currentFragmentInside), 200);
                }
            } else if (currentFragmentInside instanceof FeedVideoAutoPlayFragment) {
                if (visible) {
                    ((FeedVideoAutoPlayFragment) currentFragmentInside).removeListener();
                } else {
                    this.activity.mHandler.postDelayed(new FeedVideoAutoPlayResumeTask(this, currentFragmentInside), 200);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // On true, the tips popup is dismissed only when EventCenter holds Boolean true under
        // publish_page_tips_shown; a missing or non-Boolean value leaves it showing.
        if (visible && this.activity.mTipsViewHelper != null) {
            Object object = EventCenter.getInstance().get("publish_page_tips_shown");
            if (object instanceof Boolean && (boolean) ((Boolean) object)) {
                this.activity.mTipsViewHelper.dismiss();
            }
        }
    }
}
