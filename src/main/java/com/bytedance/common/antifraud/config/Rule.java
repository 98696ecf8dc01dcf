/*
 * Mutable holder for one rule entry; RuleParser sets its key from the JSON property name and its
 * name and URI from string fields of that entry.
 */
package com.bytedance.common.antifraud.config;

public final class Rule {
    private String key;
    private String uri;
    private String name;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setUri(final String uri) {
        this.uri = uri;
    }
}
