/*
 * Installs a process-wide uncaught-exception handler and supplies the tests it uses to classify
 * crashes. install wraps the existing default handler in a CrashReportHandler, which calls
 * isIgnorable and isOutOfMemory on the throwable and its first stack-trace lines. isIgnorable
 * checks the exact class, then, per exception type, looks for package names anywhere in the trace
 * or for frame sequences at a fixed line offset. The static handled flag, set through markHandled,
 * lets the out-of-memory branch report only once per process.
 */
package com.ss.android.common;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtil;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class AutoCrashHandler {
    /**
     * Set only through markHandled and never reset here.
     */
    static boolean handled = false;

    /**
     * Always returns true; the handler ignores the result.
     */
    static boolean markHandled() {
        handled = true;
        return true;
    }

    public static void install(Context context) {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (Logger.debug()) {
            Logger.w("UncaughtExceptionHandler", ProcessUtil.getCurProcessName(context) + ", AutoCrashHandler set UncaughtExceptionHandler, preUncaughtExceptionHandler: " + defaultUncaughtExceptionHandler);
        }
        // The previous default, possibly null, is kept so crashes can still be passed on to it;
        // calling install twice wraps the first wrapper.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(defaultUncaughtExceptionHandler));
    }

    public static boolean isOutOfMemory(Throwable throwable) {
        // Compares the exact class, so a subclass of OutOfMemoryError doesn't match.
        for (Class<OutOfMemoryError> cls : new Class[]{OutOfMemoryError.class}) {
            if (throwable.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    // Matches crashes whose process is killed without passing them on to the previous handler.
    public static boolean isIgnorable(Throwable throwable, String[] stackLines) {
        boolean matched;
        // Exact-class check like isOutOfMemory: the loop stops after its single entry, so only
        // TimeoutException itself, not a subclass, matches here.
        Class[] clsArr = {TimeoutException.class};
        int i = 0;
        while (true) {
            if (i > 0) {
                matched = false;
                break;
            } else if (throwable.getClass() == clsArr[i]) {
                matched = true;
                break;
            } else {
                i++;
            }
        }
        if (matched) {
            return true;
        }
        if (throwable instanceof NullPointerException) {
            // Any of these package names in any kept line is enough; line order doesn't matter.
            if (containsAnyFrame(stackLines, new String[]{"android.serach.Baidu", "com.lody.virtual", "com.baidu.searchbox.feed", "com.yibasan.lizhifm"})) {
                return true;
            }
            ArrayList patterns = new ArrayList();
            // Offset 1 skips the exception's first line, so these frames must fill the second to
            // fifth lines in this order, with Message.toString appearing twice.
            patterns.add(new StackTracePattern(new String[]{"android.os.Message.toString", "android.os.Message.toString", "android.os.Looper.loop", "android.app.ActivityThread.main"}, 1));
            if (matchesStackPattern(stackLines, patterns)) {
                return true;
            }
        }
        // These instanceof checks include subclasses, unlike the exact-class check at the top.
        if ((throwable instanceof RuntimeException) && containsAnyFrame(stackLines, new String[]{"com.lody.virtual"})) {
            return true;
        }
        if ((throwable instanceof UnsatisfiedLinkError) && containsAnyFrame(stackLines, new String[]{"com.qihoo.browser"})) {
            return true;
        }
        if (throwable instanceof SecurityException) {
            ArrayList securityPatterns = new ArrayList();
            // Offset 0 means the text must appear in the first line, which holds the exception
            // class and message.
            securityPatterns.add(new StackTracePattern(new String[]{"user 0 is restricted"}, 0));
            if (matchesStackPattern(stackLines, securityPatterns)) {
                return true;
            }
        }
        if ((throwable instanceof IllegalArgumentException) && containsAnyFrame(stackLines, new String[]{"com.lody.virtual"})) {
            return true;
        }
        return (throwable instanceof UndeclaredThrowableException) && containsAnyFrame(stackLines, new String[]{"com.lody.virtual"});
    }

    // A pattern matches when its frames appear in consecutive lines starting at its offset.
    private static boolean matchesStackPattern(String[] stackLines, List<StackTracePattern> list) {
        boolean matched;
        boolean result = false;
        // A null trace or an empty pattern list matches nothing; patterns are tried in order and
        // the first full match ends the search.
        if (!(stackLines == null || list.size() == 0)) {
            Iterator<StackTracePattern> iterator = list.iterator();
            boolean found = false;
            while (true) {
                if (iterator.hasNext()) {
                    StackTracePattern pattern = iterator.next();
                    // A pattern that would run past the end of the trace is skipped instead of
                    // indexing out of range; offset 1 with 4 frames needs at least 5 lines.
                    if (stackLines.length >= pattern.offset + pattern.frames.length) {
                        int i = 0;
                        while (true) {
                            if (i < pattern.frames.length) {
                                // Matching is by substring, so a frame only needs to appear
                                // somewhere within its line.
                                if (stackLines[pattern.offset + i].contains(pattern.frames[i])) {
                                    i++;
                                } else {
                                    matched = false;
                                    break;
                                }
                            } else {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            found = true;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            result = found;
        }
        return result;
    }

    /**
     * Every keyword is tried against every line, returning on the first hit; null or empty lines
     * are skipped.
     */
    private static boolean containsAnyFrame(String[] stackLines, String[] keywords) {
        if (stackLines == null) {
            return false;
        }
        int length = keywords.length;
        for (int i = 0; i < length; i++) {
            for (String line : stackLines) {
                if (!TextUtils.isEmpty(line) && line.contains(keywords[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Frame strings in order, plus the trace line index where the first one must appear.
     */
    private static final class StackTracePattern {
        public String[] frames;
        public int offset;

        public StackTracePattern(String[] frames, int offset) {
            this.frames = frames;
            this.offset = offset;
        }
    }
}
