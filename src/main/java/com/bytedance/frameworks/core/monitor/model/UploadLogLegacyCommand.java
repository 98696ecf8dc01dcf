/*
 * Carries an upload request in three final fields set once by the constructor. The types list is
 * stored as passed, and from and to are not checked for order.
 */
package com.bytedance.frameworks.core.monitor.model;

import java.util.List;

/**
 * A request from the server to upload the locally kept logs of the given types written between
 * from and to (milliseconds).
 */
public class UploadLogLegacyCommand {
    public final long from;
    public final long to;
    public final List<String> types;

    public UploadLogLegacyCommand(long from, long to, List<String> types) {
        this.from = from;
        this.to = to;
        this.types = types;
    }
}
