/*
 * Handles the price inquiry button on the series page. It saves a query price tracker, then opens
 * an inquiry either as an in-app dialog or through an sslocal inquiry_price URI, and finally
 * reports a click event when the fragment has an event listener. The dialog path is used only when
 * mConsultEntranceAb is 0 and CityManager has a city; otherwise the URI path runs.
 */
package com.ss.android.auto.activity;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.InquiryPriceDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ConsultPriceClickListener implements View.OnClickListener {
    final ConcernDetailFragment fragment;

    ConsultPriceClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String address = null;
        QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_series_bottom");
        if (fragment.mConcern.mConsultEntranceAb == 0 && !CityManager.getInstance(fragment.getContext()).hasNoCity()) {
            String priceStr = fragment.mConcern.getDealerPrice();
            // Only the part before the first hyphen is kept, with a suffix literal appended, so
            // "10.5-15.8" becomes "10.5万起". A price without a hyphen is passed unchanged.
            int index = priceStr.indexOf("-");
            if (index != -1) {
                address = priceStr.substring(0, index) + "万起";
            } else {
                address = priceStr;
            }
            InquiryPriceDialog.openDialogWithoutRent(fragment.getActivity(), fragment.mBrandName, fragment.mSeriesId, fragment.mSeriesName, fragment.mConcern.mConsultStyleAb, fragment.mConcern.mWhiteCoverUrl, address, "page_car_series");
        } else {
            // In this branch address holds the router URI rather than a price text.
            address = new Uri.Builder().scheme("sslocal").authority("inquiry_price").appendQueryParameter("series_id", fragment.mSeriesId).appendQueryParameter("series_name", fragment.mSeriesName).appendQueryParameter("brand_name", fragment.mBrandName).appendQueryParameter("pre_page_position", "series_bottom_func_tag").appendQueryParameter("from_page_has_rent_button", "false").toString();
            SchemaRouter.open(fragment.getActivity(), address, null, null);
        }
        if (fragment.mOnEventClickListener != null) {
            // The event carries func_type "price" in its extra params and an obj_text entry in the
            // param map, with action logging off.
            Map<String, Object> extra = new HashMap<>();
            extra.put("func_type", "price");
            ArrayMap<String, String> objParamMap = new ArrayMap<>();
            objParamMap.put("obj_text", "询价");
            fragment.mOnEventClickListener.onClickWithParams("series_bottom_func_tag", objParamMap, new JSONObject(extra).toString(), false);
        }
    }
}
