/*
 * Decides when the swipe layout may take over touches on a picture article, and turns accepted
 * drags into title scrolling and a swipe-out. Native picture articles ask the detail layout
 * whether it can scroll at the touch's y. Web picture articles use the swipe height, the ad-slot
 * flag and the panning flag. On release, a short drag springs back and a long one plays the close
 * animation through SwipeCloseCallback.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;

import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.ui.SwipeBackLayout;

final class PictureSwipeBackListener implements SwipeBackLayout.SwipeBackDelegate {
    final NewPicGroupDetailFragment fragment;
    /**
     * In the web case this gates direction 2. In the native case it gates every direction other
     * than 0.
     */
    final boolean allowSwipe;

    PictureSwipeBackListener(NewPicGroupDetailFragment fa, boolean enableSwipe) {
      this.fragment = fa;
      this.allowSwipe = enableSwipe;
    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent event, int scrollDirection) {
      // The native rules apply only when the article is native and ensurePictureArticle succeeds.
      // Otherwise the web rules are tried.
      if (!this.fragment.isNativePictureArticle() || !(this.fragment.ensurePictureArticle(this.fragment.mHolder))) {
        // In both cases touches are refused while the panel is animating or has finished showing.
        if (this.fragment.isWebPictureArticle() && this.fragment.ensurePictureWeb(this.fragment.mHolder) && !this.fragment.mHolder.picGroupPanel.animating && !this.fragment.mHolder.picGroupPanel.finishedShowing) {
          // A down event is taken only above the swipe height, and only when the
          // panel is an ad slot or panning is off.
          if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return event.getY() < this.fragment.mSwipeHeight && (this.fragment.mHolder.picGroupPanel.adSlot || !this.fragment.mPannable);
          } else {
            if (scrollDirection == 2) {
              return this.allowSwipe && (this.fragment.mHolder.picGroupPanel.adSlot || !this.fragment.mPannable);
            } else {
              // Direction 0 is taken only for a non-ad panel at showPosition 0 with panning off.
              // Any direction other than 0 and 2 is refused.
              return scrollDirection == 0 ? !this.fragment.mHolder.picGroupPanel.adSlot && !this.fragment.mPannable && this.fragment.mHolder.picGroupPanel.showPosition == 0 : false;
            }
          }
        } else {
          return false;
        }
      } else if (!this.fragment.mHolder.picGroupPanel.animating && !this.fragment.mHolder.picGroupPanel.finishedShowing) {
        PictureDetailLayout detailLayout = this.fragment.mHolder.picGroupPanel.detailLayout;
        // A down event is accepted if the layout can scroll in direction 2 or 0 at that y. Later
        // events test the actual direction.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN ? (detailLayout.canScroll(2, event.getY()) ? true : detailLayout.canScroll(0, event.getY())) : ((this.allowSwipe || scrollDirection == 0) ? detailLayout.canScroll(scrollDirection, event.getY()) : false);
      } else {
        return false;
      }
    }

    @Override
    public void onDragPosition(int position, int height) {
      if (!this.fragment.isFinishing()) {
        // The activity follows the move only when scrollTitle accepts the position.
        if (this.fragment.mHolder.picGroupPanel.detailLayout.scrollTitle(position, height, false)) {
          this.fragment.getDetailActivity().onSwipeMove(position, height);
        }

      }
    }

    @Override
    public void onDragRelease(int direction, int height) {
      if (!this.fragment.isFinishing()) {
        if (!this.fragment.mHolder.picGroupPanel.detailLayout.animateTitle(direction, null)) {
          return;
        }

        // Releases shorter than a sixth of the root height spring back. For example, with a 1800
        // px root, |direction| 299 gives 1794 < 1800 and resets the title to 0, while 300 gives
        // 1800 and closes.
        if (Math.abs(direction) * 6 < this.fragment.mRootView.getHeight()) {
          this.fragment.getDetailActivity().onSwipeEnd(0, height, 255);
          this.fragment.mHolder.picGroupPanel.detailLayout.scrollTitle(0, 255, true);
        } else {
          this.fragment.getDetailActivity().onSwipeEnd(this.fragment.mRootView.getHeight(), height, 0);
          SwipeCloseCallback callback = new SwipeCloseCallback(this);
          this.fragment.mHolder.picGroupPanel.detailLayout.animateTitle(direction, callback);
        }

      }
    }
  }
