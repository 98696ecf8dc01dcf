/*
 * Forwards messages from the favor presenter's weak handler to its bottom-bar presenter, and drops
 * them once the view is detached or before onCreate has built that presenter.
 */
package com.ss.android.article.base.feature.detail2.favorite;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

final class DetailMessageCallback
  implements WeakHandler.WeakHandlerCallback
{
  final FavorPresenter favorPresenter;

  DetailMessageCallback(FavorPresenter paramFavorPresenter)
  {
    this.favorPresenter = paramFavorPresenter;
  }

  @Override
  public final void handleMsg(Message paramMessage)
  {
    if ((this.favorPresenter.hasMvpView()) && (this.favorPresenter.detailPresenter != null))
      this.favorPresenter.detailPresenter.handleMessage(paramMessage);
  }
}
