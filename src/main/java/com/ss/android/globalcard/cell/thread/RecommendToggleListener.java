/*
 * Rotates the arrow of the recommended-users panel when VpRecommendUsers reports its show or hide
 * animation. On show the arrow turns from 0 to 180 degrees, on hide it turns back from 180 to 0,
 * each over 200 ms.
 */
package com.ss.android.globalcard.cell.thread;

import android.animation.ObjectAnimator;

import com.ss.android.globalcard.ui.view.VpRecommendUsers;

//推荐用户展开/收起时旋转箭头
 final class RecommendToggleListener implements VpRecommendUsers.AnimCallback {
    final ThreadCell cell;
    final ThreadCell.ThreadViewHolder holder;

    RecommendToggleListener(ThreadCell cell, ThreadCell.ThreadViewHolder holder) {
        this.cell = cell;
        this.holder = holder;
    }

    @Override
    public final void onAnimate(boolean shouldShow) {
        if (shouldShow) {
            ObjectAnimator o1 = ObjectAnimator.ofFloat(holder.getArrowView(), "rotation", 0F, 180F);
            o1.setDuration(200);
            o1.start();
        } else {
            ObjectAnimator o1 = ObjectAnimator.ofFloat(holder.getArrowView(), "rotation", 180F, 0F);
            o1.setDuration(200);
            o1.start();
        }
    }
}
