/*
 * Reports a show event for operation slots listed in a config array. Each item of type 3000 is
 * parsed into an OperationModel from its id and info object. The model's first image supplies the
 * material url and id for an EventShow tagged with the current page and sub tab. Spread-type
 * operations with parsed ad data add request id, log extra and ad id and are marked is_ad 1; the
 * rest are marked is_ad 0.
 */
package com.ss.android.article.base.feature.operation;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OperationEventReporter {

    // 对类型为 3000 的运营位，上报首张图片的展示事件
    public static void reportOperations(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0)
            return;

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            String type = item.optString("type");
            JSONObject info = item.optJSONObject("info");
            String id = item.optString("id");

            // type is compared as text, and items of any other type are skipped without being
            // parsed.
            if ("3000".equals(type)) {
                final OperationModel op = new OperationModel(id, info);

                // Operations without parsed images, such as those with empty or non-array
                // image_urls, report nothing.
                if (op.imgModels == null || op.imgModels.size() <= 0)
                    continue;

                final OperationImageModel imgModel = op.imgModels.get(0);

                if (imgModel == null)
                    continue;
                EventShow eventShow = new EventShow();
                eventShow.page_id(GlobalStatManager.getCurPageId())
                        .obj_id("activity_ball_send")
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .addSingleParam("material_url", imgModel.url)
                        .addSingleParam("material_id", imgModel.id)
                        .addSingleParam("card_id", op.id)
                        .addSingleParam("ad_target_url", op.schema)
                        .demand_id("102331");

                // Both the flag and the parsed data are required. A spread flag whose
                // raw_spread_data did not parse falls through to is_ad 0.
                if (op.is_spread_type && op.raw_spread_data != null) {
                    eventShow.addSingleParam("req_id", AdStats.getReqId(op.raw_spread_data));
                    eventShow.addSingleParam("log_extra", op.raw_spread_data.log_extra);
                    eventShow.addSingleParam("is_ad", "1");
                    eventShow.addSingleParam("ad_id", String.valueOf(op.raw_spread_data.id));
                } else {
                    eventShow.addSingleParam("is_ad", "0");
                }

                eventShow.report();
            }
        }
    }
}
