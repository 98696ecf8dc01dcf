// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): part
// of the working replacement of its Retrofit client. One call of a service method: runs the
// interceptors, sends the request through OkHttp and converts the answer. It answers to every
// call type the service interfaces declare (Call, RetrofitCall and the short name b_2).
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

final class SsHttpCall<T> implements RetrofitCall<T> {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "retrofit-call");
        t.setDaemon(true);
        return t;
    });

    private final RetrofitClient client;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;
    private boolean executed;

    SsHttpCall(RetrofitClient client, ServiceMethod serviceMethod, Object[] args) {
        this.client = client;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public RetrofitResponse<T> execute() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        af<?> response = new Chain(0, serviceMethod.toRequest(args)).a(null);
        return toRetrofitResponse(response);
    }

    @SuppressWarnings("unchecked")
    private RetrofitResponse<T> toRetrofitResponse(af<?> response) {
        if (response == null || response instanceof RetrofitResponse) {
            return (RetrofitResponse<T>) response;
        }
        return new RetrofitResponse<>(response.raw(), (T) response.body(), response.errorBody());
    }

    /** The body of a successful answer; an unsuccessful one is thrown as HttpResponseException. */
    Object bodyOrThrow() throws Exception {
        RetrofitResponse<T> response = execute();
        if (!response.isSuccessful()) {
            throw new HttpResponseException(response.code(), response.raw().getReason());
        }
        return response.body();
    }

    private final class Chain implements com.bytedance.retrofit2.b.a.a_2 {
        private final int index;
        private final c request;

        Chain(int index, c request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public c a() {
            return request;
        }

        @Override
        public af a(c next) throws Exception {
            c current = next != null ? next : request;
            if (index < client.interceptors.size()) {
                return client.interceptors.get(index).a(new Chain(index + 1, current));
            }
            return send(current);
        }
    }

    private af<T> send(c request) throws Exception {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Header header : request.getHeaders()) {
            if (header.getName() != null && header.getValue() != null) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        RequestBody body = toRequestBody(request.getBody());
        if (body == null && HttpMethod.requiresRequestBody(request.getMethod())) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.getMethod(), HttpMethod.permitsRequestBody(request.getMethod()) ? body : null);
        okhttp3.Call call = RetrofitClient.defaultClient().newCall(builder.build());
        rawCall = call;
        if (canceled) {
            call.cancel();
        }
        okhttp3.Response raw = call.execute();
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < raw.headers().size(); i++) {
            headers.add(new Header(raw.headers().name(i), raw.headers().value(i)));
        }
        ResponseBody responseBody = raw.body();
        TypedInput input = null;
        if (responseBody != null) {
            MediaType type = responseBody.contentType();
            String mime = type != null ? type.toString() : null;
            if (request.isStreaming() && raw.isSuccessful()) {
                input = new StreamInput(mime, responseBody);
            } else {
                try {
                    input = new TypedByteArray(mime, responseBody.bytes());
                } finally {
                    responseBody.close();
                }
            }
        }
        Response response = new Response(raw.request().url().toString(), raw.code(), raw.message(), headers, input);
        if (!raw.isSuccessful()) {
            return new RetrofitResponse<>(response, null, input);
        }
        @SuppressWarnings("unchecked")
        T converted = (T) serviceMethod.convertBody(input);
        return new RetrofitResponse<>(response, converted, null);
    }

    private static RequestBody toRequestBody(final TypedOutput output) {
        if (output == null) {
            return null;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return output.mimeType() != null ? MediaType.parse(output.mimeType()) : null;
            }

            @Override
            public long contentLength() {
                return output.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                output.writeTo(sink.outputStream());
            }
        };
    }

    /** A streamed body, read straight from the connection. */
    private static final class StreamInput implements TypedInput {
        private final String mime;
        private final ResponseBody body;

        StreamInput(String mime, ResponseBody body) {
            this.mime = mime;
            this.body = body;
        }

        @Override
        public String mimeType() {
            return mime;
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream in() {
            return body.byteStream();
        }
    }

    private Executor callbackExecutor() {
        if (client.callbackExecutor != null) {
            return client.callbackExecutor;
        }
        Looper main = Looper.getMainLooper();
        if (main == null) {
            return Runnable::run;
        }
        final Handler handler = new Handler(main);
        return handler::post;
    }

    private interface Delivery<T> {
        void onResponse(RetrofitResponse<T> response);

        void onFailure(Throwable t);
    }

    private void enqueueInternal(final Delivery<T> delivery) {
        final Executor executor = callbackExecutor();
        NETWORK.execute(() -> {
            try {
                final RetrofitResponse<T> response = execute();
                executor.execute(() -> delivery.onResponse(response));
            } catch (final Throwable t) {
                executor.execute(() -> delivery.onFailure(t));
            }
        });
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        enqueueInternal(new Delivery<T>() {
            @Override
            public void onResponse(RetrofitResponse<T> response) {
                if (callback != null) {
                    callback.onResponse(SsHttpCall.this, response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(SsHttpCall.this, t);
                }
            }
        });
    }

    @Override
    public void enqueue(final RetrofitCallback<T> callback) {
        enqueueInternal(new Delivery<T>() {
            @Override
            public void onResponse(RetrofitResponse<T> response) {
                if (callback != null) {
                    callback.onResponse(SsHttpCall.this, response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(SsHttpCall.this, t);
                }
            }
        });
    }

    @Override
    public void a(final e<T> callback) {
        enqueueInternal(new Delivery<T>() {
            @Override
            public void onResponse(RetrofitResponse<T> response) {
                if (callback != null) {
                    callback.a(SsHttpCall.this, response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.a(SsHttpCall.this, t);
                }
            }
        });
    }

    @Override
    public af<T> a() throws Exception {
        return execute();
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void b() {
        cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean e() {
        return isCanceled();
    }

    @Override
    public SsHttpCall<T> clone() {
        return new SsHttpCall<>(client, serviceMethod, args);
    }

    @Override
    public b_2<T> f() {
        return clone();
    }
}
