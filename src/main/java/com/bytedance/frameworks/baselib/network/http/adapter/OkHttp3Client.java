/*
 * Has no behaviour of its own; it is a holder that cannot be instantiated and exists for its
 * nested per-call state type.
 */
package com.bytedance.frameworks.baselib.network.http.adapter;

import okhttp3.Response;

/**
 * The OkHttp side of the network client; its bodies and streams keep the context of the response
 * they belong to.
 */
final class OkHttp3Client {

    private OkHttp3Client() {
    }

    /**
     * State of one call: the response, once it has arrived.
     */
    static final class ResponseContext {
        Response response;
    }
}
