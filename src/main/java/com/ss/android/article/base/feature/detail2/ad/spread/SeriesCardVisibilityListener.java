/*
 * Visibility listener holding the card and the bean it was bound with. Each change forwards the
 * new visible flag to the card's trackExposure, which reports only changes to visible and ignores
 * hidden ones.
 */
package com.ss.android.article.base.feature.detail2.ad.spread;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleDetailNewSeriesSpreadBean;
import com.ss.android.view.VisibilityDetectableView;

final class SeriesCardVisibilityListener
  implements VisibilityDetectableView.OnVisibilityChangedListener
{
  private final ArticleDetailNewSeriesSpreadBean bean;
  private final SeriesCard owner;
  
  SeriesCardVisibilityListener(SeriesCard paramSeriesCard, ArticleDetailNewSeriesSpreadBean paramArticleDetailNewSeriesSpreadBean)
  {
    this.owner = paramSeriesCard;
    this.bean = paramArticleDetailNewSeriesSpreadBean;
  }
  
  @Override
  public final void onVisibilityChanged(View paramView, boolean paramBoolean)
  {
    this.owner.trackExposure(this.bean, paramBoolean);
  }
}
