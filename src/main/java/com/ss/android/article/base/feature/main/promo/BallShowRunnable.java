/*
 * Reports a show event for the given ball model when run; CategoryBallBanner.loadOperation posts
 * it 200 ms after checking that the ball is visible.
 */
package com.ss.android.article.base.feature.main.promo;

import com.ss.android.article.base.feature.operation.OperationModel;

final class BallShowRunnable implements Runnable
{
    private final CategoryBallBanner owner;
    private final OperationModel model;

    BallShowRunnable(final CategoryBallBanner owner, final OperationModel model) {
        this.owner = owner;
        this.model = model;
    }
    
    @Override
    public final void run() {
        CategoryBallBanner.reportBallShow(this.model);
    }
}
