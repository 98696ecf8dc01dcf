/*
 * Handles the preview button of the app dialog built by AdAction.onAdClick, which adds the button
 * only when webUrl is non-empty; it opens that URL and then logs tips_alert_preview.
 */
package com.ss.android.ad.action;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.common.util.UrlUtils;

final class OpenWebListener
  implements DialogInterface.OnClickListener
{
  final AdAction ad;
  final Context context;

  OpenWebListener(AdAction ad, Context context)
  {
    this.ad = ad;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try {
      // An http link opens in BrowserActivity, and any other scheme goes through ACTION_VIEW to
      // whatever app handles it. A failed launch is ignored, and the event below is still logged.
      if ((UrlUtils.isHttpUrl(ad.webUrl))) {
        Intent forwardIntent = new Intent(context, BrowserActivity.class);
        forwardIntent.setData(Uri.parse(ad.webUrl));
        context.startActivity(forwardIntent);
      } else {
        Uri uri = Uri.parse(ad.webUrl);
        Intent forwardIntent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(forwardIntent);
      }
    } catch (Exception ex) {
    }
    // Logged only when the ad id is positive.
    if (ad.id > 0L)
      EventLogger.onEvent(context,"notify", "tips_alert_preview", ad.id,0L);
  }
}
