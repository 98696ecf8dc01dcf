/*
 * Task that starts the fragment's write-comment flow when run, so that the call can be posted or
 * delayed.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

final class WriteCommentRunnable implements Runnable {
    final NewPicGroupDetailFragment fragment;

    WriteCommentRunnable(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void run() {
      this.fragment.handleWriteComment();
    }
  }
