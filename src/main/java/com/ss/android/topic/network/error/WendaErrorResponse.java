/*
 * Generic extension of ErrorInfoResponse declaring no members; it inherits the ErrorResponse type
 * that WendaErrorInterceptor checks.
 */
package com.ss.android.topic.network.error;

public interface WendaErrorResponse<T> extends ErrorInfoResponse {
}
