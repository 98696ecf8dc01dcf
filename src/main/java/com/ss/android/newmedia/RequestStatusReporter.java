/*
 * Implements HttpHooks.RequestStatusHook for RequestInfo with an empty body and an empty
 * package-private constructor, so an instance holds no state.
 */
package com.ss.android.newmedia;

import com.bytedance.frameworks.baselib.network.http.HttpHooks;
import com.bytedance.ttnet.model.RequestInfo;

/**
 * The request status hook NetworkRequestHelper installs; the network library tells it nothing
 * (the hook has no calls), so it only stands in the hook's place.
 */
final class RequestStatusReporter implements HttpHooks.RequestStatusHook<RequestInfo> {
    RequestStatusReporter() {
    }
}
