package com.ss.android.common.http;

/**
 * Per-request context that callers hand through to the HTTP client and the URL resolver.
 */
public class RequestContext {
}
