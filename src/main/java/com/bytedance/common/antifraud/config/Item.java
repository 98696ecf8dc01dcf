/*
 * Mutable key/value pair for one configuration item; RuleParser fills it from one JSON entry and
 * keys its result map by the key field.
 */
package com.bytedance.common.antifraud.config;

public final class Item {
    private String key;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }
}
