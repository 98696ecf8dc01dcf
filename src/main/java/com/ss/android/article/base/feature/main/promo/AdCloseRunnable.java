/*
 * Closes a shown banner when run. It removes the controller's root view from the host window's
 * decor view, clears the controller's shown flag and cancels prompt 4 with PromptManager.
 */
package com.ss.android.article.base.feature.main.promo;

import android.view.ViewGroup;

import com.ss.android.showcheck.PromptManager;

final class AdCloseRunnable implements Runnable {

    private final BannerAdController.BannerShowTask holder;

    AdCloseRunnable(BannerAdController.BannerShowTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Nothing happens unless the host exists, reports a valid view and has a root view set.
        if (holder.controller.host != null &&
                holder.controller.host.isViewValid() &&
                holder.controller.rootView != null) {
            ((ViewGroup) holder.controller.host.getWindow().getDecorView()).removeView(
                    holder.controller.rootView);
            holder.controller.shown = false;
            PromptManager.getInstance().cancelShow(4);
        }
    }

}
