/*
 * Reacts to the call_rent_dialog web call by reading its data object, saving a non-empty
 * clue_source as the query-price tracker and storing obj_id in the shared
 * QueryPriceTrackerConstants.tag field. Every message, matching or not, gets the pair (false,
 * false), and any exception while reading the data is printed rather than thrown.
 */
package com.ss.android.auto.jsbridge;

import android.text.TextUtils;
import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.tracking.QueryPriceTrackerConstants;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.detail.ModuleMarker;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.newmedia.helper.JsBridgeHandler;

import org.json.JSONObject;

/**
 * 租车jsBridge
 */

public final class RentDialogHandler
  extends WebActionHandlerBase
{
  public RentDialogHandler(AppJsBridge bridge)
  {
    super(bridge);
  }
  
  @Override
  public Pair<Boolean, Boolean> handle(JsBridgeHandler.JsMessage message, JSONObject response)
    throws Exception
  {
    if ("call_rent_dialog".equals(message.funcName))
    {
      try
      {
        // A missing params or data object throws here; the catch below prints it and the method
        // still returns.
        JSONObject data = message.params.optJSONObject("data");
        String clueSource = data.optString("clue_source", "");
        data.optString("title", "");
        data.optString("series_id", "");
        data.optString("series_name", "");
        data.optString("cover", "");
        data.optString("car_id", "");
        data.optString("car_name", "");
        data.optString("show_text", "");
        data.optString("rent_store_ids", "");
        data.optString("brandId", "");
        data.optString("brandName", "");
        data.optString("group_id", "");
        String objId = data.optString("obj_id", "");
        // The tracker is saved only for a non-empty clue source, so an earlier saved value is kept
        // otherwise.
        if (!TextUtils.isEmpty(clueSource)) {
          QueryPriceTrackerStore.saveQueryPriceTracker(clueSource);
        }
        // Assigned even when obj_id is missing, replacing any earlier tag with the default.
        QueryPriceTrackerConstants.tag = objId;
        if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1)
        {
          ModuleLoader.getService(ModuleMarker.class);
          this.host.getActivity();
        }
        else
        {
          ModuleLoader.getService(ModuleMarker.class);
          this.host.getActivity();
        }
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
    }
    return Pair.create(Boolean.valueOf(false), Boolean.valueOf(false));
  }
}
