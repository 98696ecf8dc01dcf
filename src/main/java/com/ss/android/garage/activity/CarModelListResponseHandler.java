package com.ss.android.garage.activity;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.item_model.CarMModel;
import com.ss.android.garage.item_model.CarModelTitleModel;
import com.ss.android.garage.item_model.TabModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the car model list response off the main thread and posts the outcome to the activity
 * handler.
 */
final class CarModelListResponseHandler implements Consumer {
    final CarModelActivity activity;

    CarModelListResponseHandler(CarModelActivity carModelActivity) {
        this.activity = carModelActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        String str = (String) obj;
        ArrayList arrayList;
        // An empty body shows a fixed message rather than failing in the JSON parser.
        if (StringUtils.isEmpty(str)) {
            this.activity.handler.post(new EmptyResponseRunnable(this));
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        if ("success".equals(jSONObject.optString("message"))) {
            ArrayList arrayList2 = new ArrayList();
            arrayList = new ArrayList();
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("list");
                // Each list entry becomes one tab named by its name; its sections become title
                // rows followed by their car models.
                for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    String optString = optJSONObject2.optString("name");
                    JSONArray optJSONArray2 = optJSONObject2.optJSONArray("data");
                    ArrayList<SimpleModel> arrayList3 = new ArrayList<>();
                    arrayList2.add(optString);
                    arrayList.add(new TabModel(optString, arrayList3));
                    int i2 = 0;
                    while (optJSONArray2 != null && i2 < optJSONArray2.length()) {
                        JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                        String optString2 = optJSONObject3.optString("name");
                        JSONArray optJSONArray3 = optJSONObject3.optJSONArray("data");
                        arrayList3.add(new CarModelTitleModel(optString2));
                        for (int i3 = 0; optJSONArray3 != null && i3 < optJSONArray3.length(); i3++) {
                            JSONObject optJSONObject4 = optJSONArray3.optJSONObject(i3);
                            String optString3 = optJSONObject4.optString("type");
                            JSONObject optJSONObject5 = optJSONObject4.optJSONObject("info");
                            // Only items of type 1005 become car models; other types are skipped.
                            if ("1005".equals(optString3)) {
                                // Reuses the section name variable, so the title row added above
                                // keeps the section name.
                                optString2 = optJSONObject5.optString("name");
                                String optString4 = optJSONObject5.optString("price");
                                String optString5 = optJSONObject5.optString("series_id");
                                String optString6 = optJSONObject5.optString("img_url");
                                String optString7 = optJSONObject5.optString("id");
                                String optString8 = optJSONObject5.optString("year");
                                String optString9 = optJSONObject5.optString("series_name");
                                CarMModel carMModel = new CarMModel(optString2, optString4, optString5, optString6, optString7, optString8, optString9);
                                // Prices are shown only when the page was opened from the pk flow.
                                if ("from_pk".equals(this.activity.addCarFrom)) {
                                    carMModel.showPrice = true;
                                } else {
                                    carMModel.showPrice = false;
                                }
                                arrayList3.add(carMModel);
                            }
                        }
                        i2++;
                    }
                }
            }
            // An empty list still posts the result with empty tabs, rather than the error path.
            this.activity.handler.post(new ResultRunnable(this, arrayList, arrayList2));
            return;
        }
        // Any message other than success shows the data field as the error text.
        this.activity.handler.post(new CarModelListErrorRunnable(this, jSONObject));
    }
}
