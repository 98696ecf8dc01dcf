/*
 * Handles four JavaScript bridge calls from car pages: price-inquiry dialogs, car series
 * selection, and two comparison-page notifications forwarded as bus events. handle matches
 * message.funcName and returns a pair whose values depend on the branch; unmatched names get
 * (false, false). Opening the price-based series picker registers the host in EventCenter, and
 * release removes that entry, so the two must stay paired.
 */
package com.ss.android.auto.jsbridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.ui.DealerInquiryDialog;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.auto.bus.event.CommaSplitListEvent;
import com.ss.android.auto.bus.event.TextEvent;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.common.util.UrlUtils;

import org.json.JSONObject;

/**
 * 询价与选车相关的jsBridge
 */

public final class GarageJsBridge
  extends WebActionHandlerBase
{
  public GarageJsBridge(AppJsBridge bridge)
  {
    super(bridge);
  }
  
  @Override
  public Pair<Boolean, Boolean> handle(JsBridgeHandler.JsMessage message, JSONObject response)
    throws Exception
  {
    // Returns (true, true) whether or not the inquiry works, since every failure in the block is
    // caught and only printed.
    if ("call_dialog".equals(message.funcName))
    {
      try
      {
        // A missing data object makes data null and the next line throw; the catch absorbs it and
        // the call still returns (true, true). Types other than inquire_price do nothing.
        JSONObject data = message.params.optJSONObject("data");
        if ("inquire_price".equals(data.optString("type")))
        {
          // A non-empty zt tracking source is stored before any branch is chosen.
          String zt = data.optString("zt", "");
          if (!TextUtils.isEmpty(zt)) {
            QueryPriceTrackerStore.saveQueryPriceTracker(zt);
          }
          boolean hasRentButton = data.optBoolean("from_page_has_rent_button");
          // Branches in priority order: no city selected opens the inquiry_price schema page,
          // remote flag 1 uses the navigator service dialog, the search source opens a reduced
          // schema, and anything else builds the dealer dialog here.
          if (CityManager.getInstance(this.host.getActivity()).hasNoCity())
          {
            // With no city, the full car and series identity goes to the schema page along with
            // the rent-button flag written as "true" or "false".
            UrlBuilder urlBuilder = new UrlBuilder("sslocal://inquiry_price");
            urlBuilder.addParam("series_id", data.optString("series_id", ""));
            urlBuilder.addParam("series_name", data.optString("series_name", ""));
            urlBuilder.addParam("car_id", data.optString("car_id", ""));
            urlBuilder.addParam("car_name", data.optString("car_name", ""));
            urlBuilder.addParam("from_page_has_rent_button", String.valueOf(hasRentButton));
            SchemaRouter.open(this.host.getActivity(), urlBuilder.build(), null, null);
          }
          else if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1)
          {
            ModuleLoader.getService(CarPageNavigator.class)
              .showAskPriceDialog(this.host.getActivity(), data.optString("series_id", ""), hasRentButton);
          }
          else if ("dcd_zt_search_main".equals(zt))
          {
            UrlBuilder urlBuilder = new UrlBuilder("sslocal://inquiry_price");
            urlBuilder.addParam("series_id", data.optString("series_id", ""));
            urlBuilder.addParam("series_name", data.optString("series_name", ""));
            // The rent flag is appended after normalizing the built schema rather than added
            // through UrlBuilder, and car id and name are not passed in this branch.
            String url = UrlUtils.appendParam(SchemaRouter.normalizeScheme(urlBuilder.build()), "from_page_has_rent_button", String.valueOf(hasRentButton));
            SchemaRouter.open(this.host.getActivity(), url, null, null);
          }
          else if (data != null)
          {
            // The callback forwards the submitted form to DealerHelper. Each setter below reads a
            // field of data, defaulting to empty text or to true for the two flags, before
            // bindData and show are called.
            DealerDialogCallback callback = new DealerDialogCallback();
            DealerInquiryDialog dialog = new DealerInquiryDialog(this.host.getActivity(), callback);
            dialog.setShouldAutoFocus(data.optBoolean("shouldAutoFocus", true));
            dialog.setCarId(data.optString("car_id", ""));
            dialog.setCancelText(data.optString("cancel", ""));
            dialog.setCarName(data.optString("car_name", ""));
            dialog.setChecked(data.optBoolean("checked", true));
            dialog.setCheckLabel(data.optString("checkLabel", ""));
            dialog.setCommitText(data.optString("commit", ""));
            dialog.setPlaceholder(data.optString("placeholder", ""));
            dialog.setPrivacyUrl(data.optString("privacyUrl", ""));
            dialog.setProtocol(data.optString("protocol", ""));
            dialog.setSeriesId(data.optString("series_id", ""));
            dialog.setSeriesName(data.optString("series_name", ""));
            dialog.setCarId(data.optString("car_id", ""));
            dialog.setCarName(data.optString("car_name", ""));
            dialog.setDealerIds(data.optString("dealer_ids", ""));
            dialog.setGroupId(data.optString("group_id", ""));
            dialog.bindData();
            dialog.show();
          }
        }
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      return Pair.create(Boolean.valueOf(true), Boolean.valueOf(true));
    }
    if ("getSeriesBySelect".equals(message.funcName))
    {
      Activity activity = this.host.getActivity();
      // Without an activity nothing is launched, but the call still returns (true, false).
      if (activity != null)
      {
        Intent intent = new Intent();
        if ("price".equals(message.params.optString("type", "")))
        {
          // The host is registered under this key for the price flow only; release removes it.
          EventCenter.getInstance().put("p_garage_web_choose_car", this.host);
          String brandId = message.params.optString("brand_id", "");
          // no_sales defaults to 3 when the page omits it and goes to whichever screen opens.
          int noSales = message.params.optInt("no_sales", 3);
          if (!TextUtils.isEmpty(brandId))
          {
            String brandName = message.params.optString("brand_name", "");
            // A brand_id opens the model screen directly, passed on as series_id with brand_name
            // as series_name; without one the garage screen with search opens. Targets are named
            // by class string in this app's package.
            intent.setComponent(new ComponentName(activity.getPackageName(), "com.ss.android.garage.activity.CarModelActivity"));
            intent.putExtra("series_id", brandId);
            intent.putExtra("series_name", brandName);
            intent.putExtra("key_add_car_from", "from_web");
            intent.putExtra("callback_id", message.callbackId);
            intent.putExtra("no_sales", noSales);
            activity.startActivity(intent);
          }
          else
          {
            intent.setComponent(new ComponentName(activity.getPackageName(), "com.ss.android.garage.activity.GarageActivity"));
            intent.putExtra("not_from_main", true);
            intent.putExtra("from_owner_price", true);
            intent.putExtra("from_ugc_video", false);
            intent.putExtra("show_search", true);
            intent.putExtra("key_add_car_from", "from_web");
            intent.putExtra("callback_id", message.callbackId);
            intent.putExtra("no_sales", noSales);
            activity.startActivity(intent);
          }
        }
        else
        {
          intent.setComponent(new ComponentName(activity.getPackageName(), "com.ss.android.garage.activity.GarageActivity"));
          intent.putExtra("from_type", "drivers_select_h5");
          // Null params or an empty title both give an empty title extra.
          String title = (message.params != null) && (!TextUtils.isEmpty(message.params.optString("title"))) ? message.params.optString("title") : "";
          intent.putExtra("not_from_main", false);
          intent.putExtra("from_ugc_video", false);
          intent.putExtra("show_search", true);
          intent.putExtra("title", title);
          intent.putExtra("callback_id", message.callbackId);
          activity.startActivity(intent);
        }
      }
      return Pair.create(Boolean.valueOf(true), Boolean.valueOf(false));
    }
    if ("onPKCarChange".equals(message.funcName))
    {
      JSONObject params = message.params;
      if (params != null)
      {
        // car_ids goes out unparsed inside a CommaSplitListEvent; an empty or missing value posts
        // nothing.
        String carIds = params.optString("car_ids", "");
        if (!TextUtils.isEmpty(carIds)) {
          EventBus.post(new CommaSplitListEvent(carIds));
        }
      }
      return Pair.create(Boolean.valueOf(true), Boolean.valueOf(false));
    }
    if ("onPKSelectSubTab".equals(message.funcName))
    {
      JSONObject params = message.params;
      if (params != null)
      {
        // An empty or missing sub_tab posts nothing.
        String subTab = params.optString("sub_tab", "");
        if (!TextUtils.isEmpty(subTab)) {
          EventBus.post(new TextEvent(subTab));
        }
      }
      return Pair.create(Boolean.valueOf(true), Boolean.valueOf(false));
    }
    return Pair.create(Boolean.valueOf(false), Boolean.valueOf(false));
  }
  
  @Override
  public void release()
  {
    // Drops the host put by the price flow of getSeriesBySelect; the removal runs even if nothing
    // was put.
    EventCenter.getInstance().remove("p_garage_web_choose_car");
  }
}
