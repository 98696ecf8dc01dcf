package com.ss.android.common.http;

/**
 * Per-request context that travels with a request to the URL resolver and the client.
 */
public class RequestContext {
}
