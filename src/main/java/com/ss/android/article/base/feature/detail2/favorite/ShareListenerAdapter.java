/*
 * Share callback bound to a FavorPresenter, installed on its ArticleShareHelper in onCreate. It
 * declares no methods of its own.
 */
package com.ss.android.article.base.feature.detail2.favorite;

import com.ss.android.article.base.feature.share.ArticleShareHelper;

final class ShareListenerAdapter
  implements ArticleShareHelper.ShareCallback
{
  final FavorPresenter favorPresenter;

  ShareListenerAdapter(FavorPresenter paramFavorPresenter)
  {
    this.favorPresenter = paramFavorPresenter;
  }
}
