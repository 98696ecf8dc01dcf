/*
 * Wraps the fragment's doHideEmptyNotify call as a Runnable, which the scroll listener runs when
 * the recommendation notice is visible.
 */
package com.ss.android.article.base.feature.message;

final class HideEmptyNotifyRunnable implements Runnable {
   final UpdateMessageFragment fragment;

   HideEmptyNotifyRunnable(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.doHideEmptyNotify();
   }
}
