/*
 * Declares two log levels, info and warn, each taking a tag.
 */
package com.bytedance.frameworks.runtime.init;

/**
 * Where the start-up framework's log lines go.
 */
public interface ILog {
    void info(String tag, String info);

    void warn(String tag, String warn);
}
