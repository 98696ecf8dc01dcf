// Outside SDK (the payment cashier SDK, served by no registry): the callers' other name for
// HttpRequestBuilder.
package com.android.ttcjpaysdk.network.request;

import com.android.ttcjpaysdk.network.http.HttpRequestBuilder;

public class CJPayRequestBuilder extends HttpRequestBuilder {
}
