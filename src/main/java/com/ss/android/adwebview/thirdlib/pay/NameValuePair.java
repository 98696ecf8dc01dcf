/*
 * Immutable name and value used to build the sorted signature string in PayInfo; the name must be
 * non-null because ParamComparator compares names, while the value may be null.
 */
package com.ss.android.adwebview.thirdlib.pay;

final class NameValuePair implements Cloneable {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }

        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

}
