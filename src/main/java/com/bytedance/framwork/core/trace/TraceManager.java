/*
 * Appends typed JSON trace records, one "type:json" line each, to up to ten rotating files in a
 * cache subdirectory, and later uploads them in batches. A single instance is created by
 * initTraceLog and returned by getTraceManager. Writes flow traceLogToFile → writeTraceLogToFile →
 * writeLogToFile. Uploads flow uploadTraceLog or uploadFile → packTraceLogs → MonitorLogSender,
 * and each uploaded file is deleted. mLock serializes writing, uploading, deleting and listing,
 * and the current file name and expiry flag are state shared across these calls.
 */
package com.bytedance.framwork.core.trace;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.core.monitor.net.MonitorLogSender;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceManager {
    private volatile static TraceManager sInstance;
    private Context mContext;
    /**
     * Compared with each file's lastModified age in checkFileExpireTime; the value is 604,800,000
     * ms.
     */
    private static final long REMOVE_FILE_INTERVAL = 7 * 24 * 60 * 60 * 1000L;//file save max time is 7 days
    private static final String TRACE_LOG_DIR = "ss_monitor_trace_logs";
    private static final String TRACE_LOG_PRE = "ss_monitor_trace-";
    private static final String TRACE_LOG_END = "tt-trace.trace";
    /**
     * Rollover threshold in bytes, compared with the current file's length on disk before each
     * write; the two-argument constructor may replace it.
     */
    private volatile long mLimitedSize = 200 * 1024L;//200k
    /**
     * Running count of characters appended to the current file; it is only updated, never read to
     * decide a rollover.
     */
    private volatile long mCurrentFileSize;
    /**
     * Name of the file writes go to; empty until the first write picks the newest existing file or
     * falls back to the _1 name.
     */
    private volatile String mCurrentFileName;
    /**
     * Set on the first write so the seven-day expiry sweep runs at most once per instance.
     */
    private volatile boolean mIsChecked;
    /**
     * Held by every method that touches the files, so writing, uploading, deleting and listing
     * never interleave within this instance.
     */
    private Object mLock = new Object();
    /**
     * Attached as "header" to every uploaded batch when not null; it is read at send time, so a
     * later set affects later uploads.
     */
    private JSONObject mHeaderInfo;


    //fileName:trace_file_**
    private static final FilenameFilter sMonitorTraceLog = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name != null && name.startsWith(TRACE_LOG_PRE) && name.endsWith(TRACE_LOG_END);
        }
    };

    /**
     * Returns null until one of the initTraceLog overloads has run.
     */
    public static TraceManager getTraceManager() {
        return sInstance;
    }

    public void setHeaderInfo(JSONObject headerInfo) {
        mHeaderInfo = headerInfo;
    }

    private TraceManager(Context context) {
        mContext = context;
        mLimitedSize = 200 * 1024L;
    }

    /**
     * Accepts kilobytes strictly between 0 and 10,240; for example 512 gives 524,288 bytes, while
     * 0 or 10,240 fall back to 204,800 bytes.
     */
    private TraceManager(Context context, long limitedSizeKb) {
        mContext = context;
        if (limitedSizeKb <= 0 || limitedSizeKb >= 10 * 1024) {
            mLimitedSize = 200 * 1024L;
        } else {
            mLimitedSize = limitedSizeKb * 1024L;
        }
    }

    /**
     * Creates the instance only if none exists yet; later calls keep the first Context and size.
     */
    public static void initTraceLog(Context context) {
        if (sInstance == null) {
            synchronized (TraceManager.class) {
                sInstance = new TraceManager(context);
            }
        }
    }

    /**
     * totalLogFileCacheSize is in kilobytes and is validated by the constructor; the null check is
     * repeated inside the lock so only one of two racing callers creates the instance.
     */
    public static void initTraceLog(Context context, long totalLogFileCacheSize) {
        if (sInstance == null) {
            synchronized (TraceManager.class) {
                if (sInstance == null) {
                    sInstance = new TraceManager(context, totalLogFileCacheSize);
                }
            }
        }
    }


    /**
     * Empty type, null object or empty object are dropped silently. The caller's object is
     * modified in place with network_type and timestamp. The type must not contain a colon,
     * because packTraceLogs splits each line at the first one.
     */
    public void traceLogToFile(String type, JSONObject logObject) throws JSONException, IOException {
        if (TextUtils.isEmpty(type) || logObject == null || logObject.length() <= 0) {
            return;
        }
        logObject.put("network_type",
                NetworkUtils.getNetworkTypeFast(mContext.getApplicationContext()).getValue());
        logObject.put("timestamp", System.currentTimeMillis());
        String logInfo = type + ":" + logObject.toString();

        writeTraceLogToFile(logInfo);

    }


    private void writeTraceLogToFile(String log) throws IOException {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        synchronized (mLock) {

            // Runs before the newest file is looked up, so the lookup sees only files that
            // survived the sweep.
            checkFileExpireTime();

            if (TextUtils.isEmpty(mCurrentFileName)) {
                mCurrentFileName = getCurrentModifiedFile();
                mCurrentFileSize = getFileSize(mCurrentFileName);
            }
            // No trace file exists yet, so numbering starts at _1.
            if (TextUtils.isEmpty(mCurrentFileName)) {
                mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_1" + TRACE_LOG_END;
                mCurrentFileSize = getFileSize(mCurrentFileName);
            }

            File dir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File fInfo = new File(dir, mCurrentFileName);
            //如果分割得日志文件存在，则直接写入文件后面
            //需要判断文件大小
            if (fInfo == null || fInfo.length() > mLimitedSize) {

                // Advances _1 through _9 to the next number, while _10 or any other name wraps to
                // _1, so the ten files are reused in a cycle.
                if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_1" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_2" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_2" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_3" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_3" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_4" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_4" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_5" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_5" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_6" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_6" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_7" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_7" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_8" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_8" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_9" + TRACE_LOG_END;
                } else if (mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE + "trace_file" + "_9" + TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_10" + TRACE_LOG_END;
                } else {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file" + "_1" + TRACE_LOG_END;
                }
                mCurrentFileSize = log.length();
                File f = new File(dir, mCurrentFileName);
                // The next file in the cycle may hold older records, so it is truncated before the
                // first append.
                removeFileContent(f);
                writeLogToFile(f, log);

            } else {
                // Counts characters, not encoded bytes, and leaves out the newline.
                mCurrentFileSize += log.length();
                writeLogToFile(fInfo, log);
            }
        }

    }

    //检测是否有过期的文件
    private void checkFileExpireTime() {
        // The flag is set before the directory checks, so even a missing directory is not checked
        // again.
        if (mIsChecked) {
            return;
        }
        mIsChecked = true;
        File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
        if (!logDir.exists()) {
            return;
        }
        File[] fileList = logDir.listFiles(sMonitorTraceLog);
        if (fileList != null && fileList.length != 0) {
            Arrays.sort(fileList, new FileComparator());
        } else {
            return;
        }

        long now = System.currentTimeMillis();
        int len = fileList.length;
        // Walks the newest-first list from its end, i.e. from the oldest file, deleting while a
        // file is older than seven days and stopping at the first newer one.
        for (int i = 0; i < len; i++) {
            File file = fileList[len - 1 - i];

            if (now - file.lastModified() > REMOVE_FILE_INTERVAL) {
                file.delete();
            } else {
                break;
            }
        }
    }


    /**
     * Looks up the name with TRACE_LOG_PRE prepended once more; it returns 0 for an empty name,
     * and File.length gives 0 for a file that does not exist.
     */
    private long getFileSize(String currentFileName) {
        if (TextUtils.isEmpty(currentFileName)) {
            return 0;
        }
        long size = 0;
        File f = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }

        File file = new File(f, TRACE_LOG_PRE + currentFileName);
        size = file.length();
        return size;
    }

    /**
     * Truncates by opening the file without append; an empty or missing file is left alone.
     */
    private void removeFileContent(File f) throws IOException {
        if (f == null || f.length() == 0) {
            return;
        }
        OutputStream os = null;
        try {
            //re default exist file to clear it;
            os = new FileOutputStream(f);
            os.write("".getBytes());
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }


    /**
     * Orders by lastModified descending, newest first; equal times return -1.
     */
    public class FileComparator implements Comparator<File> {
        @Override
        public int compare(File o1, File o2) {
            if (o1.lastModified() < o2.lastModified()) {
                return 1;
            }

            return -1;
        }
    }

    /**
     * Returns the most recently modified trace file's name, or null when the directory or matching
     * files are absent; this lets writing resume in an existing file.
     */
    private String getCurrentModifiedFile() {

        File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
        if (!logDir.exists()) {
            return null;
        }
        File[] fileList = logDir.listFiles(sMonitorTraceLog);

        if (fileList == null || fileList.length == 0) {
            return null;
        }
        Arrays.sort(fileList, new FileComparator());
        return fileList[0].getName();

    }


    /**
     * Keeps the three newest trace files and deletes the rest; with five files, the two oldest at
     * sorted indexes 4 and 3 are removed.
     */
    private void checkFileMatchRequest() {
        File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
        if (!logDir.exists()) {
            return;
        }
        File[] fileList = logDir.listFiles(sMonitorTraceLog);
        int listLength = fileList.length;
        if (fileList.length > 3) {
            Arrays.sort(fileList, new FileComparator());
            for (int i = listLength; i > 3; i--) {
                fileList[i - 1].delete();
            }
        }
    }

    /**
     * Deletes every matching file but keeps mCurrentFileName, so the next write appends to a new
     * file of that same name.
     */
    public void removeAllFiles() {
        synchronized (mLock) {
            File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
            if (!logDir.exists()) {
                return;
            }
            File[] fileList = logDir.listFiles(sMonitorTraceLog);
            for (File file : fileList) {
                file.delete();
            }
        }
    }

    /**
     * Files are sent in listFiles order, unsorted. After each file, if not on Wi-Fi the loop
     * stops, so off Wi-Fi only one file goes per call and the rest wait.
     */
    public void uploadTraceLog() throws IOException {
        synchronized (mLock) {
            File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
            if (!logDir.exists()) {
                return;
            }
            File[] fileList = logDir.listFiles(sMonitorTraceLog);
            for (File file : fileList) {
                uploadFile(file);
                if (!MonitorNetUtil.isWifi(mContext.getApplicationContext())) {
                    break;
                }
            }
        }
    }

    /**
     * Consumes the list, removing each entry as it is processed, and uploadFile relies on this to
     * start its next batch empty. Types count, timer and store get their own arrays; any other
     * type goes to data. Lines whose JSON does not parse are skipped, and send errors are
     * swallowed.
     */
    private void packTraceLogs(LinkedList<String> logs) {
        try {
            JSONObject allLogsObj = new JSONObject();
            JSONArray dataArray = new JSONArray();
            JSONArray countArray = new JSONArray();
            JSONArray timerArray = new JSONArray();
            JSONArray storeArray = new JSONArray();
            while (!logs.isEmpty()) {
                String logStr = logs.poll();
                String logType = logStr.substring(0, logStr.indexOf(":"));
                // Splitting at the first colon keeps any colons inside the JSON intact.
                String logObjJsonStr = logStr.substring(logStr.indexOf(":") + 1);
                try {
                    JSONObject obj = new JSONObject(logObjJsonStr);
                    if (logType.equals("count")) {
                        countArray.put(obj);
                    } else if (logType.equals("timer")) {
                        timerArray.put(obj);
                    } else if (logType.equals("store")) {
                        storeArray.put(obj);
                    } else {
                        dataArray.put(obj);
                    }
                } catch (Exception e) {
                }
            }


            if (dataArray != null && dataArray.length() > 0) {
                allLogsObj.put("data", dataArray);
            }
            if (countArray != null && countArray.length() > 0) {
                allLogsObj.put("count", countArray);
            }
            if (timerArray != null && timerArray.length() > 0) {
                allLogsObj.put("timer", timerArray);
            }
            if (storeArray != null && storeArray.length() > 0) {
                allLogsObj.put("store", storeArray);
            }

            // Nothing is sent when the list was empty or no line parsed, so the header is never
            // uploaded alone.
            if (allLogsObj != null && allLogsObj.length() > 0) {
                if (null != mHeaderInfo) {
                    allLogsObj.put("header", mHeaderInfo);
                }
                MonitorLogSender.send(allLogsObj.toString());

            }

        } catch (Throwable e) {

        }

    }


    /**
     * Resolves a bare file name inside the trace directory and uploads it under mLock.
     */
    public void uploadFile(String fileName) throws IOException {
        synchronized (mLock) {
            File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
            if (!logDir.exists()) {
                return;
            }
            File mFile = new File(logDir, fileName);
            uploadFile(mFile);
        }
    }

    //上传后无论成功与否都删除文件
    private void uploadFile(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        InputStream is = null;
        BufferedReader bIn = null;
        LinkedList<String> logs = new LinkedList<>();

        try {
            is = new FileInputStream(file);
            InputStreamReader input = new InputStreamReader(is);
            bIn = new BufferedReader(input);

            String line;
            while ((line = bIn.readLine()) != null) {
                if (logs.size() < 200) {
                    logs.add(line);
                } else {
                    // packTraceLogs has emptied the list, so the current line starts the next
                    // batch.
                    packTraceLogs(logs);
                    logs.add(line);
                }

            }
            // Sends the remainder; for an empty file nothing is sent.
            packTraceLogs(logs);
        } finally {
            if (is != null) {
                is.close();
            }
            if (null != file && file.exists()) {
                file.delete();
            }

        }
    }

    /**
     * Appends one record plus a newline, opening and closing the file on each call. org.json
     * escapes line breaks inside strings, so each JSON record stays on one line for uploadFile to
     * read back. getBytes uses the platform default charset.
     */
    private void writeLogToFile(File file, String log) throws IOException {
        if (file == null || TextUtils.isEmpty(log)) {
            return;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file, true);
            os.write((log + "\n").getBytes());

        } finally {
            if (os != null) {
                os.close();
            }

        }
    }


    /**
     * Logs each trace file's name and size at error level, newest first.
     */
    public void printAllFileName() {
        synchronized (mLock) {
            File logDir = new File(TraceToolUtils.getCacheDirPath(mContext), TRACE_LOG_DIR);
            if (!logDir.exists()) {
                return;
            }
            File[] fileList = logDir.listFiles(sMonitorTraceLog);
            Arrays.sort(fileList, new FileComparator());
            for (File file : fileList) {
                Log.e("tracefileName",file.getName()+"\nFileSize:"+file.length());
            }
        }
    }
}
