/*
 * Reports a show event for the given ball model when run; CategoryBallBanner.updateForTab posts it
 * 200 ms after making the ball visible.
 */
package com.ss.android.article.base.feature.main.promo;

import com.ss.android.article.base.feature.operation.OperationModel;

final class BallShowDelayedRunnable implements Runnable
{
    final CategoryBallBanner owner;
    final OperationModel model;
    
    BallShowDelayedRunnable(final CategoryBallBanner owner, final OperationModel model) {
        this.owner = owner;
        this.model = model;
    }
    
    @Override
    public final void run() {
        CategoryBallBanner.reportBallShow(this.model);
    }
}
