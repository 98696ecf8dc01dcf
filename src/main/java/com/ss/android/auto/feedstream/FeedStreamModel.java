/*
 * Request builder for the feed stream with two transports. doGet goes through a Retrofit-created
 * service as an Rx Maybe. doPost hands the work to FeedLoadTask on a new thread. Both fold params
 * into the url through appendParams and report through the inherited callback, passing this model
 * back.
 */
package com.ss.android.auto.feedstream;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.retrofit.IMotorRefreshManagerServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.util.Map;

import io.reactivex.Maybe;

public final class FeedStreamModel extends RequestBuilder {

    /**
     * Holds the GET subscription and is replaced on every doGet call.
     */
    private io.reactivex.disposables.Disposable subscription;

    @Override
    public final RequestBuilder build() {
        return new FeedStreamModel();
    }

    @SuppressLint("CheckResult")
    @Override
    protected final void doGet() {
        url = appendParams(url);
        final long time = System.currentTimeMillis();
        Maybe<String> feedStream = RetrofitFactory.createService(IMotorRefreshManagerServices.class).doNetWork(url).compose(RxSchedulers.applySchedulers());
        // 上下文带生命周期时，订阅随生命周期自动解除
        if (context instanceof LifecycleOwner) {
            // The subscription is bound to the lifecycle only when the context implements
            // LifecycleOwner.
            subscription = feedStream.as(RxSchedulers.bindLifecycle((LifecycleOwner) context))
                    .subscribe(ss -> onFeedLoaded(time, ss), e -> {
                        new Exception(e);
                        // Only a fixed message reaches the callback; the throwable itself is not
                        // forwarded.
                        callback.onFailure(this, "网络异常");
                    });
        } else {
            subscription = feedStream.subscribe(ss -> onFeedLoaded(time, ss), e -> {
                new Exception(e);
                callback.onFailure(this, "网络异常");
            });
        }
    }

    private void onFeedLoaded(long start, String str) {
        // Only feed-stream urls are timed, and contains still matches after appendParams has added
        // a query string. For example, a request started at 1000 ms and loaded at 1350 ms reports
        // 350.
        if (!TextUtils.isEmpty(url) && url.contains("/motor/stream/api/news/feed")) {
            long duration = System.currentTimeMillis() - start;
            MonitorReporter.reportValue("main_new_feed_stream_duration", "duration", duration);
        }
        callback.onSuccess(this, str);
    }

    @Override
    protected final void doPost() {
        new Thread(new FeedLoadTask(this)).start();
    }

    /**
     * Returns url with each params entry added by UrlBuilder, or url unchanged when params is
     * empty. It assigns only its own parameter, so callers must store the result themselves, as
     * doGet and FeedLoadTask do.
     */
    String appendParams(String url) {
        if (!params.isEmpty()) {
            UrlBuilder b = new UrlBuilder(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                b.addParam(entry.getKey(), entry.getValue());
            }
            url = b.build();
        }
        return url;
    }

}
