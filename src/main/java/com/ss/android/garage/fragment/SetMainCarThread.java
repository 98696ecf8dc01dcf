/*
 * Worker thread that asks the server to make a car the user's main car by posting its car_id. A
 * failed request, a non-success message or unparsable JSON each go to handleSetMainCarFail with a
 * message text. A success updates the stored main verified car and then calls
 * handleSetMainCarSuccess. Both fragment handlers are called on this thread.
 */
package com.ss.android.garage.fragment;

import android.text.TextUtils;

import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.garage.item_model.GaragePersonModel;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SetMainCarThread extends Thread {
    final GaragePersonFragment personFragment;
    final GaragePersonModel model;

    SetMainCarThread(GaragePersonFragment fragment, String name, GaragePersonModel model) {
        super(name);
        personFragment = fragment;
        this.model = model;
    }

    @Override
    public final void run() {
        String setMainCarUrl = ApiUrls.setMainCarPath;
        List<NameValuePair> params = new ArrayList<>();
        // An empty id sends no car_id parameter at all, rather than an empty value.
        if (!TextUtils.isEmpty(model.id)) {
            params.add(new NameValuePair("car_id", model.id));
        }
        // The timeout options are built but not passed to the request below.
        RequestOptions options = new RequestOptions();
        options.connectTimeout = 8000L;
        options.writeTimeout = 8000L;
        options.readTimeout = 8000L;
        String response;
        try {
            response = NetworkUtils2.executePost(-1, setMainCarUrl, params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            response = null;
        }
        // A null response covers both a thrown request and a null return value.
        if (response == null) {
            personFragment.handleSetMainCarFail("\u7f51\u7edc\u5f02\u5e38");
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            // Success here is read from the message field, whereas FetchSeriesCountTask checks
            // status.
            if ("success".equals(object.optString("message"))) {
                // series_id is converted to its string form. The account store is updated before
                // the fragment is told of the success.
                SpipeData.getInstance().setMainVerifiedCar(model.name, "" + model.series_id, model.series_name, model.id, model.white_pic_url, true);
                personFragment.handleSetMainCarSuccess(model);
                return;
            }
            // On failure, the data field is passed on as the reason; if it is absent, optString
            // yields an empty string.
            String data = object.optString("data");
            personFragment.handleSetMainCarFail(data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            personFragment.handleSetMainCarFail("\u89e3\u6790\u5931\u8d25");
        }
    }
}
