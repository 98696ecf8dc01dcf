/*
 * Parses a JSON string into price and car fields on the configuration activity, then hands three
 * of those values to the activity's updateOnUiThread. It always returns null, so it yields no list
 * item, only side effects on the activity.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

import org.json.JSONException;
import org.json.JSONObject;

final class CarFeatureJsonParser implements ItemFactory {
    final CarFeatureConfigActivity activity;

    CarFeatureJsonParser(CarFeatureConfigActivity activity) {
        this.activity = activity;
    }

    public final Object createItem(String json, ServerBean serverBean) {
        // Empty or null input leaves the activity untouched and still returns null.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only this constructor can throw here, because optString returns "" for missing
                // keys. A malformed string therefore changes no field.
                JSONObject object = new JSONObject(json);
                // Each field takes the JSON key exactly as written. For example, carStyleId holds
                // "price" and carName holds "car_id", so readers of these fields get those keys'
                // values.
                this.activity.carStyleId = object.optString("price");
                this.activity.carStyleName = object.optString("dealer_price_text");
                this.activity.carPrice = object.optString("dealer_price");
                this.activity.carName = object.optString("car_id");
                this.activity.carIdForPrice = object.optString("brand_name");
                this.activity.sourceFrom = object.optString("car_text");
                this.activity.seriesIdForPrice = object.optString("series_id");
                this.activity.seriesNameForPrice = object.optString("series_name");
                // Passes carStyleId ("price"), carPrice ("dealer_price") and carStyleName
                // ("dealer_price_text"), in that order.
                CarFeatureConfigActivity
                    .updateOnUiThread(this.activity, this.activity.carStyleId, this.activity.carPrice, this.activity.carStyleName);
            } catch (JSONException e) {
                // Parse failures are only printed, and null is returned as on success.
                ThrowableExtension.printStackTrace(e);
            }
        }

        return null;
    }
}
