/*
 * Runs one GET for the comparison on the request thread and hands the raw answer to the fragment's
 * onGetData, passing the first flag through unchanged. Any throwable is logged and becomes
 * onRequestError, whether it comes from building the URL, from the network call or from onGetData
 * itself.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.garage.api.ApiUrls;

/**
 * Loads the parameters of the compared cars (request thread); the answer goes to the fragment,
 * a failure to its error handler.
 */
final class CarCompareRequestTask extends ApiRequest {
    final CarCompareFragment fragment;
    final boolean first;

    CarCompareRequestTask(CarCompareFragment fragment, String name, boolean first) {
        super(name);
        this.fragment = fragment;
        this.first = first;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.carCompareInfoPath);
            // The ids are joined with commas: ids 12 and 34 give car_ids=12,34, and an empty list
            // gives an empty value.
            urlBuilder.addParam("car_ids", TextUtils.join(",", fragment.mIdList));
            fragment.onGetData(NetworkUtils2.executeGet(-1, urlBuilder.build()), first);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            fragment.onRequestError();
        }
    }
}
