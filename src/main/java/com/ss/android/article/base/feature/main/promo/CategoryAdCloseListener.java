/*
 * Close-button handler for the category banner. When both host and root view exist, it removes the
 * banner from the decor view, records a close for operation model "3002" with OperationManager,
 * clears the shown flag and cancels prompt 4.
 */
package com.ss.android.article.base.feature.main.promo;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.showcheck.PromptManager;

final class CategoryAdCloseListener implements View.OnClickListener {

    private final BannerAdController owner;

    CategoryAdCloseListener(BannerAdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.host != null && owner.rootView != null) {
            // 关闭按钮
            ((ViewGroup) owner.host.getWindow().getDecorView()).removeView(owner.rootView);
            OperationManager.getInstance().recordCloseById("3002");
            owner.shown = false;

            PromptManager.getInstance().cancelShow(4);
        }
    }

}
