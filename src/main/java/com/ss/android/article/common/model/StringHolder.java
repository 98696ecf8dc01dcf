/*
 * Pairs a string value with an optional tag that starts out null.
 */
package com.ss.android.article.common.model;

public final class StringHolder {
    public String tag = null;
    public String value;

    public StringHolder(String paramString) {
        this.value = paramString;
    }
}
