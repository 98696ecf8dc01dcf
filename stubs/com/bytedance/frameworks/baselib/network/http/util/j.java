// Outside SDK (network base library, served by no registry): the short (obfuscated) name under
// which some callers reach UrlBuilder; a(...) adds a parameter, b() gives the parameters, d() builds the URL.
package com.bytedance.frameworks.baselib.network.http.util;

public class j extends UrlBuilder {
    public j() {
    }

    public j(String url) {
        super(url);
    }

    public j a(String name, String value) {
        addParam(name, value);
        return this;
    }

    public j a(String name, int value) {
        addParam(name, value);
        return this;
    }

    public j a(String name, long value) {
        addParam(name, value);
        return this;
    }

    public java.util.Map<String, String> b() {
        return getParams();
    }

    public String d() {
        return build();
    }
}
