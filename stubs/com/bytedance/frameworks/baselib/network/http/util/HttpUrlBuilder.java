// Outside SDK (network base library, served by no registry): the callers' other name for UrlBuilder.
package com.bytedance.frameworks.baselib.network.http.util;

public class HttpUrlBuilder extends UrlBuilder {
    public HttpUrlBuilder() {
    }

    public HttpUrlBuilder(String url) {
        super(url);
    }
}
