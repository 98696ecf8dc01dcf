/*
 * Retry click handler. When the view holder's menu helper is a CommentEmptyHolder, it calls that
 * holder's retry. Any other type, including null, fails the instanceof check and leaves the click
 * with no effect.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    ErrorRetryClickListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(View v) {
      if (this.fragment.mHolder.menuHelper instanceof NewPicGroupDetailFragment.CommentEmptyHolder) {
        ((NewPicGroupDetailFragment.CommentEmptyHolder)this.fragment.mHolder.menuHelper).retry();
      }

    }
  }
