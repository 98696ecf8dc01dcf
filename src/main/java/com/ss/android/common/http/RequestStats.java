package com.ss.android.common.http;

/**
 * Timing and route details of one request, handed on with the request reports.
 */
public class RequestStats {
}
