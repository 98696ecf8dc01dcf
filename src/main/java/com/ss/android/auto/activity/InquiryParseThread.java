/*
 * Background thread that parses the inquiry form JSON into recycler item models and posts the
 * result to the activity's handler for display. Entries under data.additional_info become models
 * in array order. Type "3012" entries become InquiryTowModel and type "3013" entries become
 * InquiryFiveModel. Entries of any other type are skipped.
 */
package com.ss.android.auto.activity;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.model.InquiryFiveModel;
import com.ss.android.auto.model.InquiryTowModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class InquiryParseThread extends Thread {
    @Override
    public final void run() {
        try {
            List list = new ArrayList();
            RecyclerItemStore itemStore = new RecyclerItemStore();
            JSONObject jsonobject = new JSONObject(this.json);
            // A missing "data" object makes optJSONObject return null and the chained call throw.
            // The catch below absorbs that, so nothing is posted and the list never initialises.
            JSONArray jsonArray = jsonobject.optJSONObject("data").optJSONArray("additional_info");
            // A missing or empty additional_info array still posts an empty item store.
            if(jsonArray != null) {
                for(int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    String type = obj.optString("type");
                    // Only the nested "info" object is converted to a model; an entry without one
                    // throws when toString is called on null, which ends the whole parse.
                    JSONObject subjsonobject = obj.optJSONObject("info");
                    if("3012".equals(type)) {
                        list.add(JsonHelper.getInstance().fromJson(subjsonobject.toString(), InquiryTowModel.class));
                    } else if("3013".equals(type)) {
                        list.add(JsonHelper.getInstance().fromJson(subjsonobject.toString(), InquiryFiveModel.class));
                    }
                }
            }

            itemStore.addItems(list);
            // Models are built off the main thread, and only the finished store crosses to the
            // handler.
            this.activity.mHandler.post(new InquiryInitRunnable(this, itemStore));
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }

    }

    InquiryParseThread(CommitInquiryInfoActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    final String json;
    final CommitInquiryInfoActivity activity;
}
