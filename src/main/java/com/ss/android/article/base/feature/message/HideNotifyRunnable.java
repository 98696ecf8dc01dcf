/*
 * Wraps the fragment's doHideNotify call as a Runnable, which the scroll listener runs while the
 * notify view is visible.
 */
package com.ss.android.article.base.feature.message;

final class HideNotifyRunnable implements Runnable {
   final UpdateMessageFragment fragment;

   HideNotifyRunnable(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.doHideNotify();
   }
}
