/*
 * Posted from the follow guide dialog's onStart, so it runs on a later main-loop pass, once the
 * content view sits inside its bottom-sheet parent. It gives that parent's behavior a peek height
 * equal to the sheet height and a callback that keeps the sheet expanded.
 */
package com.ss.android.article.base.feature.pgc;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

final class BottomSheetSetupRunnable implements Runnable {
    final PgcFollowGuideDialog fragment;
    final View view;

    BottomSheetSetupRunnable(PgcFollowGuideDialog fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        Object parent = this.view.getParent();
        // The parent's layout params must be CoordinatorLayout params; any other parent makes this
        // cast throw.
        BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) parent).getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setPeekHeight(PgcFollowGuideDialog.guideHeight);
            behavior.setBottomSheetCallback(new BottomSheetStateCallback(this, behavior));
        }

    }
}
