// Outside SDK (network base library, served by no registry): its UrlHelper.
package com.bytedance.frameworks.baselib.network.http;

import java.net.URI;

public final class UrlHelper {
    private UrlHelper() {
    }

    /**
     * The host (and port, when the URL gives one) of url, with "scheme://" in front when
     * withScheme; null when it has none.
     */
    public static String extractHost(String url, boolean withScheme) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host == null) {
                return null;
            }
            if (uri.getPort() != -1) {
                host = host + ":" + uri.getPort();
            }
            return withScheme && uri.getScheme() != null ? uri.getScheme() + "://" + host : host;
        } catch (Exception e) {
            return null;
        }
    }
}
