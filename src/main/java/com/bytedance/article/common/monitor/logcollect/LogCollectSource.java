package com.bytedance.article.common.monitor.logcollect;

import java.util.List;

/**
 * Names the log files of one kind that may be collected.
 */
public interface LogCollectSource {
    List<String> getLogFiles();

    /** Lets go of what the source held. */
    void release();
}
