/*
 * Forwards a tap on the dislike button to the owning SpreadAdView, passing the bean that was bound
 * when this listener was created.
 */
package com.ss.android.article.base.feature.detail2.spread;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleDetailSpreadBean;

final class DislikeClickListener implements View.OnClickListener{

    private final SpreadAdView spreadView;

    private final ArticleDetailSpreadBean.InfoBean infoBean;

    DislikeClickListener(SpreadAdView spreadView, ArticleDetailSpreadBean.InfoBean infoBean) {
        this.spreadView = spreadView;
        this.infoBean = infoBean;
    }

    @Override
    public final void onClick(View v) {
        spreadView.dislike(infoBean);
    }
}
