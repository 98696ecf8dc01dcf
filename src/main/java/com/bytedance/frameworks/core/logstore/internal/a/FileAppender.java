/*
 * Appender that formats each event with its PatternLayout and writes the text into a LogBuffer,
 * which is bound to a target file and a sibling cache file. The constructor and reopen both call
 * setFile, which records the file settings and swaps in a new buffer. flush and close push the
 * buffered data out.
 */
package com.bytedance.frameworks.core.logstore.internal.a;

import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;
import com.bytedance.frameworks.core.logstore.internal.store.LogBuffer;

import java.io.File;
import java.io.IOException;

public class FileAppender extends AbstractAppender {

    protected boolean bufferedIo = true;
    /**
     * 8 * 1024 = 8192, the size the constructor passes to setFile.
     */
    protected int bufferSize = 8 * 1024;

    public String fileName = null;

    /**
     * Creates an appender that writes formatted events to the given file.
     */
    public FileAppender(final PatternLayout layout, final String fileName)
            throws IOException {
        super();

        this.layout = layout;
        this.setFile(fileName, true, bufferSize);
    }

    /**
     * Reopens the buffer for the current file, if one is set.
     */
    public void reopen() {
        if (this.fileName != null) {
            this.setFile(this.fileName, bufferedIo, bufferSize);
        }
    }

    private LogBuffer buffer;

    protected final void flush() {
        if (null != this.buffer) {
            this.buffer.flush();
        }
    }

    public final void writeEvent(final LoggingEvent loggingEvent) {
        this.formatAndWrite(loggingEvent);
    }

    protected void formatAndWrite(final LoggingEvent loggingEvent) {
        String result = this.layout.format(loggingEvent);
        this.buffer.write(result);
    }

    public final synchronized void setFile(final String fileName, final boolean append, final int bufferSize) {
        this.fileName = fileName;
        this.bufferedIo = append;
        this.bufferSize = bufferSize;

        File file = new File(fileName);
        // The cache file sits beside the target, so "logs/app.txt" gives
        // "logs/app.txt_buffer.cache".
        File offset = new File(file.getParent(), file.getName() + "_buffer.cache");
        // The old buffer is flushed before the field is overwritten and that buffer is dropped.
        if (null != buffer) {
            buffer.flush();
        }
        this.buffer = new LogBuffer(offset.getAbsolutePath(), file.getAbsolutePath());

    }

    @Override
    public final void close() {
        if (null != buffer) {
            buffer.flush();
        }
        // With fileName null, reopen does nothing until setFile is called again.
        this.fileName = null;
    }

}
