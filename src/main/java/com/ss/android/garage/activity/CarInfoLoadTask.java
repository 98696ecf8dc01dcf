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

/**
 * Background request for one car's info by id, posting a toast or the parsed model to the activity
 * handler.
 */
final class CarInfoLoadTask extends ApiRequest {
    final CarModelActivity activity;
    final String carId;

    CarInfoLoadTask(CarModelActivity carModelActivity, String str, String str2) {
        super(str);
        this.activity = carModelActivity;
        this.carId = str2;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.oneCarInfoPath);
            urlBuilder.addParam("car_id", this.carId);
            RequestOptions requestOptions = new RequestOptions();
            // Each timeout is 8000 ms.
            requestOptions.connectTimeout = 8000;
            requestOptions.writeTimeout = 8000;
            requestOptions.readTimeout = 8000;
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, requestOptions);
            // An empty response gives a toast instead of failing in the JSON parser.
            if (StringUtils.isEmpty(response)) {
                this.activity.handler.post(new NullOutputRunnable(this));
                return;
            }
            JSONObject jSONObject = new JSONObject(response);
            if ("success".equals(jSONObject.optString("message"))) {
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                // A success without data or car_info posts nothing, so the page receives no
                // update.
                if (optJSONObject != null) {
                    optJSONObject = optJSONObject.optJSONObject("car_info");
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("img_url");
                        String optString2 = optJSONObject.optString("series_name");
                        String optString3 = optJSONObject.optString("car_name");
                        // A missing year becomes 0 through optInt.
                        int optInt = optJSONObject.optInt("year");
                        String optString4 = optJSONObject.optString("car_id");
                        String optString5 = optJSONObject.optString("concern_id");
                        String optString6 = optJSONObject.optString("white_cover_url");
                        String optString7 = optJSONObject.optString("series_id");
                        GarageCarModel garageCarModel = new GarageCarModel(optString4, optString, optString2, optString3, optInt, optString5, optString6, optString7);
                        this.activity.handler.post(new CarInfoShowRunnable(this, garageCarModel));
                    }
                }
            } else {
                this.activity.handler.post(new ErrorMessageRunnable(this, jSONObject));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
