/*
 * Runs on every request of each client that TopicApiClient builds. It rewrites the outgoing
 * request, then inspects the parsed body of the response. A positive error code becomes an
 * exception instead of a normal result.
 */
package com.ss.android.topic.network;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.j;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.af;
import com.bytedance.retrofit2.b.a;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.http.ErrorResponse;

// Adds wd_version to wenda requests and turns a positive error code in the body into an ApiError.
public final class WendaErrorInterceptor implements a {
    @Override
    public final af a(a.a_2 chain) throws Exception {
        c request = chain.a();
        if (request != null) {
            String urlOri = request.b();
            // The request is always rebuilt from its builder, even when the URL is left unchanged.
            c.a builder = request.i();
            // Only URLs containing /wenda/v1/ get the extra parameter; all other URLs pass through
            // as they are.
            if (!StringUtils.isEmpty(urlOri) && urlOri.contains("/wenda/v1/")) {
                j urlBuilder = new j(urlOri);
                urlBuilder.a("wd_version", "1");
                builder.a(urlBuilder.d());
            }
            request = builder.a();
        }
        af response = chain.a(request);
        if (response != null) {
            Object body = response.e();
            if (body instanceof ErrorResponse) {
                ErrorResponse wenda = (ErrorResponse) body;
                int errNo = wenda.getErrorCode();
                // A code of zero or below counts as success and the response is returned. Bodies
                // that do not implement ErrorResponse are never checked.
                if (errNo > 0) {
                    throw new ApiError(errNo, wenda.getErrorTips());
                }
            }
        }
        return response;
    }
}
