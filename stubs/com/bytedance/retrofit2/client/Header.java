// Outside SDK (the HTTP client library behind the service interfaces, served by no registry):
// working replacement of its Header, one name/value pair of a request or response.
package com.bytedance.retrofit2.client;

public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return (name != null ? name : "") + ": " + (value != null ? value : "");
    }
}
