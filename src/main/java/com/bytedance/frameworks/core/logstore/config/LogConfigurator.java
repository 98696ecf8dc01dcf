/*
 * Collects the file name, layout pattern, backup count and a deletion observer, then builds
 * size-limited, date-rolled file appenders on the root logger. configure() adds the main appender
 * for fileName. keyMethodFileAppender adds a second, filtered appender in a keyMethod directory
 * next to that file. The setters must be called before these methods, because each appender reads
 * the values only when it is built.
 */
package com.bytedance.frameworks.core.logstore.config;

import com.bytedance.frameworks.core.logstore.IRollingFileDelObserver;
import com.bytedance.frameworks.core.logstore.SizeLimitDailyRollingFileBaseAppender;
import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.entity.Logger;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;

import java.io.File;
import java.io.IOException;

public class LogConfigurator {

    private String filePattern = PatternLayout.DEFAULT_CONVERSION_PATTERN;

    private String fileName = "monitor-logstore.log";

    /**
     * Both setup methods pass this value to the appender's setMaxFileSize.
     */
    private int maxBackupSize = 5;

    private boolean immediateFlush = true;

    private IRollingFileDelObserver fileDelObserver;

    public LogConfigurator() {

    }

    public LogConfigurator(String fileName) {
        setFileName(fileName);
    }

    public LogConfigurator(String fileName, String filePattern) {
        this(fileName);
        setFilePattern(filePattern);
    }

    /**
     * Chains through the other constructors, so the file name is set first, then the pattern, then
     * the backup size.
     */
    public LogConfigurator(String filename, int maxBackupSize, String filePattern) {
        this(filename, filePattern);
        setMaxBackupSize(maxBackupSize);
    }

    public void setFileDelObserver(IRollingFileDelObserver fileDelObserver) {
        this.fileDelObserver = fileDelObserver;
    }

    public void configure() {
        configureFileAppender();
    }

    private void configureFileAppender() {
        Logger rootLogger = Logger.getRootLogger();
        PatternLayout layout = new PatternLayout(getFilePattern());
        try {
            // The date pattern given to the appender goes down to minutes.
            SizeLimitDailyRollingFileBaseAppender fileAppender = new SizeLimitDailyRollingFileBaseAppender(layout, getFileName(), "yyyy-MM-dd-HH-mm");
            fileAppender.setFileDelObserver(fileDelObserver);
            fileAppender.setMaxFileSize(getMaxBackupSize());
            rootLogger.addAppender(fileAppender);
        } catch (IOException ignore) {

        }
    }

    public void keyMethodFileAppender(Filter filter) {
        Logger rootLogger = Logger.getRootLogger();
        PatternLayout layout = new PatternLayout(getFilePattern());
        try {

            File parent = new File(getFileName());

            // Example: fileName "logs/app.log" gives "logs/keyMethod/keyMethod_app.log". A bare
            // "app.log" has no parent, so it resolves to "keyMethod/keyMethod_app.log" relative to
            // the working directory.
            File file = new File(parent.getParent() == null ? "keyMethod" : parent.getParent() + File.separator + "keyMethod", "keyMethod_" + parent.getName());

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // This runs before the appender opens its file. Any entry in the keyMethod directory
            // whose name does not contain the base name is deleted.
            removePreVersion(file.getParentFile(), parent.getName());
            SizeLimitDailyRollingFileBaseAppender fileAppender = new SizeLimitDailyRollingFileBaseAppender(
                    layout, file.getAbsolutePath(), "yyyy-MM-dd-HH-mm");
            fileAppender.setMaxFileSize(getMaxBackupSize());
            // Only events that the filter accepts reach this appender.
            fileAppender.addFilter(filter);
            rootLogger.addAppender(fileAppender);

        } catch (IOException ignore) {

        }
    }

    /**
     * Deletes each directory entry whose name lacks filenName. For "app.log", "keyMethod_app.log"
     * and any variant containing "app.log" survive, while "keyMethod_old.log" is removed.
     * Exceptions and failed deletes are ignored.
     */
    private void removePreVersion(final File file, final String filenName) {
        try {
            if (file != null
                    && file.exists()
                    && file.isDirectory()) {
                if (file.listFiles() != null) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (File currentFile : files) {
                            if (!currentFile.getName().contains(filenName)) {
                                currentFile.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public String getFilePattern() {
        return filePattern;
    }

    public void setFilePattern(String filePattern) {
        this.filePattern = filePattern;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMaxBackupSize() {
        return maxBackupSize;
    }

    public void setMaxBackupSize(int maxBackupSize) {
        this.maxBackupSize = maxBackupSize;
    }

}
