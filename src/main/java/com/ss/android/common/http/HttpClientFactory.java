package com.ss.android.common.http;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands out the HTTP client of NetworkUtils: one okhttp-based client serves every URL.
 */
public final class HttpClientFactory {
    private static volatile HttpClient sDefaultClient;

    private HttpClientFactory() {
    }

    public static HttpClient getDefaultClient() {
        if (sDefaultClient == null) {
            synchronized (HttpClientFactory.class) {
                if (sDefaultClient == null) {
                    sDefaultClient = new OkHttpBackedClient();
                }
            }
        }
        return sDefaultClient;
    }

    /** The client for url; null for an empty URL. */
    public static HttpClient getClient(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        return getDefaultClient();
    }

    private static final class OkHttpBackedClient implements HttpClient {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        @Override
        public boolean downloadToFile(int maxSize, String url, String dir, String extDir, String fileName,
                                      TaskInfo<String> taskInfo, String tempName, ProgressListener listener,
                                      List<NameValuePair> headers, String[] contentSubtype, int[] totalBytes) throws Exception {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (NameValuePair header : headers) {
                    if (header != null && header.getValue() != null) {
                        builder.addHeader(header.getName(), header.getValue());
                    }
                }
            }
            Response response = client.newCall(builder.build()).execute();
            try {
                checkStatus(response);
                ResponseBody body = response.body();
                if (body == null) {
                    return false;
                }
                MediaType type = body.contentType();
                if (contentSubtype != null && contentSubtype.length > 0 && type != null) {
                    contentSubtype[0] = type.subtype();
                }
                File dirFile = new File(dir);
                if (!dirFile.exists() && !dirFile.mkdirs()) {
                    return false;
                }
                File temp = new File(dirFile, tempName != null ? tempName : fileName + ".tmp");
                int written = 0;
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (taskInfo != null && taskInfo.isCancelled()) {
                            return false;
                        }
                        written += read;
                        if (maxSize > 0 && written > maxSize) {
                            return false;
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (totalBytes != null && totalBytes.length > 0) {
                    totalBytes[0] = written;
                }
                File target = new File(dirFile, fileName);
                return written > 0 && (temp.renameTo(target) || target.exists());
            } finally {
                response.close();
            }
        }

        @Override
        public String doGet(int maxLength, String url, List<HttpHeader> headers, boolean useCache,
                            HttpContext responseContext, boolean gzip, RequestContext requestContext) throws Exception {
            Request.Builder builder = new Request.Builder().url(url).get();
            addHeaders(builder, headers);
            if (!useCache) {
                builder.header("Cache-Control", "no-cache");
            }
            return readString(maxLength, builder, responseContext);
        }

        @Override
        public String doPost(int maxLength, String url, List<NameValuePair> params, boolean gzip,
                             RequestExtra[] extras, RequestContext requestContext) throws Exception {
            Request.Builder builder = new Request.Builder().url(url).post(formBody(params));
            return readString(maxLength, builder, null);
        }

        @Override
        public String doPostEntity(int maxLength, String url, List<NameValuePair> params, MultipartEntity entity,
                                   RequestExtra[] extras, HttpHeader... headers) throws Exception {
            Request.Builder builder = new Request.Builder().url(url)
                    .post(entity != null ? entity.build() : formBody(params));
            if (headers != null) {
                addHeaders(builder, java.util.Arrays.asList(headers));
            }
            return readString(maxLength, builder, null);
        }

        @Override
        public String doPostWithEncoding(int maxLength, String url, byte[] body, String contentEncoding,
                                         String contentType) throws Exception {
            Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(
                    contentType != null ? MediaType.parse(contentType) : null, body != null ? body : new byte[0]));
            if (contentEncoding != null) {
                builder.header("Content-Encoding", contentEncoding);
            }
            return readString(maxLength, builder, null);
        }

        @Override
        public byte[] executeRequestForGetPost(String url, List<NameValuePair> params, Map<String, String> headers,
                                               Map<String, String> responseHeaders, RequestExtra[] extras,
                                               RequestContext requestContext) throws Exception {
            Request.Builder builder = new Request.Builder().url(url);
            if (params != null) {
                builder.post(formBody(params));
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            Response response = client.newCall(builder.build()).execute();
            try {
                checkStatus(response);
                if (responseHeaders != null) {
                    for (String name : response.headers().names()) {
                        responseHeaders.put(name, response.header(name));
                    }
                }
                ResponseBody body = response.body();
                return body != null ? body.bytes() : new byte[0];
            } finally {
                response.close();
            }
        }

        private String readString(int maxLength, Request.Builder builder, HttpContext responseContext) throws IOException {
            Response response = client.newCall(builder.build()).execute();
            try {
                checkStatus(response);
                if (responseContext != null) {
                    for (String name : response.headers().names()) {
                        responseContext.addHeader(new BasicHeader(name, response.header(name)));
                    }
                }
                ResponseBody body = response.body();
                if (body == null) {
                    return null;
                }
                if (maxLength > 0 && body.contentLength() > maxLength) {
                    throw new IOException("response too large: " + body.contentLength());
                }
                return body.string();
            } finally {
                response.close();
            }
        }

        private static void checkStatus(Response response) throws HttpResponseException {
            if (!response.isSuccessful()) {
                throw new HttpResponseException(response.code(), response.message());
            }
        }

        private static RequestBody formBody(List<NameValuePair> params) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    if (pair != null) {
                        form.add(pair.getName(), pair.getValue() != null ? pair.getValue() : "");
                    }
                }
            }
            return form.build();
        }

        private static void addHeaders(Request.Builder builder, List<? extends HttpHeader> headers) {
            if (headers == null) {
                return;
            }
            for (HttpHeader header : headers) {
                if (header != null && header.getName() != null && header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
        }
    }
}
