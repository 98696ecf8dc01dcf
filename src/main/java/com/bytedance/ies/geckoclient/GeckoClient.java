/*
 * Manages a set of channel packages under one root directory: it loads stored package info, asks
 * the server which channels need updates, then downloads and unpacks them and reports to an
 * IGeckoListener. Static init() must run before with(); the Builder collects packages and options,
 * and create() sets up networking, throttled device registration and a LocalInfoTask. Work runs on
 * a three-thread pool, task callbacks arrive through the listener interfaces this class
 * implements, and results reach the caller as messages to a main-looper Handler. checkUpdate calls
 * made before local info has loaded wait in mPendingTask until MSG_PENDING_TASK is handled.
 */
package com.bytedance.ies.geckoclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.bytedance.ies.geckoclient.network.Api;
import com.bytedance.ies.geckoclient.network.INetwork;
import com.bytedance.ies.geckoclient.network.NetworkClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@SuppressWarnings(value = {"unused"})
public class GeckoClient implements ICheckListener, ILocalInfoListener, IUpdateListener {

    // Root directory path; the constructor makes sure it ends in "/".
    String mRootDir;
    // Type codes passed to the IUpdateListener callbacks; only DOWNLOAD and ZIP produce Handler
    // messages in onUpdateStatusSuccess and onUpdateStatusFail.
    static final int UPDATE_UPDATE_INFO = 0x04;
    static final int UPDATE_STATUS_BEGIN = 0x00;
    static final int UPDATE_STATUS_DOWNLOAD = 0x01;
    static final int UPDATE_STATUS_ZIP = 0x02;
    static final int UPDATE_STATUS_PATCH = 0x03;

    private static String sAccessKey;

    private static String sAppVersion;

    private static String sDeviceId;

    // Packages keyed by channel; with the same channel, a later package replaces an earlier one
    // only when addGeckoPackage is called with update true.
    private Map<String, GeckoPackage> mPackages = new ConcurrentHashMap<>();

    // Used only through execute(), so at most three tasks run at once and the rest wait in the
    // pool's queue.
    private ExecutorService mThreadPool = Executors.newScheduledThreadPool(3);

    private Handler mMainHandler;

    private Api mApi;

    private IGeckoListener mGeckoListener;

    // CheckUpdateTasks created before onLocalInfoUpdate; processMessage drains them on the main
    // looper.
    private Queue<CheckUpdateTask> mPendingTask = new LinkedBlockingQueue<>();

    // Handler what codes; a separate set from the UPDATE_STATUS_* type codes, though both start at
    // 0.
    private final int MSG_PENDING_TASK = 0x00;

    private final int MSG_CHECK_UPDATE = 0x01;

    private final int MSG_DOWNLOAD_PACKAGE = 0x02;

    private final int MSG_UNZIP_PACKAGE = 0x03;

    private Context mContext;

    private INetwork networkImpl;

    // 24 * 60 * 60 * 1000 = 86,400,000 ms, the minimum gap between two device registrations.
    static final int TIME_ONE_DAY = 1000 * 60 * 60 * 24;

    LocalInfoHelper mLocalInfoHelper;

    // Runs on the pool, so the call returns before the helper's clear completes.
    private void clearPackageByChannel(final String channel) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mLocalInfoHelper.clearPackageByChannel(mRootDir, channel);
            }
        });
    }

    // Asynchronous like clearPackageByChannel; entries in mPackages are left in place.
    public void clearCache() {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mLocalInfoHelper.clearAllPackage(mRootDir);
            }
        });
    }

    // Set by onLocalInfoUpdate; until then checkUpdate queues its task instead of executing it.
    private boolean isLocalInfoUpdate;

    @SuppressWarnings({"unused"})
    public static class Builder {
        private GeckoClient mClient;

        @SuppressWarnings({"unused"})
        public Builder(String geckoChannelRootPath, Context context, String dbName) {
            mClient = new GeckoClient(geckoChannelRootPath, dbName, context);
        }

        @SuppressWarnings({"unused"})
        public Builder setNetworkImpl(INetwork impl) {
            mClient.setNetworkImpl(impl);
            return this;
        }

        @SuppressWarnings({"unused"})
        public Builder addGeckoPackage(GeckoPackage geckoPackage) {
            mClient.addGeckoPackage(geckoPackage);
            return this;
        }

        @SuppressWarnings({"unused"})
        public Builder addGeckoPackage(GeckoPackage geckoPackage, boolean update) {
            mClient.addGeckoPackage(geckoPackage, update);
            return this;
        }

        @SuppressWarnings({"unused"})
        public Builder setGeckoListener(IGeckoListener geckoListener) {
            mClient.setGeckoListener(geckoListener);
            return this;
        }

        // This and the two timeout setters change the single Api instance that every task later
        // receives through getApi().
        @SuppressWarnings({"unused"})
        public Builder setApiHost(String apiHost) {
            mClient.getApi().setApiHost(apiHost);
            return this;
        }

        @SuppressWarnings({"unused"})
        public Builder setDownloadTimeout(long timeout, TimeUnit unit) {
            mClient.getApi().setDownloadTimeout(timeout, unit);
            return this;
        }

        @SuppressWarnings({"unused"})
        public Builder setApiTimeout(long timeout, TimeUnit unit) {
            mClient.getApi().setApiTimeout(timeout, unit);
            return this;
        }

        @SuppressWarnings({"unused"})
        public GeckoClient create() {
            mClient.initNetworkClient();
            mClient.registerDevice();
            mClient.updateLocalInfo();
            return mClient;
        }
    }

    // Throws IllegalArgumentException when the path is empty, cannot be created, or names
    // something that is not a directory; a missing directory is created along with its parents.
    private GeckoClient(String geckoChannelRootPath, String dbName, Context context) {
        if (TextUtils.isEmpty(geckoChannelRootPath)) {
            throw new IllegalArgumentException("invalid gecko dir:" + geckoChannelRootPath);
        }

        File rootDirFile = new File(geckoChannelRootPath);
        if (!rootDirFile.exists()) {
            if (!rootDirFile.mkdirs()) {
                throw new IllegalArgumentException("invalid gecko dir:" + geckoChannelRootPath + ", can't create directory at this path");
            }
        }

        if (!rootDirFile.isDirectory()) {
            throw new IllegalArgumentException("invalid gecko dir:" + geckoChannelRootPath + " is not a directory");
        }

        // processMessage therefore always runs on the main thread, whichever thread posted the
        // message.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };

        // Adds a trailing slash so names can be appended directly, e.g. "cache/gecko" becomes
        // "cache/gecko/".
        String geckoDir = geckoChannelRootPath;
        if (!geckoChannelRootPath.endsWith("/")) {
            geckoDir += "/";
        }

        mApi = new Api();
        mContext = context;
        mRootDir = geckoDir;
        mLocalInfoHelper = new LocalInfoHelper(mContext, dbName, mRootDir);
    }

    public static void debug() {
        GLog.debug();
    }

    // Loads the native library first, then requires a non-empty access key and app version;
    // deviceId may be empty or null. The values are static, so every client shares them.
    public static void init(Context context, String accessKey, String appVersion, String deviceId) {
        SafeLibraryLoader.loadLibrary(context, "bspatch");
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(appVersion)) {
            throw new IllegalArgumentException("empty access key or app version");
        }

        sAccessKey = accessKey;
        sAppVersion = appVersion;
        sDeviceId = deviceId;
    }

    public static Builder with(Context context, String geckoChannelRootPath, String dbName) {
        // Only the access key and app version are checked, since those are the values init()
        // rejects when empty.
        if (TextUtils.isEmpty(sAccessKey) || TextUtils.isEmpty(sAppVersion)) {
            throw new IllegalStateException("must invoke GeckoClient.init() first!");
        }
        return new Builder(geckoChannelRootPath, context, dbName);
    }

    // With no channels every registered package is checked; otherwise only channels that are
    // already registered.
    public void checkUpdate(String... channels) {
        List<GeckoPackage> geckoPackageList = new ArrayList<>();
         if (channels == null || channels.length == 0) {
            for (Map.Entry<String, GeckoPackage> entry: mPackages.entrySet()) {
                if (entry.getValue() != null) {
                    geckoPackageList.add(entry.getValue());
                }
            }
        } else {
            // Unknown channels are skipped, and a repeated channel is added once per occurrence,
            // e.g. ("a", "a") yields package a twice.
            for (int i = 0; i < channels.length; ++i) {
                if (mPackages.get(channels[i]) != null) {
                    geckoPackageList.add(mPackages.get(channels[i]));
                }
            }
         }

        if (geckoPackageList.size() == 0) {
            Log.w("GeckoClient", "no gecko package found, invoke addGeckoPackage() to add package.");
            return;
        }

        CheckUpdateTask checkUpdateTask = new CheckUpdateTask(getApi(), geckoPackageList, this);
        // Before local info has loaded, the task waits in mPendingTask and is submitted when
        // MSG_PENDING_TASK is handled.
        if (!isLocalInfoUpdate) {
            mPendingTask.add(checkUpdateTask);
            return;
        }

        mThreadPool.execute(checkUpdateTask);
    }

    // Same dispatch as onCheckUpdateSuccess, without posting MSG_CHECK_UPDATE: each entry is
    // attached to its channel's package, and an UpdateTask runs only when the entry carries a full
    // package.
    public void startUpdate(List<UpdatePackage> updatePackage) {
        if (updatePackage == null || updatePackage.size() <= 0) {
            return;
        }
        for (int i = 0; i < updatePackage.size(); ++i) {
            UpdatePackage up = updatePackage.get(i);
            GeckoPackage geckoPackage = mPackages.get(up.getChannel());
            if (geckoPackage != null) {
                geckoPackage.setUpdatePackage(up);
            }
            if (null != up.getFullPackage()) {
                UpdateTask updateTask = new UpdateTask(getApi(), geckoPackage, getRootDir(), this);
                mThreadPool.execute(updateTask);
            }
        }
    }

    public GeckoPackage getPackageInfo(String channel) {
        return mPackages.get(channel);
    }

    // Null or no channels give null; unregistered channels are left out of the map. A call with a
    // single String argument resolves to the non-varargs overload above.
    public Map<String, GeckoPackage> getPackageInfo(String... channels) {
        if (channels == null || channels.length == 0) {
            return null;
        }
        Map<String, GeckoPackage> geckoPackageMap = new HashMap<>();
        for (int i = 0; i < channels.length; i++) {
            GeckoPackage geckoPackage = mPackages.get(channels[i]);
            if (geckoPackage != null) {
                geckoPackageMap.put(channels[i], geckoPackage);
            }
        }
        return geckoPackageMap;
    }

    public List<GeckoPackage> getAllPackageInfo() {
        // Copies the current values into a new list, so changing the list does not change
        // mPackages, though the package objects are shared.
        List<GeckoPackage> geckoPackages = new ArrayList<>();
        geckoPackages.addAll(mPackages.values());
        return geckoPackages;
    }

    public String getRootDir() {
        return mRootDir;
    }

    /**
     * add gecko channel
     */
    GeckoClient addGeckoPackage(GeckoPackage geckoPackage, boolean update) {
        if (geckoPackage == null) {
            return this;
        }

        // A null package is ignored; with update false the first package for a channel wins, with
        // update true the newest replaces it.
        if (update || !mPackages.containsKey(geckoPackage.getChannel())) {
            mPackages.put(geckoPackage.getChannel(), geckoPackage);
        }
        return this;
    }

    GeckoClient addGeckoPackage(GeckoPackage geckoPackage) {
        return addGeckoPackage(geckoPackage, false);
    }

    GeckoClient setGeckoListener(IGeckoListener geckoListener) {
        mGeckoListener = geckoListener;
        return this;
    }

    public static String getAccessKey() {
        return sAccessKey;
    }

    static String getAppVersion() {
        return sAppVersion;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    Api getApi() {
        return mApi;
    }

    // Registers at most once per TIME_ONE_DAY, using the time stored in SharedPreferences; with no
    // Context nothing is registered.
    private void registerDevice() {
        if (mContext == null) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences("gecko_local_sp", Context.MODE_PRIVATE);
        long lastRegisterDevice = sp.getLong("last_register_device", 0);
        // A stored time later than the current clock gives a negative difference, which also skips
        // registration.
        if (System.currentTimeMillis() - lastRegisterDevice < TIME_ONE_DAY) {
            return;
        }
        mThreadPool.execute(new DeviceRegisterTask(getApi()));
        // The time is stored when the task is submitted, not when it finishes, so a failed
        // registration is not retried until a day has passed.
        sp.edit().putLong("last_register_device", System.currentTimeMillis()).apply();
    }

    // A package directory counts as active when the "gecko_activate_done" marker file exists in
    // it; an empty path returns false.
    public static boolean isPackageActivate(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String geckoDir = path;
        if (!geckoDir.endsWith("/")) {
            geckoDir += "/";
        }
        File activateFile = new File(geckoDir + "gecko_activate_done");
        return activateFile.exists();
    }

    private void updateLocalInfo() {
        // With no packages no LocalInfoTask starts, so this path never leads to onLocalInfoUpdate.
        if (mPackages.isEmpty()) {
            return;
        }
        LocalInfoTask localInfoTask = new LocalInfoTask(mLocalInfoHelper, mPackages, this);
        mThreadPool.execute(localInfoTask);
    }

    /**
     * 在UI线程处理消息
     */
    final void processMessage(Message msg) {
        // Runs on the main looper; msg.arg1 carries the status code and msg.arg2 the package id
        // set by the callbacks below.
        switch (msg.what) {
            case MSG_PENDING_TASK:
                // Submits every queued check-update task, then gives the listener a snapshot of
                // all packages.
                if (!mPendingTask.isEmpty()) {
                    while (mPendingTask.peek() != null) {
                        mThreadPool.execute(mPendingTask.poll());
                    }
                }
                if (mGeckoListener != null) {
                    mGeckoListener.onLocalInfoUpdate(getAllPackageInfo());
                }
                break;
            case MSG_CHECK_UPDATE:
                if (mGeckoListener == null) {
                    break;
                }
                // onCheckUpdateFail puts the Exception in obj, while onCheckUpdateSuccess leaves
                // obj null.
                if (msg.obj instanceof Exception) {
                    mGeckoListener.onCheckServerVersionFail((Exception)msg.obj);
                } else {
                    mGeckoListener.onCheckServerVersionSuccess();
                }
                break;
            case MSG_DOWNLOAD_PACKAGE:
                // Stays -1 when obj is not a GeckoPackage.
                int downloadPkgId = -1;
                if (msg.obj instanceof GeckoPackage) {
                    downloadPkgId = ((GeckoPackage)msg.obj).getUpdatePackage().getFullPackage().getId();
                }
                // Statistics are sent whether or not a listener is set.
                mThreadPool.execute(new StatisticsTask(getApi(), msg.arg1, msg.arg2, downloadPkgId));

                if (mGeckoListener == null || !(msg.obj instanceof GeckoPackage)) {
                    break;
                }
                GeckoPackage geckoPackage = (GeckoPackage) msg.obj;
                // The error travels on the package itself; it is cleared before dispatch so a
                // later message for the same package does not report it again.
                Exception e = geckoPackage.getE();
                geckoPackage.setE(null);
                if (e != null) {
                    mGeckoListener.onDownloadPackageFail(msg.arg2, geckoPackage, e);
                } else {
                    mGeckoListener.onDownloadPackageSuccess(msg.arg2, geckoPackage);
                }
                break;
            case MSG_UNZIP_PACKAGE:
                int unzipPkgId = -1;
                if (msg.obj instanceof GeckoPackage) {
                    // Same handling as the download case, but the listener hears about activation.
                    unzipPkgId = ((GeckoPackage)msg.obj).getUpdatePackage().getFullPackage().getId();
                }
                mThreadPool.execute(new StatisticsTask(getApi(), msg.arg1, msg.arg2, unzipPkgId));

                if (mGeckoListener == null || !(msg.obj instanceof GeckoPackage)) {
                    break;
                }
                GeckoPackage geckoPackage1 = (GeckoPackage) msg.obj;
                Exception e1 = geckoPackage1.getE();
                geckoPackage1.setE(null);
                if (e1 != null) {
                    mGeckoListener.onActivatePackageFail(msg.arg2, geckoPackage1, e1);
                } else {
                    mGeckoListener.onActivatePackageSuccess(msg.arg2, geckoPackage1);
                }
                break;
        }
    }


    @Override
    public void onLocalInfoUpdate() {
        // The flag is set before the message is posted, so checkUpdate calls made after this point
        // go straight to the pool.
        isLocalInfoUpdate = true;
        Message msg = Message.obtain();
        msg.what = MSG_PENDING_TASK;
        mMainHandler.sendMessage(msg);
    }

    @Override
    public void onCheckUpdateSuccess(List<UpdatePackage> updatePackageList) {
        GLog.d("on check update done:" + updatePackageList.size());
        Message msg = Message.obtain();
        msg.what = MSG_CHECK_UPDATE;
        mMainHandler.sendMessage(msg);

        if (updatePackageList.size() == 0) {
            return;
        }
        for (int i = 0; i < updatePackageList.size(); ++i) {
            UpdatePackage up = updatePackageList.get(i);
            // 需要更新
            GeckoPackage geckoPackage = mPackages.get(up.getChannel());
            if (geckoPackage != null) {
                geckoPackage.setUpdatePackage(up);
            }
            if (null != up.getFullPackage()) {
                UpdateTask updateTask = new UpdateTask(getApi(), geckoPackage, getRootDir(), this);
                mThreadPool.execute(updateTask);
            }
        }
    }

    @Override
    public void onCheckUpdateFail(Exception e) {
        // obj holds the exception so processMessage can tell failure from success.
        Message msg = Message.obtain();
        msg.what = MSG_CHECK_UPDATE;
        msg.obj = e;
        mMainHandler.sendMessage(msg);
    }

    @Override
    public void onUpdatePackageStatus(boolean isFullUpdate, int type, GeckoPackage geckoPackage) {
        mLocalInfoHelper.updateStatus(type, geckoPackage);
    }

    @Override
    public void onUpdateDone(GeckoPackage geckoPackage) {
        if (geckoPackage == null) {
            return;
        }
        GLog.d("update done:" + geckoPackage.getChannel());
        if (geckoPackage.isLocalInfoStored()) {
            mLocalInfoHelper.updateGeckoInfo(geckoPackage);
        } else {
            mLocalInfoHelper.insertGeckoPackage(geckoPackage);
        }
    }

    @Override
    public void onUpdateStatusSuccess(boolean isFullUpdate, int type, GeckoPackage geckoPackage, UpdatePackage up) {
        Message message = Message.obtain();
        geckoPackage.setE(null);
        message.obj = geckoPackage;
        if (isFullUpdate) {
            message.arg2 = up.getPatch().getId();
        } else {
            message.arg2 = up.getFullPackage().getId();
        }
        switch (type) {
            case UPDATE_STATUS_DOWNLOAD:
                message.what = MSG_DOWNLOAD_PACKAGE;
                if (isFullUpdate) {
                    // Download success codes are 100 or 0 and unzip success codes 102 or 2, so the
                    // isFullUpdate flag adds 100 to the code.
                    message.arg1 = 100;
                } else {
                    message.arg1 = 0;
                }
                mMainHandler.sendMessage(message);
                break;
            case UPDATE_STATUS_ZIP:
                if (isFullUpdate) {
                    message.arg1 = 102;
                } else {
                   message.arg1 = 2;
                }
                message.what = MSG_UNZIP_PACKAGE;
                mMainHandler.sendMessage(message);
                break;
        }
    }

    @Override
    public void onUpdateStatusFail(boolean isFullUpdate, int type, GeckoPackage geckoPackage, UpdatePackage up, Exception e) {
        Message msg = Message.obtain();
        if (isFullUpdate) {
            msg.arg2 = up.getPatch().getId();
        } else {
            // Unlike clearPackageByChannel, this clear runs on the calling thread before the
            // message is posted.
            if (up.getStrategy().isDeleteIfFail()) {
                mLocalInfoHelper.clearPackageByChannel(mRootDir, up.getChannel());
            }
            msg.arg2 = up.getFullPackage().getId();
        }

        switch (type) {
            case UPDATE_STATUS_DOWNLOAD:
                msg.what = MSG_DOWNLOAD_PACKAGE;
                if (isFullUpdate) {
                    msg.arg1 = 101;
                } else {
                    msg.arg1 = 1;
                }
                geckoPackage.setE(e);
                msg.obj = geckoPackage;
                mMainHandler.sendMessage(msg);
                break;
            case UPDATE_STATUS_ZIP:
                msg.what = MSG_UNZIP_PACKAGE;
                if (isFullUpdate) {
                    msg.arg1 = 103;
                } else {
                    msg.arg1 = 3;
                }
                geckoPackage.setE(e);
                msg.obj = geckoPackage;
                mMainHandler.sendMessage(msg);
                break;
        }
    }

    // Takes effect only when initNetworkClient runs, which create() does once.
    public void setNetworkImpl(INetwork networkImpl) {
        this.networkImpl = networkImpl;
    }

    public void initNetworkClient() {
        // Uses the built-in network library when no INetwork has been set.
        if (networkImpl == null) {
            //如果没有设置NetworkImpl 默认使用内置网络库
            NetworkClient.initWithDefault();
        } else {
            NetworkClient.init(networkImpl);
        }
    }
}
