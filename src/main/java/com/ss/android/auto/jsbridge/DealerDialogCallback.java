package com.ss.android.auto.jsbridge;

import android.app.Dialog;

import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.ui.DealerInquiryDialog;

/**
 * Passes all eleven inquiry form values to DealerHelper unchanged and in the same order.
 */
final class DealerDialogCallback
  implements DealerInquiryDialog.OnSubmitListener
{
  @Override
  public void onSubmit(Dialog dialog, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11)
  {
    DealerHelper.submitInquiry(dialog, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11);
  }
}
