/*
 * Shows a toast for a failed request, using the server's tip text when there is one and otherwise
 * a fixed message read from a string resource.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.autoprice.R;

public final class ErrorToaster
{
  private final Context context;
  
  private final String errorMessage;
  
  private ErrorToaster(Context context, String paramString)
  {
    this.context = context;
    this.errorMessage = paramString;
  }
  
  public ErrorToaster(Context context, int paramInt)
  {
    this(context, context.getString(paramInt));
  }
  
  public final void showError(Throwable body)
  {
    // The toast is skipped when there is no context, or when the context is an activity that is
    // already finishing.
    if ((context != null) && ((!(context instanceof Activity)) || (!((Activity)context).isFinishing())))
    {
      String message;
      // The resource message is used for any throwable that is not an ApiError, null included, and
      // for an ApiError whose tips are empty.
      if (!((body instanceof ApiError)) || (TextUtils.isEmpty(((ApiError)body).mErrorTips))) {
        message = errorMessage;
      } else {
        message = ((ApiError)body).mErrorTips;
      }
      UIUtils.showToast(context, R.drawable.yl, message);
    }
  }
}
