/*
 * Gives Logger2 the fixed name "default" and adds nothing else.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

/**
 * The one Logger2 that LoggerFactory hands out, named "default".
 */
public final class DefaultLogger extends Logger2 {
    public DefaultLogger() {
        super("default");
    }
}
