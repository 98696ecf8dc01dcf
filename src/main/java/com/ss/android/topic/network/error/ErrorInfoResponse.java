/*
 * Marker subtype of ErrorResponse that declares no methods of its own.
 */
package com.ss.android.topic.network.error;

import com.ss.android.article.common.http.ErrorResponse;

public interface ErrorInfoResponse extends ErrorResponse {
}
