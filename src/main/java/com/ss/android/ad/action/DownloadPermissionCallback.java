/*
 * Runs the app download once the requested permission is granted. It passes the parent listener's
 * download URL, app name and context, plus the event JSON, to AdServiceProxy.openAdUrl. A denial
 * does nothing.
 */
package com.ss.android.ad.action;

import com.ss.android.ad.AdServiceProxy;
import com.ss.android.permission.PermissionCallback;

import org.json.JSONObject;

final class DownloadPermissionCallback extends PermissionCallback
{
  final DownloadAppListener parent;
  final JSONObject params;

  DownloadPermissionCallback(DownloadAppListener parent, JSONObject v3EventJson)
  {
    this.parent = parent;
    this.params = v3EventJson;
  }

  @Override
  public final void onGranted() {
    AdServiceProxy.getInstance().openAdUrl(parent.ad.downloadUrl, parent.ad.appName, parent.context, true, true, true, false, params);
 }

  @Override
  public final void onDenied(String permission)
  {
  }
}
