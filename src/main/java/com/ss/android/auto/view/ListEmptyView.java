/*
 * CommonEmptyView subclass whose only change is supplying its own layout resource from
 * getLayoutId.
 */
package com.ss.android.auto.view;

import android.content.Context;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;

final class ListEmptyView
  extends CommonEmptyView
{
  ListEmptyView(InquiryPriceDialog dialog, Context context)
  {
    super(context);
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.fh;
  }
}
