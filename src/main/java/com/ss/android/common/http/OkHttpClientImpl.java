/*
 * Each method builds an okhttp Request and runs it synchronously on the calling thread through one
 * shared OkHttpClient. The string methods share execute for the status check, header copying, the
 * size limit and charset decoding. downloadToFile streams to a temp file and renames it, and
 * executeRequestForGetPost returns raw bytes. Every Response is closed by try-with-resources on
 * each return and throw.
 */
package com.ss.android.common.http;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.frameworks.baselib.network.http.util.ProgressListener;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.common.http.entity.MultipartEntity;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.HttpContext;
import com.ss.android.http.legacy.message.NameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The default client: sends every request through okhttp.
 */
final class OkHttpClientImpl extends HttpClient {
    /**
     * Used when doPostWithEncoding gets no content type.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * One client serves all calls, so its connection pool is shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public boolean downloadToFile(int maxLength, String url, String dir, String tempDir, String fileName,
                                  TaskInfo<String> taskInfo, String tag, ProgressListener listener,
                                  List<NameValuePair> params, String[] outInfo, int[] outStatus) throws Exception {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparsable URL or a missing dir or fileName fails before any request is sent.
        if (httpUrl == null || dir == null || fileName == null) {
            return false;
        }
        // Params become query parameters on the GET, after any already in the URL: a URL ending in
        // ?a=1 with the param b=2 ends in ?a=1&b=2.
        if (params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (NameValuePair param : params) {
                builder.addQueryParameter(param.getName(), param.getValue());
            }
            httpUrl = builder.build();
        }
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            // The status is recorded before the success check, so a 404 still reaches
            // outStatus[0].
            if (outStatus != null && outStatus.length > 0) {
                outStatus[0] = response.code();
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // The content type is reported only for a successful response.
            if (outInfo != null && outInfo.length > 0) {
                outInfo[0] = response.header("Content-Type");
            }
            // contentLength is -1 when the server gives no length, which passes this check; the
            // byte count in the loop then enforces the limit.
            if (maxLength > 0 && body.contentLength() > maxLength) {
                return false;
            }
            // With dir "/d", tempDir null and fileName "a.apk", the body goes to "/d/a.apk.tmp"
            // and is then renamed to "/d/a.apk".
            File tempFile = new File(tempDir != null ? tempDir : dir, fileName + ".tmp");
            tempFile.getParentFile().mkdirs();
            long total = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked once per chunk of up to 8192 bytes, so it takes
                    // effect within one chunk.
                    if (taskInfo != null && taskInfo.isCanceled()) {
                        return false;
                    }
                    total += read;
                    // Bytes are counted before writing, so the chunk that crosses the limit is not
                    // written. If reads fill the buffer, maxLength 10000 lets the first 8192 bytes
                    // be written; the next chunk raises total to 16384 and the method returns
                    // false.
                    if (maxLength > 0 && total > maxLength) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                }
            }
            File target = new File(dir, fileName);
            target.getParentFile().mkdirs();
            // renameTo reports failure as false, for instance across filesystems, and that becomes
            // the method's result.
            return tempFile.renameTo(target);
        }
    }

    @Override
    public String doGet(int maxLength, String url, List<HttpHeader> headers, boolean useCache,
                        HttpContext responseHeaders, boolean checkStatus, RequestContext context) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        addHeaders(builder, headers);
        if (!useCache) {
            // Without useCache, the request asks for the network and bypasses any cache.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return execute(builder.build(), maxLength, responseHeaders, checkStatus);
    }

    @Override
    public String doPost(int maxLength, String url, List<NameValuePair> params, boolean checkStatus,
                         RequestExtra[] extras, RequestContext context) throws Exception {
        // The body is a form even when params is null or empty; the status is checked only with
        // checkStatus.
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        return execute(request, maxLength, null, checkStatus);
    }

    @Override
    public String doPostEntity(int maxLength, String url, List<NameValuePair> params, MultipartEntity entity,
                               RequestExtra[] extras, HttpHeader... headers) throws Exception {
        Request.Builder builder = new Request.Builder().url(url).post(entity.build());
        if (headers != null) {
            addHeaders(builder, java.util.Arrays.asList(headers));
        }
        // checkStatus is fixed to true here and in doPostWithEncoding, so a non-2xx status always
        // throws.
        return execute(builder.build(), maxLength, null, true);
    }

    @Override
    public String doPostWithEncoding(int maxLength, String url, byte[] body, String contentEncoding,
                                     String contentType) throws Exception {
        // MediaType.parse returns null for a malformed type, and the body is then sent without a
        // Content-Type.
        MediaType mediaType = contentType != null ? MediaType.parse(contentType) : OCTET_STREAM;
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(mediaType, body != null ? body : new byte[0]));
        if (contentEncoding != null) {
            builder.header("Content-Encoding", contentEncoding);
        }
        return execute(builder.build(), maxLength, null, true);
    }

    @Override
    public byte[] executeRequestForGetPost(String url, List<NameValuePair> params, Map<String, String> headers,
                                           Map<String, String> responseHeaders, RequestExtra[] extras,
                                           RequestContext context) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        // A null params means GET; any list, even an empty one, makes it a form POST.
        if (params != null) {
            builder.post(formBody(params));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            // Unlike doGet, a non-2xx status here always throws.
            if (!response.isSuccessful()) {
                throw new CommonHttpException(response.code(), response.message());
            }
            if (responseHeaders != null) {
                Headers received = response.headers();
                for (int i = 0; i < received.size(); i++) {
                    // put keeps one value per name, so of two headers with the same name only the
                    // last survives.
                    responseHeaders.put(received.name(i), received.value(i));
                }
            }
            // No maxLength applies here; the whole body is returned.
            return response.body() != null ? response.body().bytes() : new byte[0];
        }
    }

    private static RequestBody formBody(List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair param : params) {
                // A null value is sent as empty: ("a", null) encodes as "a=".
                form.add(param.getName(), param.getValue() != null ? param.getValue() : "");
            }
        }
        return form.build();
    }

    private static void addHeaders(Request.Builder builder, List<HttpHeader> headers) {
        if (headers == null) {
            return;
        }
        for (HttpHeader header : headers) {
            // Null headers, and headers with a null name or value, are skipped instead of failing
            // the request.
            if (header != null && header.getName() != null && header.getValue() != null) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
    }

    /**
     * With checkStatus a status other than 2xx throws; a body longer than maxLength throws too.
     */
    private String execute(Request request, int maxLength, HttpContext responseHeaders, boolean checkStatus)
            throws IOException, CommonHttpException {
        try (Response response = client.newCall(request).execute()) {
            if (checkStatus && !response.isSuccessful()) {
                throw new CommonHttpException(response.code(), response.message());
            }
            if (responseHeaders != null) {
                Headers received = response.headers();
                for (int i = 0; i < received.size(); i++) {
                    responseHeaders.addHeader(new BasicHeader(received.name(i), received.value(i)));
                }
            }
            ResponseBody body = response.body();
            if (body == null) {
                // A null body gives null rather than an empty string.
                return null;
            }
            // The whole body is read into memory before the size check, so maxLength bounds the
            // returned string, not the memory used.
            byte[] bytes = body.bytes();
            if (maxLength > 0 && bytes.length > maxLength) {
                throw new IOException("response too large: " + bytes.length);
            }
            MediaType type = body.contentType();
            // The charset comes from Content-Type, else UTF-8: "text/html; charset=ISO-8859-1"
            // decodes as Latin-1, while a plain "application/json" decodes as UTF-8.
            return new String(bytes, type != null && type.charset() != null ? type.charset() : java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
