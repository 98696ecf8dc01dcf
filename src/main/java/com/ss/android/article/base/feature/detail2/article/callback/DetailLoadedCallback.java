/*
 * Receives the result of DetailDataManager.loadDetail and ignores its first value. It casts the
 * second value to ArticleDetail and passes it to doOnDetailLoaded when the controller still has a
 * view.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager.PairCallback;

final class DetailLoadedCallback implements PairCallback {
    final DetailController controller;

    DetailLoadedCallback(DetailController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Object obj, Object obj2) {
        // A second value of another type throws ClassCastException here.
        ArticleDetail articleDetail = (ArticleDetail) obj2;
        if (controller.hasMvpView()) {
            controller.getMvpView().doOnDetailLoaded(articleDetail);
        }
    }
}
