/*
 * Holds one string key and one string value, both public and writable.
 */
package com.ss.android.upload.event;

public final class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
