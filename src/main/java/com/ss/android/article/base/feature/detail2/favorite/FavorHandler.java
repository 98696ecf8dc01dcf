/*
 * Applies the result of the favorite request that FavorPresenter.doFavor sends on an ActionThread.
 * Nothing happens once the view or its article info is gone. Message 1005 commits the toggle. Any
 * other message leaves the flag as it was and, in display type 0, sets the icon back to it,
 * undoing the early icon change doFavor made.
 */
package com.ss.android.article.base.feature.detail2.favorite;

import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class FavorHandler extends Handler
{
  final FavorPresenter presenter;
  final Article article;

  FavorHandler(FavorPresenter paramFavorPresenter, Article paramArticle)
  {
    this.presenter = paramFavorPresenter;
    this.article = paramArticle;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if ((this.presenter.getMvpView() == null) || (this.presenter.getMvpView().getArticleInfo() == null))
      return;
    if (paramMessage.what == 1005)
    {
      // The flag is flipped only here: false becomes true, and both mUserRepin and the view's
      // article info copy the new value. The toast and the StatusEvent for this group id then
      // report that new state.
      this.article.mIsFavor ^= true;
      this.article.mUserRepin = this.article.mIsFavor;
      if (this.presenter.getMvpView().getArticleInfo() != null)
        this.presenter.getMvpView().getArticleInfo().isFavor = this.article.mIsFavor;
      if (this.article.mIsFavor)
        ToastUtils.showToastResWithIcon(this.presenter.getContext(), R.string.favor_success, R.drawable.ic_toast_done);
      else
        ToastUtils.showToastResWithIcon(this.presenter.getContext(), R.string.favor_cancel, R.drawable.ic_toast_done);
      StatusEvent.post(String.valueOf(this.article.getGroupId()), this.article.mIsFavor);
      return;
    }
    if (this.presenter.getMvpView().getCurrentDisplayType() == 0)
      this.presenter.getMvpView().setFavorIconSelected(this.article.mIsFavor, false);
  }
}
