/*
 * Hides the ball when its close image is tapped and marks it dismissed, so updateForTab keeps it
 * hidden afterwards. It also records the close for operation "3000".
 */
package com.ss.android.article.base.feature.main.promo;

import android.view.View;

import com.ss.android.article.base.feature.operation.OperationManager;

final class BallCloseListener implements View.OnClickListener {
    final CategoryBallBanner owner;

    @Override
    public final void onClick(View view) {
        this.owner.hideBanner();
        this.owner.dismissed = true;
        OperationManager.getInstance().recordCloseById("3000");
    }

    BallCloseListener(CategoryBallBanner categoryBallBanner) {
        this.owner = categoryBallBanner;
    }
}
