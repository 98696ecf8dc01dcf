/*
 * Before each event is written, formats the event's timestamp with the date pattern and compares
 * it to the period of the open file. A different period closes the file, renames it with the old
 * period as a suffix, reopens the base name in append mode and prunes the oldest renamed files
 * beyond the limit. The starting period comes from the file's last modification time, so a file
 * left over from an earlier run is rolled on the first event of a new period.
 */
package com.bytedance.frameworks.core.logstore;

import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.appender.FileBaseAppender;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes to one file and, when the period of datePattern changes (a new minute for
 * "yyyy-MM-dd-HH-mm"), moves it aside as "file.period" and starts afresh. At most maxFileSize
 * moved-aside files are kept; older ones are deleted and the observer is told.
 */
public class SizeLimitDailyRollingFileBaseAppender extends FileBaseAppender {
    private final SimpleDateFormat dateFormat;
    private String currentPeriod;
    /**
     * Counts renamed files only, never the live file; the default is 5.
     */
    private int maxFileSize = 5;
    private IRollingFileDelObserver fileDelObserver;

    public SizeLimitDailyRollingFileBaseAppender(PatternLayout layout, String fileName, String datePattern) throws IOException {
        super(layout, fileName, true);
        this.dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        File file = new File(fileName);
        // Using the existing file's modification time labels its lines with the period in which
        // they were written, rather than the period of the restart.
        this.currentPeriod = dateFormat.format(new Date(file.exists() ? file.lastModified() : System.currentTimeMillis()));
    }

    /** How many moved-aside files are kept. */
    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setFileDelObserver(IRollingFileDelObserver observer) {
        this.fileDelObserver = observer;
    }

    @Override
    protected void subAppend(LoggingEvent event) {
        String period = dateFormat.format(new Date(event.timeStamp));
        // Only inequality is checked, so a clock that moves backwards also rolls the file.
        if (fileName != null && !period.equals(currentPeriod)) {
            rollOver(period);
        }
        super.subAppend(event);
    }

    private void rollOver(String newPeriod) {
        String baseName = fileName;
        closeFile();
        File file = new File(baseName);
        File target = new File(baseName + "." + currentPeriod);
        // If a file for that period already exists, the rename is skipped and the current file is
        // reopened in append mode, so its lines are kept.
        if (file.exists() && !target.exists()) {
            file.renameTo(target);
        }
        currentPeriod = newPeriod;
        // Reopens the same base name, in append mode, with the buffer size already in use.
        setFile(baseName, true, bufferSize);
        deleteOldFiles(file);
    }

    private void deleteOldFiles(File file) {
        File dir = file.getAbsoluteFile().getParentFile();
        final String prefix = file.getName() + ".";
        File[] rolled = dir == null ? null : dir.listFiles();
        if (rolled == null) {
            return;
        }
        List<File> backups = new ArrayList<>();
        for (File candidate : rolled) {
            // Files ending in "_buffer.cache" share the prefix but are not rolled logs, so they
            // are never counted or deleted.
            if (candidate.getName().startsWith(prefix) && !candidate.getName().endsWith("_buffer.cache")) {
                backups.add(candidate);
            }
        }
        if (backups.size() <= maxFileSize) {
            return;
        }
        File[] sorted = backups.toArray(new File[0]);
        // The period text sorts in time order, so the first names are the oldest.
        Arrays.sort(sorted);
        // For example, seven backups with maxFileSize 5 delete the two with the smallest names; a
        // negative limit is treated as zero.
        int deleteCount = sorted.length - Math.max(maxFileSize, 0);
        for (int i = 0; i < deleteCount; i++) {
            String deletedPath = sorted[i].getAbsolutePath();
            // The observer receives each deleted path together with a comma-separated list of all
            // later files in sorted order, including files that this same loop will still delete.
            if (sorted[i].delete() && fileDelObserver != null) {
                StringBuilder remaining = new StringBuilder();
                for (int j = i + 1; j < sorted.length; j++) {
                    if (remaining.length() > 0) {
                        remaining.append(',');
                    }
                    remaining.append(sorted[j].getAbsolutePath());
                }
                fileDelObserver.onFileDelete(deletedPath, remaining.toString());
            }
        }
    }
}
