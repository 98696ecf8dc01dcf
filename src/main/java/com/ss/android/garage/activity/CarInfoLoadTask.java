/*
 * Loads one car's info by car id for CarModelActivity and posts the outcome to the activity's
 * handler. An empty response posts a NullOutputRunnable toast, a message other than "success"
 * posts ErrorMessageRunnable with the whole JSON, and a success carrying data.car_info builds a
 * GarageCarModel that CarInfoShowRunnable delivers. The UI work runs through the handler rather
 * than inside run().
 */
package com.ss.android.garage.activity;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.garage.item_model.GarageCarModel;

import org.json.JSONObject;

final class CarInfoLoadTask extends ApiRequest {
    final CarModelActivity activity;
    final String carId;

    CarInfoLoadTask(CarModelActivity activity, String name, String carId) {
        super(name);
        this.activity = activity;
        this.carId = carId;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.oneCarInfoPath);
            urlBuilder.addParam("car_id", this.carId);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.connectTimeout = 8000;
            requestOptions.writeTimeout = 8000;
            requestOptions.readTimeout = 8000;
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, requestOptions);
            if (StringUtils.isEmpty(response)) {
                this.activity.handler.post(new NullOutputRunnable(this));
                return;
            }
            JSONObject json = new JSONObject(response);
            // Only the message "success" counts; a missing message reads as an empty string
            // through optString and takes the error branch.
            if ("success".equals(json.optString("message"))) {
                JSONObject data = json.optJSONObject("data");
                // If data or car_info is missing from a success response, nothing is posted and
                // the activity gets no callback.
                if (data != null) {
                    data = data.optJSONObject("car_info");
                    if (data != null) {
                        String imageUrl = data.optString("img_url");
                        String seriesName = data.optString("series_name");
                        String carName = data.optString("car_name");
                        // optInt yields 0 when year is absent or not numeric.
                        int year = data.optInt("year");
                        // The model takes car_id from the response, not the carId that was
                        // requested.
                        String carIdValue = data.optString("car_id");
                        String concernId = data.optString("concern_id");
                        String whiteCoverUrl = data.optString("white_cover_url");
                        String seriesId = data.optString("series_id");
                        GarageCarModel garageCarModel = new GarageCarModel(carIdValue, imageUrl, seriesName, carName, year, concernId, whiteCoverUrl, seriesId);
                        this.activity.handler.post(new CarInfoShowRunnable(this, garageCarModel));
                    }
                }
            } else {
                this.activity.handler.post(new ErrorMessageRunnable(this, json));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
