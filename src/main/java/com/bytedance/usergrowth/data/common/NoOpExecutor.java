/*
 * An IExecutor that drops every command: execute returns at once and the Runnable is never run.
 */
package com.bytedance.usergrowth.data.common;

import com.bytedance.usergrowth.data.common.intf.IExecutor;

/**
 * Executor that accepts commands and does nothing with them.
 */
public class NoOpExecutor implements IExecutor {

    @Override
    public void execute(Runnable command) {

    }
}
