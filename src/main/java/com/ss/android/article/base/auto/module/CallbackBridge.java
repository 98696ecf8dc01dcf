/*
 * Adapts the underlying call's ENTITY callback to the outer call's MODEL listener. On success it
 * passes the response's e() value through the outer call's convert and rebuilds a response with
 * af.a, keeping the original a() value. On failure it sends a status-rate event keyed by the
 * normalized URL, with the error message, and then forwards the throwable.
 */
package com.ss.android.article.base.auto.module;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.ss.android.article.base.helper.EventParams;

final class CallbackBridge implements e {
    final ConvertingCall outer;

    CallbackBridge(ConvertingCall outer) {
        this.outer = outer;
    }

    @Override
    public final void a(b_2 retrofitCall,
                        af entityRetrofitResponse) {
        af modelRetrofitResponse = af.a(
                outer.convert(entityRetrofitResponse.e()),
                entityRetrofitResponse.a()
        );

        if (outer.userCallback != null) {
            outer.userCallback.a(outer, modelRetrofitResponse);
            // Clearing the field on the outer call means any second delivery is dropped until the
            // listener is set again.
            outer.userCallback = null;
        }
    }

    @Override
    public final void a(b_2 retrofitCall, Throwable t) {
        EventParams params = new EventParams();
        params.put("error_detail", t.getMessage());

        MonitorReporter.reportStatusRate(
                ConvertingCall.normalizePath(outer.url),
                3,
                params.build());

        if (outer.userCallback != null) {
            outer.userCallback.a(outer, t);
            outer.userCallback = null;
        }
    }
}
