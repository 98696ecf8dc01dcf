package com.ss.android.article.base.feature.share;

import android.view.View;

/**
 * Forwards confirm clicks to sendRepost.
 */
final class SubmitClickListener implements View.OnClickListener {
   final ShareEditActivity shareActivity;

   SubmitClickListener(ShareEditActivity shareActivity) {
      this.shareActivity = shareActivity;
   }

   @Override
   public final void onClick(View view) {
      this.shareActivity.sendRepost();
   }
}
