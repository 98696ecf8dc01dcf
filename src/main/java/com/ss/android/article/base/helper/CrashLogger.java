/*
 * Writes crash details into a new text file under external storage and then trims that folder.
 * Callers set the folder name and the fields through the chained setters, then call save, which
 * throws when the folder name is empty.
 */
package com.ss.android.article.base.helper;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide builder for crash text files. The message, thread and extra fields are never
 * cleared, so each save writes whatever the last setters left, including values from earlier
 * calls.
 */
public class CrashLogger {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CrashLogger instance;

    private String extra;
    private String message;
    private String threadInfo;
    private String folderName;

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        if (instance == null) {
            synchronized (CrashLogger.class) {
                if (instance == null) {
                    instance = new CrashLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Each call creates a file in <external storage>/Android/data/<folderName>/debug_crash_info
     * and writes one line per non-empty field. It then sorts the folder's entries and, when more
     * than 6 are present, deletes only the first, so one call removes at most one entry.
     */
    public final synchronized CrashLogger save() throws Exception {
        if (TextUtils.isEmpty(folderName)) {
            throw new Exception("CrashSaveUtil has error function : save() need folderName");
        }
        File file;
        FileOutputStream out;
        String root = Environment.getExternalStorageDirectory().getPath();
        String logdir = root + "/Android/data/" + folderName + "/debug_crash_info";
        file = new File(logdir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name begins with the current Date.toString() text, so files made within the same
        // second share a name and are appended to, since the stream opens in append mode.
        String filename = logdir + "/" + Calendar.getInstance().getTime()
            + "_debug_crash_info.txt";

        File logFile = new File(filename);
        logFile.createNewFile();
        out = new FileOutputStream(logFile, true);
        // Each line is "*  ", the current time, " : " and the value.
        if (!TextUtils.isEmpty(message)) {
            out.write(("*  " + Calendar.getInstance().getTime().toString() + " : " + message + "\n").getBytes());
        }
        if (!TextUtils.isEmpty(threadInfo)) {
            out.write(("*  " + Calendar.getInstance().getTime().toString() + " : " + threadInfo + "\n").getBytes());
        }
        if (!TextUtils.isEmpty(extra)) {
            out.write(("*  " + Calendar.getInstance().getTime().toString() + " : " + extra + "\n").getBytes());
        }
        out.close();

        File[] entries = file.listFiles();
        List<File> files = new ArrayList<>(Arrays.asList(entries));
        // 目录优先，其余按文件名排序
        Collections.sort(files, new FileComparator(this));
        // 超过 6 个文件时删除排在最前的一个
        if (files.size() > 6) {
            files.get(0).delete();
            files.remove(0);
        }
        return this;
    }

    public final CrashLogger setMessage(String message) {
        this.message = message;
        return this;
    }

    public final CrashLogger setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * A null thread leaves the previous thread text in place.
     */
    public final CrashLogger setThread(Thread thread) {
        if (null != thread) {
            this.threadInfo = thread.toString();
        }
        return this;
    }

    /**
     * Must be non-empty before save is called.
     */
    public final CrashLogger setFolderName(String name) {
        this.folderName = name;
        return this;
    }
}
