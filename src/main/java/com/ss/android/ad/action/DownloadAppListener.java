/*
 * Dialog button listener that starts an ad's app download. It builds the event JSON, then either
 * asks PermissionManager for storage permissions and hands the JSON to DownloadPermissionCallback,
 * or, below API 23, opens the download URL at once through AdServiceProxy. The install-tip event
 * is logged afterwards on either path whenever the ad id is positive.
 */
package com.ss.android.ad.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.permission.PermissionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the ad's download, asking for storage permissions first on API 23 and above.
 */
final class DownloadAppListener
  implements DialogInterface.OnClickListener
{
  final AdAction ad;
  final Context context;

  DownloadAppListener(AdAction ad, Context context)
  {
    this.ad = ad;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Event payload: label "embeded_ad" with ext_json carrying the download URL and ad id.
    JSONObject v3EventJson = new JSONObject();
    JSONObject extJson = new JSONObject();
    try {
      extJson.put("url", ad.downloadUrl);
      // Any JSONException while filling these objects is ignored and leaves them partly filled,
      // and the flow goes on.
      extJson.put("ad_id", ad.id);
      v3EventJson.put("label", "embeded_ad");
      v3EventJson.put("ext_json", extJson);
    }
    catch (JSONException e)
    {
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // When context is not an Activity on API 23+, nothing is downloaded, although the install
      // event below is still logged.
      if ((context instanceof Activity))
        PermissionManager.getInstance().requestPermissions((Activity)context, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, new DownloadPermissionCallback(this, v3EventJson));
    }
    else {
      // Below API 23 storage permissions are granted at install time, so the download opens
      // without a request.
      AdServiceProxy.getInstance().openAdUrl(ad.downloadUrl, ad.appName, context, true, true, true, false, v3EventJson);
    }
    if (ad.id > 0L) {
      // Logged right after the request is made, before the user has answered any permission
      // prompt.
      EventLogger.onEvent(context, "notify", "tips_alert_install", ad.id,0L);
    }
  }
}
