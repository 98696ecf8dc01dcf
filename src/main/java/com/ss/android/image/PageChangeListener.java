/*
 * Reacts to page swipes in the image dialog: it updates the indicator and GIF playback, rebinds
 * the info panel to the new page and counts page changes for callers.
 */
package com.ss.android.image;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
   final WebViewTweaker dialog;

   PageChangeListener(WebViewTweaker dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onPageSelected(int position) {
      this.dialog.updateCurrentPage(position);
      WebViewTweaker.ImageHolder holder = this.dialog.bindInfo(position);
      // Resizing needs an image on screen; pages that are still loading are resized later by
      // showResult.
      if (holder != null && holder.imageView.getDrawable() != null) {
         this.dialog.adjustLayoutHeight(holder, null);
      }

      WebViewTweaker dialog = this.dialog;
      ++dialog.pageChangeCount;
      this.dialog.images.size();
   }
}
