package com.ss.android.common.http;

/**
 * Statistics of one request, handed to the request reports.
 */
public class RequestStats {
}
