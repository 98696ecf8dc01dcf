package com.ss.android.article.base.feature.share;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentLengthWatcher implements TextWatcher {
   final ShareEditActivity shareActivity;

   CommentLengthWatcher(ShareEditActivity shareActivity) {
      this.shareActivity = shareActivity;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Example: 35 characters give 85; the clamp below keeps the shown value from going negative.
      int remaining = 120 - text.toString().length();
      if(remaining < 0) {
         remaining = 0;
      }

      this.shareActivity.wordCountView.setText(String.valueOf(remaining));
   }
}
