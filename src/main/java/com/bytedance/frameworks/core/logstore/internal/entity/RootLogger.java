/*
 * Fixes the Logger name to "root" and adds nothing else.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

/**
 * The logger at the top, named "root".
 */
public final class RootLogger extends Logger {
    public RootLogger() {
        super("root");
    }
}
