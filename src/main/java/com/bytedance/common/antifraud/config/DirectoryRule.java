/*
 * Mutable holder for one directory entry built by RuleParser: its map key, a path, and a type that
 * the parser sets to 0 for sdcard or 1 for absolute.
 */
package com.bytedance.common.antifraud.config;

public final class DirectoryRule {
    private String key;
    private int type;
    private String path;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(final String path) {
        this.path = path;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(final int type) {
        this.type = type;
    }
}
