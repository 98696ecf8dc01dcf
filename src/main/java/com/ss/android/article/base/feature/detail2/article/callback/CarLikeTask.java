/*
 * A request task that posts a follow or unfollow for a car, started from
 * DetailController.doCarLike. When the server answers with status "success", it calls the
 * controller's web presenter, which sends the result back to the page.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import android.text.TextUtils;

import com.bytedance.ttnet.request.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

final class CarLikeTask extends ApiRequest {
    final String carId;
    final String carIdType;
    final String carIdValue;
    final DetailController controller;
    final boolean like;

    CarLikeTask(DetailController controller, String str, boolean z, String str2, String str3, String str4) {
        super(str);
        this.controller = controller;
        this.like = z;
        this.carIdType = str2;
        this.carId = str3;
        this.carIdValue = str4;
    }

    // Follows or unfollows the car and passes a successful result back to the page
    @Override
    public final void run() {
        try {
            // like true picks the follow path and false picks the unfollow path.
            String path = this.like ? Constants.followCarPath : Constants.unfollowCarPath;
            UrlBuilder urlBuilder = new UrlBuilder(path);
            // Only car_id_type and car_id go into the url; carIdValue is kept for the reply to the
            // page.
            urlBuilder.addParam("car_id_type", carIdType);
            urlBuilder.addParam("car_id", carId);
            RequestOptions options = new RequestOptions();
            String response = NetworkUtils2.executeRequest(-1, urlBuilder.build(), true, null, null, options);
            // An empty body or any status other than "success" sends nothing back, and a body that
            // is not JSON throws into the catch below.
            if (!TextUtils.isEmpty(response) && "success".equals(new JSONObject(response).optString("status"))) {
                controller.manager.sendJsResult(this.like, carIdValue);
            }
        } catch (Exception e) {
            // Failures are only printed, so the page gets no reply at all.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
