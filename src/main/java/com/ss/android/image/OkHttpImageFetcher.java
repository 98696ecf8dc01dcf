package com.ss.android.image;

import android.os.Looper;
import android.os.SystemClock;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fresco's network fetcher on the app's OkHttp client: each image is fetched on the given
 * executor, and a cancelled request cancels its call. Reports the queue, fetch and total times.
 */
public final class OkHttpImageFetcher extends BaseNetworkFetcher<OkHttpImageFetcher.OkHttpFetchState> {
    private static final String QUEUE_TIME = "queue_time";
    private static final String FETCH_TIME = "fetch_time";
    private static final String TOTAL_TIME = "total_time";
    private static final String IMAGE_SIZE = "image_size";

    private final OkHttpClient client;
    private final Executor executor;

    public OkHttpImageFetcher(OkHttpClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }

    public static final class OkHttpFetchState extends FetchState {
        long submitTime;
        long responseTime;
        long fetchCompleteTime;

        OkHttpFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            super(consumer, context);
        }
    }

    @Override
    public OkHttpFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new OkHttpFetchState(consumer, context);
    }

    @Override
    public void fetch(final OkHttpFetchState fetchState, final Callback callback) {
        fetchState.submitTime = SystemClock.elapsedRealtime();
        final Request request;
        try {
            request = new Request.Builder()
                    .cacheControl(new CacheControl.Builder().noStore().build())
                    .url(fetchState.getUri().toString())
                    .get()
                    .build();
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        final Call call = client.newCall(request);
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    call.cancel();
                } else {
                    executor.execute(call::cancel);
                }
            }
        });
        executor.execute(() -> {
            if (call.isCanceled()) {
                callback.onCancellation();
                return;
            }
            Response response = null;
            try {
                response = call.execute();
                fetchState.responseTime = SystemClock.elapsedRealtime();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onFailure(new IOException("Unexpected HTTP code " + response.code()
                            + " for " + fetchState.getUri()));
                    return;
                }
                long length = body.contentLength();
                InputStream stream = body.byteStream();
                callback.onResponse(stream, length < 0 ? 0 : (int) length);
            } catch (Exception e) {
                if (call.isCanceled()) {
                    callback.onCancellation();
                } else {
                    callback.onFailure(e);
                }
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    @Override
    public void onFetchCompletion(OkHttpFetchState fetchState, int byteSize) {
        fetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
    }

    @Override
    public Map<String, String> getExtraMap(OkHttpFetchState fetchState, int byteSize) {
        Map<String, String> extraMap = new HashMap<>(4);
        extraMap.put(QUEUE_TIME, Long.toString(fetchState.responseTime - fetchState.submitTime));
        extraMap.put(FETCH_TIME, Long.toString(fetchState.fetchCompleteTime - fetchState.responseTime));
        extraMap.put(TOTAL_TIME, Long.toString(fetchState.fetchCompleteTime - fetchState.submitTime));
        extraMap.put(IMAGE_SIZE, Integer.toString(byteSize));
        return extraMap;
    }
}
