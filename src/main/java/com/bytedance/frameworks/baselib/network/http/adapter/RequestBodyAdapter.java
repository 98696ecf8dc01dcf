/*
 * Adapts a retrofit TypedOutput into an OkHttp RequestBody: OkHttp gets the given media type and
 * the output's own length, and writing the body lets the output write into the sink's
 * OutputStream.
 */
package com.bytedance.frameworks.baselib.network.http.adapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class RequestBodyAdapter extends RequestBody {

    final MediaType mediaType;
    final com.bytedance.retrofit2.body.TypedOutput output;

    RequestBodyAdapter(MediaType mediaType, com.bytedance.retrofit2.body.TypedOutput output) {
        this.mediaType = mediaType;
        this.output = output;
    }

    @Override
    public final MediaType contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        output.writeTo(sink.outputStream());
    }

    @Override
    final public long contentLength() {
        // OkHttp treats -1 as an unknown length.
        return output.length();
    }

}
