package com.ss.android.common.http;

/**
 * Extra per-request data that callers hand through to the HTTP client.
 */
public class RequestExtra {
}
