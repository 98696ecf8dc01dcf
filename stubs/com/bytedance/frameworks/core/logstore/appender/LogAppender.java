// Outside SDK (the app framework's log store, served by no registry): its LogAppender, a log file
// of the log store: init() makes its rolling file appender at the path given, start() attaches it
// to the root logger, and only the events its filters let through are written.
package com.bytedance.frameworks.core.logstore.appender;

import com.bytedance.frameworks.core.logstore.IRollingFileDelObserver;
import com.bytedance.frameworks.core.logstore.SizeLimitDailyRollingFileBaseAppender;
import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.entity.Logger;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;

import java.io.File;
import java.io.IOException;

public class LogAppender {
    private static final int MAX_BACKUP_SIZE = 5;

    private String mFilePath;
    private IRollingFileDelObserver mDeleteListener;
    private SizeLimitDailyRollingFileBaseAppender mAppender;

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setFileDeleteListener(IRollingFileDelObserver listener) {
        mDeleteListener = listener;
    }

    public void init() {
        if (mFilePath == null || mAppender != null) {
            return;
        }
        File parent = new File(mFilePath).getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            mAppender = new SizeLimitDailyRollingFileBaseAppender(
                    new PatternLayout(PatternLayout.DEFAULT_CONVERSION_PATTERN), mFilePath, "yyyy-MM-dd-HH-mm");
            mAppender.setFileDelObserver(mDeleteListener);
            mAppender.setMaxFileSize(MAX_BACKUP_SIZE);
        } catch (IOException e) {
            mAppender = null;
        }
    }

    public void start() {
        if (mAppender != null) {
            Logger.getRootLogger().addAppender(mAppender);
        }
    }

    public void addFilter(Filter filter) {
        if (mAppender != null && filter != null) {
            mAppender.addFilter(filter);
        }
    }
}
