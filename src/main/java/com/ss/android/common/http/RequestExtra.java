package com.ss.android.common.http;

/**
 * Extra per-request options handed on to the client with a POST.
 */
public class RequestExtra {
}
