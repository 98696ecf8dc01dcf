/*
 * Ships debug log files to the monitor server no more than once every ten minutes. updateConfig
 * runs a chain of gates: the server config flag, the network state, the upload type list, an
 * in-progress flag and the send interval. If every gate passes, it hands the work to an API
 * executor thread. That thread gets file names from the callback registered in
 * DebugLogUploadManager, then reads each file in batches of lines, wraps each batch with a header,
 * sends it through MonitorLogSender and deletes the file. The throttle state lives in a static
 * map, so every instance in the process shares it.
 */
package com.bytedance.article.common.monitor.debug;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.core.monitor.net.MonitorLogSender;
import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.framwork.core.utils.ParseUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync debug log files to server.
 */
public class DebugLogUpload {

    /**
     * Holds the application context rather than the one passed in; stays null when the constructor
     * receives null.
     */
    private Context mContext;

    public static final String MONITOR_DEFAULT_TYPE = "debug_log";

    /**
     * Fetched from MonitorCommon on the first batch that has data, then reused for every later
     * batch; volatile because only executor threads read and write it.
     */
    private volatile JSONObject mHeaderInfo;

    /**
     * 10 * 60 * 1000 = 600,000 ms.
     */
    private final static long DEFAULT_SEND_DURATION = 10 * 60 * 1000;// 真时调试上报默认间隔10分钟

    //用于缓存所有可能的 debug Type, debug Type -> debug Type send info 映射
    private static final ConcurrentHashMap<String, DebugUploadInfo> sAllDebugInfos = new ConcurrentHashMap<String, DebugUploadInfo> ();

    public DebugLogUpload(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Returns silently at the first failing gate, so a call that does nothing leaves no trace and
     * changes no state.
     */
    public void updateConfig(final JSONObject config) {
        //确保config不为null; config.length > 0
        if (null == config || config.length() <= 0) {
            return;
        }
        //如果服务器不下发'调试真时上报'字段，直接退出
        if (0 == config.optInt("should_submit_debugreal", 0)) {
            return;
        }
        //如果wifi_only为true，但是网络状态不是WIFI，则直接退出
        boolean bIsJustWifi = config.optBoolean("wifi_only", true) && config.optInt("wifi_only", 1) == 1;
        if (bIsJustWifi && !MonitorNetUtil.isWifi(mContext)) {
            return;
        }
        //如果网络不在线，则直接退出
        if (!MonitorNetUtil.isNetworkAvailable(mContext)) {
            return;
        }

        final List<String> typeList = ParseUtils.parseListFromStr(config, "upload_type");

        // A null list is treated as no type restriction; a list without "debug_log" stops here.
        if ((null != typeList) && !typeList.contains(MONITOR_DEFAULT_TYPE)) {
            return;
        }

        final long currentTime = System.currentTimeMillis();

        // The first lookup creates an entry with last send time 0, so the interval check always
        // passes the first time.
        final DebugUploadInfo debugInfo = getDebugConfigForType(MONITOR_DEFAULT_TYPE);
        //debugInfo 为null 则退出
        if (null == debugInfo) {
            return;
        }

        //如果正在发送则退出
        if (debugInfo.mUploading == true) {
            return;
        }

        // 若距离上次上报时间小于最小上报间隔，则退出，否则进行上报
        if (((currentTime - debugInfo.mLastSendTime) < DEFAULT_SEND_DURATION)) {
            return;
        }


        //预计在此处可开始上报,开启异步线程
        debugInfo.mLastSendTime = currentTime;
        debugInfo.mUploading = true;
        
        TTExecutor.getTTExecutor().executeApiTask(new TTRunnable() {
            @Override
            public void run() {
                try {
                    IDebugLogUploadCallBack fileUploadCallBack = DebugLogUploadManager.getFileUploadModuleForType(MONITOR_DEFAULT_TYPE);
                    if (fileUploadCallBack != null) {
                        List<String> fileNameList = fileUploadCallBack.getUploadContentFileNameList();
                        if (fileNameList != null && !fileNameList.isEmpty()) {
                            for (String filename : fileNameList) {
                                // Each file gets its own try. A failure in reading, sending or
                                // deleting reports false for that file, and the loop moves on to
                                // the next name.
                                try {
                                    fileUploadCallBack.notifyBeginUpload(filename);
                                    uploadFileContent(filename);
                                    fileUploadCallBack.notifyEndUpload(filename, true);
                                } catch (Throwable e1) {
                                    fileUploadCallBack.notifyEndUpload(filename, false);
                                }
                            }
                        }
                    }
                    // Cleared only after every file is handled; until then each updateConfig call
                    // returns at the uploading check.
                    debugInfo.mUploading = false;
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
    }


    /**
     * Uploads the content of the log file and deletes it afterwards.
     * 
     * @param logFilePath
     * @throws java.io.IOException
     */
    final void uploadFileContent(String logFilePath) throws IOException, JSONException {
        // An empty path or a missing file returns without an exception, so the caller reports that
        // file as a success.
        if (TextUtils.isEmpty(logFilePath)) {
            return;
        }

        File file = new File(logFilePath);
        if (!file.exists()) {
            return;
        }

        uploadFile(file);

        //注：先处理文件内容，再删除，谨记
        if (file.exists()) {
            if (!file.delete()) {
                throw new RuntimeException("file delete failed");
            }
        }

    }

    /**
     * 按行读取，然后进行上报
     * 
     * @param file
     * @throws IOException
     */
    private void uploadFile(File file) throws IOException, JSONException {
        if (file == null || !file.exists()) {
            return;
        }

        InputStream iStream = null;
        try {
            // One list is reused for every batch, because packDebugLog empties it with poll.
            LinkedList<String> fileLineList = new LinkedList<String>();
            iStream = new FileInputStream(file);
            InputStreamReader isReader = new InputStreamReader(iStream);
            BufferedReader br = new BufferedReader(isReader);
            String line = null;
            final int MAX_DEBUG_LOG_LINE = 100;

            int counter = 0;
            while ((line = br.readLine()) != null) {
                fileLineList.add(line);
                counter++;
                // The flush runs when the counter passes 100, so each full batch holds 101 lines.
                // Example: 250 lines go out as 101, 101 and 48.
                if (counter > MAX_DEBUG_LOG_LINE) {
                    packDebugLog(fileLineList);
                    counter = 0;
                }
            }

            // Sends whatever is left; an empty remainder produces no send inside packDebugLog.
            packDebugLog(fileLineList);
        } finally {
            if (iStream != null) {
                iStream.close();
            }
        }

    }

    /**
     * 按最大行数分包发送前的预处理
     * 
     * @param fileLineList
     */
    private void packDebugLog(LinkedList<String> fileLineList) {
        // Drains the list into a JSON array. Lines that do not parse as JSON objects are dropped.
        // If no line parses, data stays empty and nothing is sent. Errors are printed, not
        // rethrown, so reading continues with the next batch.
        try {
            JSONObject data = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            String tmpStr;
            while (!fileLineList.isEmpty()) {
                tmpStr = fileLineList.poll();
                try {
                    jsonArray.put(new JSONObject(tmpStr));
                } catch (Exception e) {
                    //ignore
                }
            }

            if (jsonArray.length() > 0) {
                data.put("data", jsonArray);
            }

            if (data.length() > 0) {
                if (mHeaderInfo == null) {
                    mHeaderInfo = MonitorCommon.getInstance().getHeaderInfo();
                }

                data.put("header", mHeaderInfo);

                MonitorLogSender.send(data.toString());
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取记录上报时间的类<br>
     * 
     * @param type
     * @return
     */
    private DebugUploadInfo getDebugConfigForType(String type) {

        // An empty type gets null, which updateConfig treats as a reason to stop.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (sAllDebugInfos.containsKey(type)) {
            return sAllDebugInfos.get(type);
        } else {
            DebugUploadInfo debugInfo = new DebugUploadInfo(type, 0);
            sAllDebugInfos.put(type, debugInfo);
            return debugInfo;
        }
    }

    /**
     * 记录debug上报信息的数据类
     */
    class DebugUploadInfo {
        String mType;
        /**
         * Wall-clock milliseconds of the last scheduled upload; 0 means never.
         */
        long mLastSendTime;
        /**
         * True from the moment an upload is scheduled until its background pass clears it.
         */
        boolean mUploading;

        DebugUploadInfo(String type, long lastSendTime) {
            mType = type;
            mLastSendTime = lastSendTime;
            mUploading = false;
        }
    }
}
