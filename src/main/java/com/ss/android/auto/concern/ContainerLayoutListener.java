/*
 * Gives the visibility-detecting view the screen rectangle it should treat as visible. Layouts
 * that leave the banner container at zero width or height are skipped, and the listener stays
 * registered. The first layout with a real size sets the rectangle and unregisters the listener.
 */
package com.ss.android.auto.concern;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.view.VisibilityDetectableView;

final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ConcernHeaderView card;

  final VisibilityDetectableView visibilityView;

  @Override
  public final void onGlobalLayout() {
    if (card.bannerContainer.getHeight() > 0 && card.bannerContainer.getWidth() > 0) {
      int statusBarHeight;
      int topPadding;
      statusBarHeight = card.immersedStatusBarHeight;
      topPadding = card.topPadding;
      int[] location = new int[2];

      card.bannerContainer.getLocationOnScreen(location);
      // The rectangle runs from below the status bar and top padding down to the container's
      // bottom edge. For example, status bar 60, padding 0, container top 500 and height 300 give
      // (0, 60, short side, 800).
      Rect containerRect = new Rect(0, statusBarHeight + topPadding, LayoutUtils.getShortSide(),
          card.bannerContainer.getMeasuredHeight() + location[1]);
      visibilityView.setContainerRect(containerRect);
      // removeOnGlobalLayoutListener exists from API 16; older systems use the deprecated name
      // below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        card.bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }

      card.bannerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      return;
    }
  }

  ContainerLayoutListener(ConcernHeaderView card, VisibilityDetectableView visibilityView) {
    this.card = card;
    this.visibilityView = visibilityView;
  }


}
