/*
 * Requests an upload of stored logs for a time range named in a pushed JSON config, at most once
 * per ten minutes for each distinct key built from the range and type list. updateConfig checks
 * the enable flag, network, range and type list, then throttles through UploadInfo records in a
 * static map shared by all instances. When the throttle allows it, it hands an
 * UploadLogLegacyCommand to the monitor manager, which performs the upload.
 */
package com.bytedance.article.common.monitor.local;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.entity.UploadInfo;
import com.bytedance.frameworks.core.monitor.model.UploadLogLegacyCommand;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.framwork.core.utils.ListUtils;
import com.bytedance.framwork.core.utils.ParseUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 上传本地日志
 */
public class LocalLogUpload {

    private Context mContext;
    private static final ConcurrentHashMap<String, UploadInfo> sAllUploadInfos = new ConcurrentHashMap<>();

    public LocalLogUpload(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public void updateConfig(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return;
        }
        int result = jsonObject.optInt("should_submit_debugreal", 0);
        if (result == 0) {
            return;
        }
        // Only an explicit false or 0 lifts the Wi-Fi restriction; a missing key keeps it.
        boolean isWifiOnly = jsonObject.optBoolean("wifi_only", true) && jsonObject.optInt("wifi_only", 1) == 1;
        if (isWifiOnly && !MonitorNetUtil.isWifi(mContext)) {
            return;
        }
        if (!MonitorNetUtil.isNetworkAvailable(mContext)) {
            return;
        }
        long from = jsonObject.optLong("fetch_start_time");
        long to = jsonObject.optLong("fetch_end_time");

        // optLong yields 0 for a missing key, so a config without both bounds is ignored.
        if (from <= 0 || to <= 0) {
            return;
        }
        List<String> uploads = ParseUtils.parseList(jsonObject, "upload_type");
        // A list holding only debug_log is skipped; debug_log listed with other types still goes
        // on.
        if (uploads != null && uploads.size() == 1 && uploads.contains("debug_log")) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The key is the sum of the bounds followed by the comma-joined types: from 100 and to 200
        // with types a and b give 300a,b, and with no types just 300. Ranges with the same sum and
        // types share one key and one throttle.
        String key = ListUtils.isEmpty(uploads) ? (from + to) + "" : (from + to) + TextUtils.join(",", uploads);
        UploadInfo uploadFileInfo = getUploadFileInfo(key);
        if (uploadFileInfo == null) {
            return;
        }
        // DEFAULT_SEND_DURATION is ten minutes; a new key starts at zero and so passes.
        if (currentTime - uploadFileInfo.mLastSendTime < UploadInfo.DEFAULT_SEND_DURATION) {
            return;
        }
        // Stamped before the command is issued, so the throttle holds even when no monitor manager
        // is available and nothing is sent.
        uploadFileInfo.mLastSendTime = currentTime;
        if (MonitorCommon.getInstance() != null && MonitorCommon.getInstance().getMonitorManager() != null) {
            MonitorCommon.getInstance().getMonitorManager().uploadLegacyLog(new UploadLogLegacyCommand(from, to, uploads));
        }
    }


    private UploadInfo getUploadFileInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (sAllUploadInfos.containsKey(key)) {
            return sAllUploadInfos.get(key);
        }

        // Each new key gets its own record, kept for later calls and instances.
        UploadInfo uploadFileInfo = new UploadInfo(key, 0);
        sAllUploadInfos.put(key, uploadFileInfo);
        return uploadFileInfo;
    }
}
