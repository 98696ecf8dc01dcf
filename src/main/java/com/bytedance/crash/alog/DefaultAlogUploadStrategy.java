/*
 * Chooses at most one ".hot" log file under a directory to upload. It keeps only files that belong
 * to the current process and picks the one whose file name carries the largest timestamp. The
 * process name from NpthBus decides whether a file belongs: main-process names and files contain
 * no "-", and subprocess names have ":" replaced by "-".
 */
package com.bytedance.crash.alog;

import android.text.TextUtils;

import com.bytedance.crash.NpthBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DefaultAlogUploadStrategy implements IAlogUploadStrategy {

    @Override
    public List<String> getUploadAlogFiles(String path, long time) {
        NpthBus.getCommonParams().getParamsMap();
        // A process name without ":" is treated as the main process.
        boolean isMainProcess = !NpthBus.getCommonParams().getProcessName().contains(":");
        //只获取热启动关注的日志文件
        List<String> attachFiles = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return attachFiles;
        }

        try {
            File inputFile = new File(path);
            long minTime = 0;
            File uploadFile = null;

            if (inputFile.exists() && inputFile.listFiles() != null) {
                File[] files = inputFile.listFiles();
                for (File file : files) {
                    String name = file.getName();
                    if (!name.endsWith(".hot")) {
                        continue;
                    }
                    // Main-process files must not contain "-", and subprocess files must contain
                    // "-". This keeps a main process named "app" from matching a subprocess file
                    // such as "app-push".
                    if (isMainProcess && file.getName().contains("-")) {
                        continue;
                    }
                    if (!isMainProcess && !file.getName().contains("-")) {
                        continue;
                    }
                    String processName =
                            isMainProcess ? NpthBus.getCommonParams().getProcessName() : NpthBus.getCommonParams().getProcessName().replace(":", "-");
                    if (!name.contains(processName)) {
                        continue;
                    }
                    // A timestamp is taken from the fourth "_" field when there are at least four
                    // fields, or otherwise from the first field. For example, "a_app_b_500_c.hot"
                    // yields 500. A name with no "_" is skipped. Because minTime starts at 0, a
                    // file wins only if its timestamp is strictly greater than every earlier one
                    // and above zero.
                    String[] dashSplits = name.split("_");
                    long t = 0;
                    if (dashSplits != null && dashSplits.length >= 4) {
                        t = Long.parseLong(dashSplits[3]);
                        if (minTime >= t) {
                            continue;
                        }
                    } else if (dashSplits != null && dashSplits.length > 1) {
                        t = Long.parseLong(dashSplits[0]);
                        if (minTime >= t) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    minTime = t;
                    uploadFile = file;
                }
            }
            // If a field that is not a number makes parseLong throw, control jumps past this step
            // to the catch block, so the list comes back empty.
            if (uploadFile != null) {
                attachFiles.add(uploadFile.getAbsolutePath());
            }
        } catch (Exception ignored) {
        }
        return attachFiles;
    }
}
