/*
 * Share callback that FavorPresenter keeps as loginCallback. Only errors give feedback, as a toast
 * with the fail icon; cancel and success do nothing.
 */
package com.ss.android.article.base.feature.detail2.favorite;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class LoginCallbackAdapter
  implements QzoneShareHelper.ShareCallback
{
  final FavorPresenter favorPresenter;

  LoginCallbackAdapter(FavorPresenter paramFavorPresenter)
  {
    this.favorPresenter = paramFavorPresenter;
  }

  @Override
  public final void onError(int paramInt, String paramString)
  {
    String str = this.favorPresenter.getContext().getString(R.string.share_failed);
    // For a reason of "timeout", the toast shows the share_failed text, then ": timeout". An empty
    // reason shows that text alone.
    String message = !StringUtils.isEmpty(paramString) ? str + ": " + paramString : str;
    ToastUtils.showToastWithIcon(this.favorPresenter.getContext(), message, this.favorPresenter.getContext().getResources().getDrawable(R.drawable.ic_toast_fail));
  }

  @Override
  public final void onCancel()
  {
  }

  @Override
  public final void onSuccess()
  {
  }
}
