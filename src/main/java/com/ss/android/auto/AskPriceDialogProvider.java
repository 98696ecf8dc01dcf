/*
 * Opens the inquiry price dialog for a car series and city, attaching an AskPriceCallback that
 * carries the query partner so the tracker follows the dialog's visibility.
 */
package com.ss.android.auto;

import android.app.Activity;
import android.content.Context;

import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class AskPriceDialogProvider implements GlobalCardModuleCallbacks.PriceDialogCallback {
  final AutoApplication owner;

  AskPriceDialogProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final void showPriceDialog(Context context, String seriesId, String cityName, String queryPartner) {
    // The dialog needs an Activity; any other context, such as the application context, returns
    // silently and no dialog appears.
    if (!(context instanceof Activity)) return;

    InquiryPriceDialog.openInquiryWithListener((Activity) context, seriesId, cityName, new AskPriceCallback(this, queryPartner));
  }
}
