/*
 * Keeps the PK badge in step with a badge animation. At the start it makes the badge visible and
 * shows the target number. At the end it hides the badge, but only when that number is 0.
 */
package com.ss.android.auto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class PkBadgeAnimatorListener extends AnimatorListenerAdapter {
   final CarStyleListActivity activity;
   final int number;

   PkBadgeAnimatorListener(CarStyleListActivity activity, int number) {
      this.activity = activity;
      this.number = number;
   }

   public final void onAnimationEnd(Animator animator) {
      // Hiding waits for the end, so a count that drops to 0 still plays its animation before the
      // badge goes.
      if (this.number == 0) {
         ViewUtils.setViewVisibility(this.activity.mPkBadgeView, View.INVISIBLE);
         this.activity.mPkBadgeView.setNumber(this.number);
      }

   }

   public final void onAnimationStart(Animator animator) {
      if (!ViewUtils.isVisible(this.activity.mPkBadgeView)) {
         ViewUtils.setViewVisibility(this.activity.mPkBadgeView, View.VISIBLE);
      }

      this.activity.mPkBadgeView.setNumber(this.number);
   }
}
