/*
 * Formats each event that passes the filter chain with the pattern layout and writes the text into
 * a LogBuffer tied to the target file. setFile records the file settings and replaces the buffer,
 * releasing any earlier one first. The constructor calls setFile, so the appender can write as
 * soon as it is built. close releases the buffer and clears the file name, and an encrypt callback
 * is handed on to the layout.
 */
package com.bytedance.frameworks.core.logstore.internal.appender;

import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.encrypt.callback.IEncryptCallback;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;
import com.bytedance.frameworks.core.logstore.internal.store.LogBuffer;

import java.io.File;
import java.io.IOException;

public class FileBaseAppender extends BaseAppender {

  protected boolean fileAppend = true;
  protected String fileName = null;
  protected int bufferSize = 8 * 1024;
  private LogBuffer logBuffer;
  private IEncryptCallback encryptCallback;

  public FileBaseAppender(PatternLayout patternLayout,
                          String filePath,
                          boolean isAppend
                          ) throws IOException {

    this.layout = patternLayout;
    
    // subAppend writes to logBuffer directly, so the buffer must be opened here before any event
    // arrives.
    setFile(filePath, isAppend, this.bufferSize);
  }


  public void activateOptions() {
    if (fileName != null) {
      // After close, fileName is null, so this call does nothing.
      setFile(fileName, fileAppend, bufferSize);
    }
  }


  /**
   * Releases the underlying log buffer.
   */
  protected void closeFile() {
    if (logBuffer != null) {
      logBuffer.release();
    }
  }

  @Override
  public void append(LoggingEvent event) {
     subAppend(event);
  }

  protected void subAppend(LoggingEvent event) {
    String message = layout.format(event);
    logBuffer.write(message);
  }


  public synchronized void setFile(String file,
                                   boolean append,
                                   int bufferSize) {
    this.fileName = file;
    this.fileAppend = append;
    this.bufferSize = bufferSize;
    File logFile = new File(file);
    // The cache sits beside the log file, so "logs/app.log" gives "logs/app.log_buffer.cache".
    File lb = new File(logFile.getParent(), logFile.getName() + "_buffer.cache");
    if (logBuffer != null) {
      // Releasing the old buffer before replacing it means repeated setFile calls do not leave an
      // earlier buffer held.
      logBuffer.release();
    }
    logBuffer = new LogBuffer(lb.getAbsolutePath(), 256, logFile.getAbsolutePath(), false);
  }

  public void close() {
    if (logBuffer != null) {
      logBuffer.release();
    }
    fileName = null;
  }

  public void setEncryptCallback(IEncryptCallback callback) {
    this.encryptCallback = callback;
    // The same callback is stored here and set on the layout.
    this.layout.setEncryptCallback(callback);
  }
}
