/*
 * Fetches the header data and hands the outcome to the fragment's handler. A response that parses
 * posts the shared success task with its models. A failed parse or any exception posts the fail
 * task instead, so each run posts one of the two tasks.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.ttnet.a.f;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;

final class HeaderRequestTask extends ApiRequest {
    final FeedHeaderFragment fragment;

    HeaderRequestTask(FeedHeaderFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        f options;
        try {
            // The url is taken from getHeaderUrl when the task runs, not from the url given to the
            // constructor.
            UrlBuilder urlBuilder = new UrlBuilder(this.fragment.getHeaderUrl());
            options = new f();
            options.c = 8000L;
            options.e = 8000L;
            options.d = 8000L;
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, options);
            ArrayList<SimpleModel> models = new ArrayList<>();
            // parseHeaderResponse fills the list, and its return value alone decides which task is
            // posted.
            if (this.fragment.parseHeaderResponse(response, models)) {
                this.fragment.mHeaderRequestSuccessTask.setModels(models);
                this.fragment.mHandler.post(this.fragment.mHeaderRequestSuccessTask);
                return;
            }
            this.fragment.mHandler.post(this.fragment.mHeaderRequestFailTask);
        } catch (Exception e) {
            this.fragment.mHandler.post(this.fragment.mHeaderRequestFailTask);
        }
    }
}
