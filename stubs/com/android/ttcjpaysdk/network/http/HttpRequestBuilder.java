// Outside SDK (the payment cashier SDK, served by no registry): its HttpRequestBuilder, a cashier request
// of form parameters (GET query or POST form) to a URL.
package com.android.ttcjpaysdk.network.http;

import com.android.ttcjpaysdk.network.CJPayRequest;
import com.android.ttcjpaysdk.network.NetworkCallback;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class HttpRequestBuilder {
    private NetworkCallback mCallback;
    private boolean mPost;
    private Map<String, String> mParams;
    private String mUrl;

    public HttpRequestBuilder setCallback(NetworkCallback callback) {
        mCallback = callback;
        return this;
    }

    public HttpRequestBuilder usePost() {
        mPost = true;
        return this;
    }

    public HttpRequestBuilder setParams(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public HttpRequestBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public CJPayRequest build() {
        HttpUrl url = HttpUrl.parse(mUrl);
        if (url == null) {
            throw new IllegalArgumentException("Illegal URL: " + mUrl);
        }
        Request.Builder builder = new Request.Builder();
        if (mPost) {
            FormBody.Builder form = new FormBody.Builder();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        query.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(query.build()).get();
        }
        return new CJPayRequest(builder.build(), mCallback);
    }
}
