/*
 * Exposes an OkHttp ResponseBody as a retrofit TypedInput. The MIME type and length come straight
 * from the body. openStream hands out the body's byte stream, gunzipped when the caller asked, and
 * wrapped with the response context. A failure while opening becomes an HttpResponseException
 * carrying the HTTP status when the context holds a response, and an IOException otherwise.
 */
package com.bytedance.frameworks.baselib.network.http.adapter;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

final class ResponseStreamBody implements com.bytedance.retrofit2.body.TypedInput {

    final OkHttp3Client.ResponseContext context;

    final ResponseBody body;

    /**
     * Set by the caller; when true, openStream decompresses the raw bytes itself.
     */
    final boolean gzipEncoded;

    ResponseStreamBody(OkHttp3Client.ResponseContext context,
                       ResponseBody body, boolean gzipEncoded) {
        this.context = context;
        this.body = body;
        this.gzipEncoded = gzipEncoded;
    }

    @Override
    public final String getMimeType() {
        MediaType type = body.contentType();
        // A body with no content type yields a null MIME type instead of failing.
        return type == null ? null : type.toString();
    }

    @Override
    public final long getLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public final InputStream openStream() throws IOException {
        try {
            InputStream is = body.byteStream();
            if (gzipEncoded) {
                is = new GZIPInputStream(is);
                if (Logger.debug()) {
                    Logger.v("SsOkHttp3Client", "get gzip response for file download");
                }
            }

            // Wrap the stream so the response context is tied to its lifetime
            is = new com.bytedance.frameworks.baselib.network.http.ResponseInputStream(is, context);
            return is;
        } catch (Throwable t) {
            // Every Throwable is caught; for example, a 404 with message "Not Found" becomes
            // HttpResponseException(404, "reason = Not Found  exception = " plus the cause's
            // message), and a null message counts as empty.
            if (context.response != null) {
                String msg = context.response.message();
                msg = msg == null ? "" : msg;
                msg = "reason = " + msg + "  " + "exception = " + t.getMessage();
                throw new HttpResponseException(context.response.code(), msg);
            }
            // With no response to take a status from, the cause is wrapped as is.
            throw new IOException(t);
        }
    }

}
