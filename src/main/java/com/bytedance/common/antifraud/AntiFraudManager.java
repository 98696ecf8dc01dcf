/*
 * Collects device data, uploads it at most once every 24 hours, and keeps the fingerprint the
 * server returns. Collection runs on TaskExecutor through CollectTask or DeviceInfoFetchTask, and
 * both store their result in mAntiFraudData. tryUploadAntiFraudData submits an UploadTask only
 * when four conditions hold: a network is available, the stored switch is on, the interval has
 * passed, and a reporter with a non-empty description is set. The request body is JSON that is
 * gzip-compressed and then encrypted with TTEncryptUtils before it is posted. A fingerprint in the
 * reply is saved to AntiFraudStore and posted to the main-thread handler. The flags mIsCollecting
 * and mIsUploading are checked so a second collect or upload is not started while one is running.
 */
package com.bytedance.common.antifraud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.antifraud.config.DirectoryRule;
import com.bytedance.common.antifraud.config.Item;
import com.bytedance.common.antifraud.config.Rule;
import com.bytedance.common.antifraud.config.RuleParser;
import com.bytedance.common.antifraud.util.AntifraudFileUtils;
import com.bytedance.common.antifraud.util.QueryBuilder;
import com.bytedance.common.utility.HttpClient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TaskExecutor;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集设备信息并上传，获取设备指纹。
 */
public class AntiFraudManager implements AntiFraudConfig, WeakHandler.WeakHandlerCallback
{
    private static final String TAG              = "AntiFraudManager";
    private static final int    MSG_RESPONSE_OK  = 1;
    @SuppressLint("StaticFieldLeak")
    private static AntiFraudManager sInstance;
    private static AntiFraudListener sListener;
    /**
     * Holds the values sent as aid and did, the name returned by getConfigJson, and error
     * reporting. It stays null until setDepend is called, and no upload happens while it is null.
     */
    private static Reporter          sDepend;
    /**
     * Set from the first getInstance call. The static methods pass it to
     * AntiFraudStore.getInstance.
     */
    static Context                   sContext;

    /**
     * A WeakHandler on the main looper, so each message it receives reaches handleMsg on the main
     * thread.
     */
    Handler          mHandler         = new WeakHandler(Looper.getMainLooper(), this);
    DeviceInfoCollector mCollector;
    /**
     * Becomes true only after a collect returns non-null data. From then on, startCollectAndUpload
     * skips collecting.
     */
    AtomicBoolean    mHasCollected    = new AtomicBoolean(false);
    AtomicBoolean    mIsCollecting    = new AtomicBoolean(false);
    /**
     * The latest collected device data, shared by CollectTask, DeviceInfoFetchTask and
     * FetchCallbackTask. It stays null until a collect returns data.
     */
    JSONObject mAntiFraudData = null;
    AtomicBoolean mIsUploading = new AtomicBoolean(false);

    private AntiFraudManager(Context context)
    {
        // Keeps the application context rather than the passed one, so the static field does not
        // hold a shorter-lived context.
        sContext = context.getApplicationContext();
        mCollector = new DeviceInfoCollector();
        // Creates the store singleton with the application context, which loads the persisted
        // values from preferences.
        AntiFraudStore.getInstance(sContext);

        String fingerprint = AntiFraudStore.getInstance(sContext).getDeviceFingerprint();
        // A fingerprint saved by an earlier run is announced at startup. arg1 = 1 marks success,
        // and arg2 = 0 marks storage as the source, while uploadAntiFraudData uses 1 for a fresh
        // reply.
        if (!StringUtils.isEmpty(fingerprint))
        {
            Message msg = Message.obtain(mHandler, MSG_RESPONSE_OK, 1, 0, AntiFraudStore.getInstance(sContext).getDeviceFingerprint());
            mHandler.sendMessage(msg);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AntiFraudManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AntiFraudManager.class) {
                if (sInstance == null) {
                    sInstance = new AntiFraudManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * 设置依赖对象，支持获取did、name等
     */
    public static void setDepend(Reporter reporter) {
        sDepend = reporter;
    }

    public static void clearCache() {
        AntifraudFileUtils.enable();
    }

    /**
     * 此接口由外部传入App端数据
     */
    public static void onAppData(JSONObject json) {
        if (Logger.debug()) {
            Logger.d(TAG, "onGetAppData");
        }
        // Saves the server-supplied switch and rule strings. updateAppData decides which values
        // change and are persisted.
        AntiFraudStore.getInstance(sContext).updateAppData(json);
    }

    /**
     * 获取设备指纹接口，可以获取当前设备指纹信息
     */
    public static String getFingerprint() {
        if (Logger.debug()) {
            Logger.d(TAG, "getFingerprint");
        }
        return AntiFraudStore.getInstance(sContext).getDeviceFingerprint();
    }

    public interface AntiFraudListener {
    }

    public interface AntiFraudCallback {
        void onResult(boolean success, JSONObject json);
    }

    /**
     * 反作弊数据采集接口，callback返回采集到的设备数据
     */
    public final void requestAntiFraudData(AntiFraudCallback callback) {
        if (Logger.debug()) {
            Logger.d(TAG, "getAntiFraudData");
        }

        DeviceInfoFetchTask deviceInfoFetchTask;

        try {
            // Runs the collect off the main thread. The callback is invoked on the main thread
            // through FetchCallbackTask, and cached data is reused if present.
            deviceInfoFetchTask = new DeviceInfoFetchTask(this, callback);
            TaskExecutor.submit(deviceInfoFetchTask);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 启动数据采集上传流程
     */
    public final void startCollectAndUpload() {
        if (Logger.debug()) {
            Logger.d(TAG, "startCollectAndUpload");
        }
        try {
            // After one successful collect, later calls only retry the upload with the cached
            // data.
            if (mHasCollected.get()) {
                if (Logger.debug()) {
                    Logger.d(TAG, "mHasCollected = " + mHasCollected.get());
                }

                try {
                    JSONObject deviceData = mAntiFraudData;
                    tryUploadAntiFraudData(deviceData);
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (!mIsCollecting.get()) {
                mIsCollecting.getAndSet(true);
                TaskExecutor.submit(new CollectTask(this));
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    final void tryUploadAntiFraudData(JSONObject deviceData) {
        try {
            if (Logger.debug()) {
                Logger.d(TAG, "tryUploadAntiFraudData");
            }
            // Returns early while an UploadTask is in flight.
            if (mIsUploading.get()) {
                if (Logger.debug()) {
                    Logger.d(TAG, "mIsUploading = false");
                }
                return;
            }
            // With no network, nothing is submitted and the method falls through to its end.
            if (!NetworkUtils.isNetworkAvailable(sContext)) {
                if (Logger.debug()) {
                    Logger.d(TAG, "isNetworkAvailable = false");
                }
            } else if (!AntiFraudStore.getInstance(sContext).isDeviceInfoSwitchEnabled()) {
                if (Logger.debug()) {
                    Logger.d(TAG, "isDeviceInfoSwitchEnabled = false");
                }
                return;
            } else {
                long currentTime = System.currentTimeMillis();
                long lastRequestTime = AntiFraudStore.getInstance(sContext).getLastRequestTime();
                // 上次请求时间晚于当前时间时，按一天前处理
                long requestInterval = currentTime - (lastRequestTime > currentTime ? currentTime - 86400000L : lastRequestTime);
                if (requestInterval < 86400000L) {
                    if (Logger.debug()) {
                        Logger.d(TAG, "requestInterval < 86400000");
                    }
                } else {
                    if (sDepend == null) {
                        if (Logger.debug()) {
                            Logger.d(TAG, "sDepend == null");
                        }
                        return;
                    }
                    String deviceId = null;
                    // An empty description, which is sent as did, blocks the upload.
                    if (StringUtils.isEmpty(sDepend.getDescription())) {
                        if (Logger.debug()) {
                            Logger.d(TAG, "sDepend.getDeviceId() = " + deviceId);
                        }
                        return;
                    }
                    // The flag is set before submitting, so a concurrent call returns early;
                    // UploadTask clears it in its finally block. currentTime is passed so that the
                    // stored request time is when this check passed.
                    mIsUploading.getAndSet(true);
                    TaskExecutor.submit(new UploadTask(this, deviceData, currentTime));
                    return;
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns true when there is nothing to send, or when the server replied with any errno.
     * Returns false on an empty reply, a missing data object, or an exception. UploadTask retries
     * only on false.
     */
    final boolean uploadAntiFraudData(JSONObject json) {
        boolean success = false;

        if (Logger.debug()) {
            Logger.d(TAG, "uploadAntiFraudData start");
        }
        if (json == null || sDepend == null) {
            if (Logger.debug()) {
                Logger.d(TAG, "json == null || sDepend == null");
            }
            // True here ends UploadTask's retry loop, and UploadTask then records the request time
            // as if the upload had succeeded.
            return true;
        } else {
            JSONObject data = new JSONObject();

            try {
                data.put("platform", "android");
                if (sDepend != null) {
                    data.put("aid", sDepend.getLevel());
                    data.put("did", sDepend.getDescription());
                }
                data.put("device_info", json);
                // Sends the current fingerprint, which is empty if none has been stored yet.
                data.put("fingerprint", AntiFraudStore.getInstance(sContext).getDeviceFingerprint());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            String result;
            try {
                // postGzipData throws if encryption or the HTTP post fails. The generic catch
                // below reports the error and returns false.
                result = postGzipData("http://api.example/rc/device_info/v1/collection/", data.toString().getBytes("UTF-8"));
                // An empty or null reply returns false, so UploadTask tries again.
                if (result == null || result.length() <= 0) {
                    if (Logger.debug()) {
                        Logger.d(TAG, "response == null || response.length() <= 0");
                    }
                    return false;
                }

                if (Logger.debug()) {
                    Logger.d(TAG, "response = " + result);
                }

                JSONObject respJson = new JSONObject(result);
                // optInt yields 0 when errno is missing, so a reply without errno is treated as
                // success.
                int errno = respJson.optInt("errno");

                if (errno == 0) {
                    JSONObject jsonData = respJson.optJSONObject("data");
                    // A success reply without a data object returns false and is retried.
                    if (jsonData == null) {
                        return false;
                    }
                    // optString gives an empty string if fingerprint is missing. That empty string
                    // is stored and replaces any earlier fingerprint.
                    String fingerprint = jsonData.optString("fingerprint");
                    AntiFraudStore.getInstance(sContext).setDeviceFingerprint(fingerprint);
                    // arg1 = 1 means success and arg2 = 1 means the fingerprint came from this
                    // upload. obj is the stored fingerprint.
                    Message msg = Message.obtain(mHandler, MSG_RESPONSE_OK, 1, 1, AntiFraudStore.getInstance(sContext).getDeviceFingerprint());
                    mHandler.sendMessage(msg);
                } else {
                    String errmsg = respJson.optString("errmsg");
                    StringBuilder sb = new StringBuilder();
                    sb.append("errno = ").append(errno).append(" errmsg = ");
                    sb.append(errmsg == null ? "null" : errmsg);
                    Logger.e(TAG, sb.toString());

                    // A server error still returns true below, so it is not retried. arg1 = 0
                    // marks the failure and obj is empty.
                    Message msg = Message.obtain(mHandler, MSG_RESPONSE_OK, 0, 1, "");
                    mHandler.sendMessage(msg);
                }

                return true;
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                if (Logger.debug()) {
                    Logger.d(TAG, "request exception = " + e.getMessage());
                }
                JSONObject errJson = new JSONObject();

                try {
                    errJson.put("error", e.getMessage());
                } catch (JSONException e2) {
                    ThrowableExtension.printStackTrace(e2);
                }

                if (sDepend != null) {
                    sDepend.report("upload_anti_fraud_error", errJson);
                }

                ThrowableExtension.printStackTrace(e);
            }

            return success;
        }
    }

    /**
     * Returns null for an empty URL or empty content. Otherwise it returns the response body from
     * HttpClient.
     */
    private static String postGzipData(String url, byte[] content) throws Exception {
        byte[] finalData;
        boolean withTTData;

        if (!StringUtils.isEmpty(url) && content != null && content.length > 0) {
            // Closing gos in finally writes the gzip trailer, so toByteArray below reads a
            // complete stream. If write fails, both streams are still closed and null is returned.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(content.length);
            GZIPOutputStream         gos = new GZIPOutputStream(bos);
            try {
                gos.write(content);
            } catch (Throwable t) {
                Logger.w("AntiFraudManager", "compress with gzip exception: " + t);
                return null;
            } finally {
                gos.close();
                bos.close();
            }
            finalData = bos.toByteArray();
            // A null result means encryption failed. That path throws rather than posting
            // unencrypted bytes.
            byte[] encryptData = TTEncryptUtils.encrypt(finalData, finalData.length);
            withTTData = false;
            if (null != encryptData) {
                finalData = encryptData;
                withTTData = true;
            }
            QueryBuilder urlBulder = new QueryBuilder(url);

            if (withTTData) {
                // The tt_data=a parameter and the matching Content-Type header are only ever sent
                // with an encrypted body.
                urlBulder.addParam("tt_data", "a");
            } else {
                throw new RuntimeException("encrypt failed");
            }
            HashMap<String, String> headers = new HashMap<>();

            headers.put("Content-Type", "application/octet-stream;tt-data=a");

            HttpClient.HttpCallback callback = new HttpClient.HttpCallback();

            callback.encrypt = true;
            return HttpClient.getDefault().post(urlBulder.toString(), finalData, headers, callback);
        } else {
            return null;
        }
    }

    @Override
    public final Map<String, Item> getItems() {
        // Each config getter parses the JSON string last saved by updateAppData, on every call.
        Map<String, Item> items = RuleParser.parseItems(AntiFraudStore.getInstance(sContext).getWhiteApp());
        return items;
    }

    @Override
    public final Map<String, Rule> getRules() {
        Map<String, Rule> rules = RuleParser.parseRules(AntiFraudStore.getInstance(sContext).getRiskApp());
        return rules;
    }

    @Override
    public final Map<String, DirectoryRule> getDirectories() {
        String json = AntiFraudStore.getInstance(sContext).getRiskDir();
        return RuleParser.parseDirectoryRules(json);
    }

    @Override
    public final String getConfigJson() {
        // Falls back to unknown when no reporter is set.
        return sDepend != null ? sDepend.getName() : "unknown";
    }

    @Override
    public void handleMsg(Message msg) {
        // Receives the messages posted by the constructor and uploadAntiFraudData. A null message,
        // or any other what value, is ignored.
        if (msg == null) {
            return;
        }
        try {
            if (msg.what == MSG_RESPONSE_OK) {
                if (Logger.debug()) {
                    Logger.d(TAG, "handle msg = 1");
                }
                if (sListener != null) {
                    int errorNO = msg.arg1;
                    int from = msg.arg2;
                    Object obj = msg.obj;
                    // A null or non-string payload becomes an empty fingerprint.
                    String fingerprint = obj != null && obj instanceof String? (String) obj : "";

                    if (TextUtils.isEmpty(fingerprint)) {
                        AntiFraudStore.getInstance(sContext);
                    }
                }
            }

            return;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
