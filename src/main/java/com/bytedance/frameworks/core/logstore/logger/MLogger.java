/*
 * Static logging facade that, once configured through Builder, routes each v/d/i/w/e call into one
 * shared logger instance. Builder.build picks one of two setups by group type. Date grouping uses
 * a single size-limited daily rolling file guarded by a minimum-level filter. Any other group type
 * creates a separate size-rolling file for each level from the minimum up to ASSERT. Both setups
 * can add a logcat appender according to the appenderType bit mask. Until a build succeeds the
 * instance stays null, and every log call is silently dropped.
 */
package com.bytedance.frameworks.core.logstore.logger;

import com.bytedance.frameworks.core.logstore.SizeLimitDailyRollingFileBaseAppender;
import com.bytedance.frameworks.core.logstore.SizeRollingFileBaseAppender;
import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.appender.LogcatAppender;
import com.bytedance.frameworks.core.logstore.internal.encrypt.callback.IEncryptCallback;
import com.bytedance.frameworks.core.logstore.internal.entity.LogData;
import com.bytedance.frameworks.core.logstore.internal.entity.Logger;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;
import com.bytedance.frameworks.core.logstore.internal.filter.LogLevelFilter;
import com.bytedance.frameworks.core.logstore.internal.filter.LogLevelMinFilter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class MLogger extends Logger {
    /**
     * Level values run from 2 to 7; the per-level setup loops over this numeric range, so their
     * order matters.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    /**
     * Values for groupType; build treats any value other than GROUP_BY_DATE as per-level grouping.
     */
    public static final int GROUP_BY_DATE = 1;
    public static final int GROUP_BY_LEVEL = 2;
    /**
     * Bit flags for appenderType, tested with bitwise AND, so they can be combined: 2 | 4 = 6
     * enables both logcat and file output.
     */
    public static int ENABLE_LOGCAT_APPENDER = 2;
    public static int ENABLE_FILE_APPENDER = 4;
    /**
     * Set only by the init methods after a successful construction; println checks it to decide
     * whether to log at all.
     */
    private static MLogger mInstance;
    /* 日志存储 */
    private static int groupType = 1;
    /**
     * Assigned by the constructors only when appender setup finishes without IOException; init
     * uses a non-null value as the sign that setup succeeded.
     */
    private static String logFile;

    /**
     * Collects settings with defaults of date grouping, VERBOSE minimum level, 20 date files, both
     * appenders and per-level size limits of 1024 * 1024 = 1,048,576; nothing is applied until
     * build.
     */
    public static class Builder {
        private IEncryptCallback callback = null;
        private int groupType = GROUP_BY_DATE;
        private int logLevel = VERBOSE;
        /**
         * Used only in date grouping, where it is handed to the appender's setMaxFileSize.
         */
        private int maxDateLogFileNum = 20;
        private int appenderType = ENABLE_LOGCAT_APPENDER | ENABLE_FILE_APPENDER;

        /**
         * The six size limits apply only in per-level grouping, each to its own level's file.
         */
        private long verboseLevelFileSizeLimit = 1024 * 1024;
        private long debugLevelFileSizeLimit = 1024 * 1024;
        private long infoLevelFileSizeLimit = 1024 * 1024;
        private long warnLevelFileSizeLimit = 1024 * 1024;
        private long errorLevelFileSizeLimit = 1024 * 1024;
        private long assertLevelFileSizeLimit = 1024 * 1024;

        public Builder withMaxDateFileNum(int maxDateLogFileNum) {
            this.maxDateLogFileNum = maxDateLogFileNum;
            return this;
        }

        public Builder withEncryptCallback(IEncryptCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        public Builder withAppenderType(int appenderType) {
            this.appenderType = appenderType;
            return this;
        }

        public Builder withVerboseLevelFileSizeLimit(long verboseLevelFileSizeLimit) {
            this.verboseLevelFileSizeLimit = verboseLevelFileSizeLimit;
            return this;
        }

        public Builder withDebugLevelFileSizeLimit(long debugLevelFileSizeLimit) {
            this.debugLevelFileSizeLimit = debugLevelFileSizeLimit;
            return this;
        }

        public Builder withInfoLevelFileSizeLimit(long infoLevelFileSizeLimit) {
            this.infoLevelFileSizeLimit = infoLevelFileSizeLimit;
            return this;
        }

        public Builder withWarnLevelFileSizeLimit(long warnLevelFileSizeLimit) {
            this.warnLevelFileSizeLimit = warnLevelFileSizeLimit;
            return this;
        }

        public Builder withErrorLevelFileSizeLimit(long errorLevelFileSizeLimit) {
            this.errorLevelFileSizeLimit = errorLevelFileSizeLimit;
            return this;
        }

        public Builder withAssertLevelFileSizeLimit(long assertLevelFileSizeLimit) {
            this.assertLevelFileSizeLimit = assertLevelFileSizeLimit;
            return this;
        }

        /**
         * Stores the group type globally before init, so that value changes even when an instance
         * already exists and init does nothing.
         */
        public void build(String logFile) {
            MLogger.groupType = groupType;
            // For example, withGroupType(GROUP_BY_LEVEL) together with withLogLevel(WARN) takes
            // the else branch and creates WARN, ERROR and ASSERT files.
            if (groupType == GROUP_BY_DATE) {
                init(logFile, logLevel, callback, maxDateLogFileNum, appenderType);
            } else {
                init(logFile, logLevel, callback, appenderType, verboseLevelFileSizeLimit,
                        debugLevelFileSizeLimit, infoLevelFileSizeLimit,
                        warnLevelFileSizeLimit, errorLevelFileSizeLimit,
                        assertLevelFileSizeLimit);
            }
        }
    }

    /**
     * 初始化
     */
    private static void init(String logFile, int logLevel, IEncryptCallback callback, int maxFileNum,
                             int appenderType) {
        // Double-checked locking: the unlocked check skips the lock once an instance exists, and
        // the locked check lets at most one of several concurrent builds install a logger, so the
        // first successful build wins and later ones are ignored.
        if (mInstance == null) {
            synchronized (MLogger.class) {
                if (mInstance == null) {
                    // Prepares the log directory first; if that fails nothing is created, and a
                    // later build may try again.
                    if (checkInitState(logFile)) {
                        LogLevelMinFilter filter = new LogLevelMinFilter(logLevel);
                        MLogger logger = new MLogger(logFile, filter, callback, maxFileNum, appenderType);
                        // A null logFile means the constructor hit IOException before finishing,
                        // so this logger is dropped and mInstance stays null.
                        if (MLogger.logFile != null) {
                            mInstance = logger;
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化
     */
    private static void init(String logFile, int logLevel, IEncryptCallback callback, int appenderType,
                             long verboseLevelFileSizeLimit, long debugLevelFileSizeLimit,
                             long infoLevelFileSizeLimit, long warnLevelFileSizeLimit,
                             long errorLevelFileSizeLimit, long assertLevelFileSizeLimit) {
        // Same locking and success check as the date-grouping init; only the constructor used
        // differs.
        if (mInstance == null) {
            synchronized (MLogger.class) {
                if (mInstance == null) {
                    if (checkInitState(logFile)) {
                        MLogger logger = new MLogger(logFile, logLevel, callback, appenderType, verboseLevelFileSizeLimit,
                                debugLevelFileSizeLimit, infoLevelFileSizeLimit,
                                warnLevelFileSizeLimit, errorLevelFileSizeLimit,
                                assertLevelFileSizeLimit);
                        if (MLogger.logFile != null) {
                            mInstance = logger;
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when the log file itself does not exist yet, and returns true unless an exception
     * is thrown, for example when the path has no parent and getParentFile returns null.
     */
    private static boolean checkInitState(String logFile) {
        try {
            File flag = new File(logFile);
            if (!flag.exists()) {
                if (!flag.getParentFile().exists()) {
                    flag.getParentFile().mkdirs();
                } else {
                    // parent exists: delete sibling files whose names don't contain the log file name
                    File[] logFiles = flag.getParentFile().listFiles();
                    if (logFiles != null) {
                        for (File file : logFiles) {
                            // Substring test: for app.log, entries such as DEBUG_app.log or any
                            // name containing app.log survive while notes.txt is deleted; the
                            // result of delete is ignored.
                            if (!file.getName().contains(flag.getName())) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Changes only the stored value; a logger that is already built keeps its appenders.
     */
    public static void setGroupType(int groupType) {
        MLogger.groupType = groupType;
    }

    /**
     * Null until a constructor finishes its appender setup.
     */
    public static String getLogFile() {
        return logFile;
    }


    /**
     * Date-grouping setup; maxFileSize receives the builder's maxDateLogFileNum.
     */
    protected MLogger(String logFile, Filter filter, IEncryptCallback callback, int maxFileSize, int appenderType) {
        super("Monitor Logger");
        // Flag test: appenderType 6 sets both flags, 4 only the file appender, 2 only logcat.
        boolean enableLogcat = (appenderType & ENABLE_LOGCAT_APPENDER) > 0;
        boolean enableFile = (appenderType & ENABLE_FILE_APPENDER) > 0;

        PatternLayout layout = new PatternLayout("%m%n");

        try {
            // Construction comes before the enableFile check, so an IOException here leaves the
            // logger without any appender, logcat included, and logFile stays null.
            SizeLimitDailyRollingFileBaseAppender appender = new SizeLimitDailyRollingFileBaseAppender(layout, logFile, "yyyy-MM-dd-HH-mm");
            appender.setMaxFileSize(maxFileSize);
            // The minimum-level filter is attached to the file appender only; the logcat appender
            // added below gets no filter here.
            appender.addFilter(filter);
            if (callback != null) {
                appender.setEncryptCallback(callback);
            }
            if (enableFile) {
                addAppender(appender);
            }
            if (enableLogcat) {
                addAppender(new LogcatAppender());
            }
            MLogger.logFile = logFile;
        } catch (IOException e) {
        }
    }

    /**
     * Per-level setup: one file for each level from minLevel to ASSERT, named with the level
     * prefix in the same directory; logs/app.log with minLevel INFO gives INFO_app.log,
     * WARN_app.log, ERROR_app.log and ASSERT_app.log.
     */
    protected MLogger(String logFile, int minLevel, IEncryptCallback callback, int appenderType,
                      long verboseLevelFileSizeLimit, long debugLevelFileSizeLimit,
                      long infoLevelFileSizeLimit, long warnLevelFileSizeLimit,
                      long errorLevelFileSizeLimit, long assertLevelFileSizeLimit) {
        super("Monitor Logger");
        boolean enableLogcat = (appenderType & ENABLE_LOGCAT_APPENDER) > 0;
        boolean enableFile = (appenderType & ENABLE_FILE_APPENDER) > 0;

        try {

            SizeRollingFileBaseAppender appender;
            if (enableFile) {
                File originFile = new File(logFile);
                // A minLevel below VERBOSE sends the extra values to the default branch, and a
                // minLevel above ASSERT creates no files at all.
                for (int level = minLevel; level <= ASSERT; level++) {
                    PatternLayout layout = new PatternLayout("%m%n");
                    // Reset on each pass so the encrypt callback below goes only to an appender
                    // made in this pass.
                    appender = null;
                    switch (level) {
                        case VERBOSE:
                            final File verboseLogFile = new File(originFile.getParentFile(),
                                    "VERBOSE_" + originFile.getName());
                            appender = new SizeRollingFileBaseAppender(layout, verboseLogFile.getAbsolutePath(), true);
                            // The exact-level filter keeps each file to one level; the loop's
                            // starting value is what gives the minimum-level effect.
                            appender.addFilter(new LogLevelFilter(VERBOSE));
                            appender.setMaximumFileSize(verboseLevelFileSizeLimit);
                            addAppender(appender);
                            break;
                        case DEBUG:
                            final File debugLogFile = new File(originFile.getParentFile(),
                                    "DEBUG_" + originFile.getName());
                            appender = new SizeRollingFileBaseAppender(layout, debugLogFile.getAbsolutePath(), true);
                            appender.addFilter(new LogLevelFilter(DEBUG));
                            appender.setMaximumFileSize(debugLevelFileSizeLimit);
                            addAppender(appender);
                            break;
                        case INFO:
                            final File infoLogFile = new File(originFile.getParentFile(),
                                    "INFO_" + originFile.getName());
                            appender = new SizeRollingFileBaseAppender(layout, infoLogFile.getAbsolutePath(), true);
                            appender.addFilter(new LogLevelFilter(INFO));
                            appender.setMaximumFileSize(infoLevelFileSizeLimit);
                            addAppender(appender);
                            break;
                        case WARN:
                            final File warnLogFile = new File(originFile.getParentFile(),
                                    "WARN_" + originFile.getName());
                            appender = new SizeRollingFileBaseAppender(layout, warnLogFile.getAbsolutePath(), true);
                            appender.addFilter(new LogLevelFilter(WARN));
                            appender.setMaximumFileSize(warnLevelFileSizeLimit);
                            addAppender(appender);
                            break;
                        case ERROR:
                            final File errorLogFile = new File(originFile.getParentFile(),
                                    "ERROR_" + originFile.getName());
                            appender = new SizeRollingFileBaseAppender(layout, errorLogFile.getAbsolutePath(), true);
                            appender.addFilter(new LogLevelFilter(ERROR));
                            appender.setMaximumFileSize(errorLevelFileSizeLimit);
                            addAppender(appender);
                            break;
                        case ASSERT:
                            final File assertLogFile = new File(originFile.getParentFile(),
                                    "ASSERT_" + originFile.getName());
                            appender = new SizeRollingFileBaseAppender(layout, assertLogFile.getAbsolutePath(), true);
                            appender.addFilter(new LogLevelFilter(ASSERT));
                            appender.setMaximumFileSize(assertLevelFileSizeLimit);
                            addAppender(appender);
                            break;
                        default:
                            break;
                    }
                    // Every file appender created gets the same callback.
                    if (appender != null && callback != null) {
                        appender.setEncryptCallback(callback);
                    }
                }
            }
            // Logcat is added after all file appenders and gets no level filter here.
            if (enableLogcat) {
                addAppender(new LogcatAppender());
            }
            // Reached only when every appender was created without IOException.
            MLogger.logFile = logFile;
        } catch (IOException e) {
        }
    }

    /**
     * Core log open api *
     */
    public static void v(String tag, String msg) {
        println(VERBOSE, tag, msg);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        // With a null throwable the trace is empty, so the message simply ends with a newline.
        println(VERBOSE, tag, msg + '\n' + getStackTraceString(throwable));
    }

    public static void d(String tag, String msg) {
        println(DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        println(DEBUG, tag, msg + '\n' + getStackTraceString(throwable));
    }

    public static void i(String tag, String msg) {
        println(INFO, tag, msg);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        println(INFO, tag, msg + '\n' + getStackTraceString(throwable));
    }

    public static void w(String tag, String msg) {
        println(WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        println(WARN, tag, msg + '\n' + getStackTraceString(throwable));
    }

    /**
     * Logs the trace alone; when the cause chain holds an UnknownHostException the logged message
     * is empty.
     */
    public static void w(String tag, Throwable throwable) {
        println(WARN, tag, getStackTraceString(throwable));
    }

    public static void e(String tag, String msg) {
        println(ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        println(ERROR, tag, msg + '\n' + getStackTraceString(throwable));
    }

    /**
     * Returns an empty string for null and for any throwable with an UnknownHostException anywhere
     * in its cause chain, for example an IOException caused by one; otherwise it returns the full
     * trace as a string.
     */
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        Throwable err = t;
        while (err != null) {
            if (err instanceof UnknownHostException) {
                return "";
            }
            err = err.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Prints t's stack trace into the writer through the desugar runtime helper.
        ThrowableExtension.printStackTrace(t, pw);
        // Flushes so buffered output reaches the StringWriter before it is read.
        pw.flush();
        return sw.toString();
    }

    /**
     * Writes one log line at the given level
     */
    public static void println(int priority, String tag, String msg) {
        // Before a successful build mInstance is null and the call is dropped; after that, the
        // LogData carries the priority that the appender filters compare.
        if (mInstance != null) {
            LogData logData = LogData.obtain(priority, tag, msg);
            // No level check happens here; the filters attached to the appenders decide which
            // outputs receive the entry.
            mInstance.trace(logData);
        }
    }

}
