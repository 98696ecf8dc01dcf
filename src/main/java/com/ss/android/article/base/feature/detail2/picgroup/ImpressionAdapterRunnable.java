/*
 * Task that calls the fragment's ensureImpressionListAdapter with an empty string when run.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

final class ImpressionAdapterRunnable implements Runnable {
    final NewPicGroupDetailFragment fragment;

    ImpressionAdapterRunnable(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void run() {
      this.fragment.ensureImpressionListAdapter("");
    }
  }
