/*
 * Click listener holding the card and the bean it was bound with; each tap calls the card's
 * trackClick with that bean, which handles the ad click and sends click tracking.
 */
package com.ss.android.article.base.feature.detail2.ad.spread;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleDetailNewSeriesSpreadBean;

final class SeriesCardClickListener
  implements View.OnClickListener
{
  private final ArticleDetailNewSeriesSpreadBean bean;
  private final SeriesCard owner;
  
  SeriesCardClickListener(SeriesCard paramSeriesCard, ArticleDetailNewSeriesSpreadBean paramArticleDetailNewSeriesSpreadBean)
  {
    this.owner = paramSeriesCard;
    this.bean = paramArticleDetailNewSeriesSpreadBean;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.trackClick(this.bean);
  }
}
