/*
 * WebView scroll listener. It passes each offset to the fragment's impression tracking. Then, when
 * the title bar exists and a current impression record is found, it keeps that record's deepest
 * offset.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.ss.android.article.base.ui.ScrollWebView;

final class ImpressionScrollCallback implements ScrollWebView.ScrollChangedListener {
    final NewPicGroupDetailFragment fragment;

    ImpressionScrollCallback(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onScroll(int scrollY) {
      this.fragment.onImpressionListScroll(scrollY);
      if (this.fragment.mHolder != null && this.fragment.mHolder.titleBar != null) {
        NewPicGroupDetailFragment.WebImpressionInfo info = this.fragment.getCurrentImpressionInfo();
        if (info == null) {
          return;
        }

        // Taking the maximum means scrolling back up, for example from 900 to 300, leaves 900
        // stored.
        info.maxScrollHeight = Math.max(info.maxScrollHeight, scrollY);
      }

    }
  }
