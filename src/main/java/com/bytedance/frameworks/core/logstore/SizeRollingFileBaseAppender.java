/*
 * Writes each event through the base file appender and then checks the file's size on disk. Once
 * the file grows past maxFileSize bytes, it is closed, deleted and reopened under the same name,
 * so the log starts again empty and no earlier content is kept.
 */
package com.bytedance.frameworks.core.logstore;

import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.appender.FileBaseAppender;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

import java.io.File;
import java.io.IOException;

/**
 * 文件超过 maxFileSize 后删除并重新创建
 */
public class SizeRollingFileBaseAppender extends FileBaseAppender {

    /**
     * Size limit in bytes. The default is 1024 × 1024 = 1,048,576.
     */
    protected long maxFileSize = 1024 * 1024;

    public SizeRollingFileBaseAppender(PatternLayout layout, String fileName, boolean isAppend) throws IOException {
        super(layout, fileName, isAppend);
    }

    public void setMaximumFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    @Override
    protected void subAppend(LoggingEvent event) {
        super.subAppend(event);
        File file = new File(fileName);
        // The comparison is strict, so a file of exactly maxFileSize bytes is kept.
        if (file.exists() && file.length() > maxFileSize) {
            rollOver();
        }
    }

    public void rollOver() {
        File file = new File(fileName);
        if (file.exists()) {
            closeFile();
            file.delete();
            // The file was just deleted, so reopening it in append mode gives an empty file.
            setFile(fileName, true, bufferSize);
        }
    }

}
