/*
 * Parses the car model list body for CarModelActivity into tabs and posts the result to the
 * activity's handler. A success response becomes a list of TabModel entries, each holding section
 * title rows followed by their car rows, plus a parallel list of tab names. An empty body posts
 * EmptyResponseRunnable, any other message posts CarModelListErrorRunnable with the JSON, and a
 * body that is not valid JSON throws out of accept.
 */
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

final class CarModelListResponseHandler implements Consumer {
    final CarModelActivity activity;

    CarModelListResponseHandler(CarModelActivity carModelActivity) {
        this.activity = carModelActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        String body = (String) obj;
        ArrayList tabs;
        if (StringUtils.isEmpty(body)) {
            this.activity.handler.post(new EmptyResponseRunnable(this));
            return;
        }
        JSONObject json = new JSONObject(body);
        if ("success".equals(json.optString("message"))) {
            ArrayList tabNames = new ArrayList();
            tabs = new ArrayList();
            JSONObject data = json.optJSONObject("data");
            // A success response without data still posts two empty lists rather than nothing.
            if (data != null) {
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject tab = list.optJSONObject(i);
                    String tabName = tab.optString("name");
                    JSONArray sections = tab.optJSONArray("data");
                    ArrayList<SimpleModel> models = new ArrayList<>();
                    // tabNames and tabs are appended together, so index i in one list matches
                    // index i in the other.
                    tabNames.add(tabName);
                    tabs.add(new TabModel(tabName, models));
                    int j = 0;
                    while (sections != null && j < sections.length()) {
                        JSONObject section = sections.optJSONObject(j);
                        String name = section.optString("name");
                        JSONArray items = section.optJSONArray("data");
                        // Each section adds a title row before its car rows; a section with two
                        // cars yields title, car, car.
                        models.add(new CarModelTitleModel(name));
                        for (int k = 0; items != null && k < items.length(); k++) {
                            JSONObject item = items.optJSONObject(k);
                            String type = item.optString("type");
                            JSONObject info = item.optJSONObject("info");
                            // Only items whose type is "1005" become CarMModel rows, and other
                            // types are skipped; such an item must carry an info object, since
                            // info is dereferenced without a check.
                            if ("1005".equals(type)) {
                                // Reuses name, which is safe because the section title was already
                                // placed in its title row above.
                                name = info.optString("name");
                                String price = info.optString("price");
                                String seriesId = info.optString("series_id");
                                String imageUrl = info.optString("img_url");
                                String id = info.optString("id");
                                String year = info.optString("year");
                                String seriesName = info.optString("series_name");
                                CarMModel carMModel = new CarMModel(name, price, seriesId, imageUrl, id, year, seriesName);
                                // Prices show only when addCarFrom is "from_pk"; a null addCarFrom
                                // hides them, because the comparison is called on the literal.
                                if ("from_pk".equals(this.activity.addCarFrom)) {
                                    carMModel.showPrice = true;
                                } else {
                                    carMModel.showPrice = false;
                                }
                                models.add(carMModel);
                            }
                        }
                        j++;
                    }
                }
            }
            this.activity.handler.post(new ResultRunnable(this, tabs, tabNames));
            return;
        }
        this.activity.handler.post(new CarModelListErrorRunnable(this, json));
    }
}
