/*
 * Fetches the fragment's header data off the main thread. It GETs the URL from getHeadRequestUrl,
 * lets parseHeadResponse fill a model list from the body, and posts updateTask with those models
 * or pendingTask to the main handler.
 */
package com.ss.android.auto.drivers.feed;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;

final class LoadDataTask extends ApiRequest {
    final HeaderLoadBaseFragment fragment;

    LoadDataTask(HeaderLoadBaseFragment fragment, String path) {
        super(path);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(this.fragment.getHeadRequestUrl());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.connectTimeout = 8000L;
            requestOptions.writeTimeout = 8000L;
            requestOptions.readTimeout = 8000L;

            // A failed GET leaves this body in place and parsing still runs, so parseHeadResponse
            // decides between update and pending.
            String str = "";



            try {
                str = NetworkUtils2.executeGet(-1, urlBuilder.toString());
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }


            ArrayList<SimpleModel> arrayList = new ArrayList<>();


            if (this.fragment.parseHeadResponse(str, arrayList)) {
                // The models are stored on updateTask before it is posted, so they are in place
                // when it runs on the main thread.
                this.fragment.updateTask.setModels(arrayList);
				this.fragment.mainHandler.post(this.fragment.updateTask);
            } else {
                this.fragment.mainHandler.post(this.fragment.pendingTask);
            }
        } catch (Exception e) {
            // Any other exception also posts pendingTask, so the main thread is notified in every
            // outcome.
            this.fragment.mainHandler.post(this.fragment.pendingTask);
        }
    }

}
