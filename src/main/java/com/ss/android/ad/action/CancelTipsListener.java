/*
 * Handles the cancel button of the app dialog built by AdAction.onAdClick; its only effect is an
 * analytics event.
 */
package com.ss.android.ad.action;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

final class CancelTipsListener
  implements DialogInterface.OnClickListener
{
  final AdAction ad;
  final Context context;

  CancelTipsListener(AdAction ad, Context context)
  {
    this.ad = ad;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Logs tips_alert_cancel only for ads with a positive id; fromJson leaves a missing id at 0.
    if (ad.id > 0L)
      EventLogger.onEvent(context,"notify", "tips_alert_cancel", ad.id, 0L);
  }
}
