/*
 * Runs the logcat command to collect the newest lines at or above a chosen level. Two reader
 * threads drain stdout and stderr of the process into one shared copy-on-write list, each reader
 * capped at 32 KiB of UTF-8 text. A timer thread destroys the process after 3000 ms, the caller
 * waits for it, and the finally block destroys it again. The readers are not joined, so lines can
 * still be added after the list is returned; the copy-on-write list keeps those concurrent adds
 * and reads consistent.
 */
package com.bytedance.crash.runtime;

import android.os.Build;

import com.bytedance.crash.util.IoUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 通过 logcat 命令读取最近的日志
 */
public class LogcatDump {

    /**
     * Byte budget per reader thread, so stdout and stderr together can add up to twice this
     * amount.
     */
    private static final int MAX_BYTES = 32*1024;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARING = 3;
    public static final int LEVEL_ERROR = 4;
    private static final int TIMEOUT = 3000;

    public static List<String> getRecentLogcat(int maxLines, int level) {
        List<String> result = new CopyOnWriteArrayList<>();
        String cmdline = "logcat";
        // For example, maxLines 200 with LEVEL_WARING gives {"logcat", "-t", "200", "*:W"}, which
        // prints the last 200 lines and then exits.
        String[] cmds = {cmdline, "-t", String.valueOf(maxLines), getLevelTag(level)};
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmds);
            LogDumperThread stdoutThread = new LogDumperThread(process.getInputStream(), result);
            stdoutThread.start();
            LogDumperThread stderrThread = new LogDumperThread(process.getErrorStream(), result);
            stderrThread.start();
            TimerThread timerThread = new TimerThread(process, TIMEOUT);
            timerThread.start();
            // The timed waitFor is only available on Android from API 26; on older devices the
            // untimed wait returns once the timer thread has destroyed the process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                process.waitFor(TIMEOUT, TimeUnit.MILLISECONDS);
            } else {
                process.waitFor();
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (process != null) {
                // This runs after a normal exit, a timeout or an exception, so no logcat process
                // outlives the call.
                process.destroy();
            }
        }

        return result;
    }

    private static String getLevelTag(int level) {
        // Index 5 ("*:F") has no named constant but is reachable by passing 5; out-of-range values
        // such as -1 or 6 fall back to verbose.
        final String[] levelTags = {"*:V", "*:D", "*:I", "*:W", "*:E", "*:F"};
        if (level < 0 || level >= levelTags.length) {
            level = 0;
        }
        return levelTags[level];
    }

    private static class TimerThread extends Thread {

        private Process process;
        private long timeout;

        public TimerThread(Process process, long timeout) {
            this.process = process;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            try {
                // If the sleep is interrupted, the process is destroyed early rather than skipped.
                sleep(timeout);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    private static class LogDumperThread extends Thread {

        private InputStream inputStream;
        private List<String> buffer;

        LogDumperThread(InputStream inputStream, List<String> buffer) {
            this.inputStream = inputStream;
            this.buffer = buffer;
        }

        @Override
        public void run() {
            BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            int size = MAX_BYTES;
            try {
                while ((line = input.readLine()) != null) {
                    // Lines starting with nine dashes are dropped and do not count against the
                    // byte budget.
                    if (line.startsWith("---------")) {
                        continue;
                    }

                    // For example, with 100 bytes left a 150-byte line drives size to -50, so
                    // reading stops and that line is not added.
                    size -= line.getBytes("UTF-8").length;
                    if (size < 0) {
                        break;
                    }
                    buffer.add(line);
                }
            } catch (IOException e) {
                // ignore.
            } finally {
                IoUtil.close(input);
            }
        }
    }
}
