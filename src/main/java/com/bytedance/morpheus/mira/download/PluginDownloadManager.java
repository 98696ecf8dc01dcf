/*
 * Downloads plugin jars from a server URL and decides, from the requested download type, what
 * happens to a finished file. doDownloadWithSocialBaseDownloader feeds the URL, options, a
 * listener and an interceptor into one call chain. The listener checks the file's MD5, reports
 * start, success and failure events, and updates MorpheusState for plugins not yet installed. It
 * then installs, renames or hands the file to PreDownloadManager. Outside pre-download, every
 * outcome is stored in DownloadResultManager and followed by
 * ServerPluginConfigManager.tryPreDownloadPlugins.
 */
package com.bytedance.morpheus.mira.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.frameworks.plugin.refactor.PluginRegistry;
import com.bytedance.frameworks.plugin.util.MiraLogger;
import com.bytedance.mira.Mira;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.MorpheusStateManager;
import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.mira.http.ServerPluginConfigManager;
import com.bytedance.morpheus.mira.reporter.PluginReportManager;
import com.bytedance.morpheus.mira.util.MiraUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.saveu.a_2;
import com.ss.android.saveu.f;
import com.ss.android.socialbase.downloader.b.b;
import com.ss.android.socialbase.downloader.b.e;
import com.ss.android.socialbase.downloader.b.j;
import com.ss.android.socialbase.downloader.d.c;
import com.ss.android.socialbase.downloader.downloader.g;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PluginDownloadManager {

    static final String LOG_TAG = "morpheus-" + PluginDownloadManager.class.getSimpleName();

    private static volatile PluginDownloadManager INSTANCE = null;

    /**
     * Selects what onSuccessed does with a verified file: rename and install, only rename,
     * nothing, or move it into the pre-download area. PRE_DOWNLOAD also keeps outcomes out of
     * DownloadResultManager and skips tryPreDownloadPlugins.
     */
    public class PluginDownloadType {
        public static final int DOWNLOAD_INSTALL = 0; // download and install
        public static final int DOWNLOAD_ONLY = 1; // only download
        public static final int NOT_DOWNLOAD = 2;
        public static final int PRE_DOWNLOAD = 3; // try to pre-download plugin
    }

    /**
     * Event codes sent to the plugin reporter. Downloader failures are not listed here: onFailed
     * computes them as 11100 plus the exception's error code, and uses 12000 only when no
     * exception is given.
     */
    public static final class PluginDownloadStatusCode {
        // start download
        public static final int DOWNLOAD_START = 10000;

        // success download
        public static final int DOWNLOAD_SUCCESS = 11000;

        // failed
        public static final int DOWNLOAD_UNKNOWN_ERROR = 12000;
        public static final int DOWNLOAD_MD5_NOT_MATCH = 12001;
        public static final int DOWNLOAD_ERROR_END = 12999;
    }

    Context mContext;
    /**
     * Formats the minute-resolution timestamp appended to renamed jar names.
     */
    SimpleDateFormat dateFormat;//yyyyMMddHHmm

    public static PluginDownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginDownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginDownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    private PluginDownloadManager() {
        // Morpheus's adapter must be set before the first getInstance, because this context is
        // captured here and used by every callback and by isPluginDownloaded.
        mContext = Morpheus.getAdapter().getApplication();
        dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    }


    /**
     * Starts one plugin download. The callbacks capture versionCode and md5 and compare them
     * against the installed plugin and the finished file. downloadType decides both the
     * post-download step and whether results are recorded.
     */
    public void doDownloadWithSocialBaseDownloader(String url, final String packageName, final int versionCode,
                                                   final String md5, boolean wifiOnly, List<String> backupUrlList,
                                                   final int downloadType) {
        // The chain receives the URL, a "<package>.jar" name, the wifi-only flag, the plugin
        // download directory, backup URLs, the listener, the interceptor and downloadDepend.
        g.b(PluginApplication.getAppContext())
                .c(url)
                .a(String.format("%s.jar", packageName))
                .a(wifiOnly)
                .d(MiraUtils.getPluginDownloadPath())
                .a(5)
                .f("mime_type_plugin")
                .b(backupUrlList)
                .b(new b() {
                    @Override
                    public void onProgress(c c) {
                        if (c == null) {
                            return;
                        }
                        // Progress is forwarded only when the server config flag enables it, and
                        // only for DOWNLOAD_INSTALL.
                        if (!ServerPluginConfigManager.sEnableDownloadPluginProgress) {
                            return;
                        }
                        if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL) {
                            // Lifecycle indices are compared, so any stage at or past INSTALLED
                            // counts.
                            if (PluginRegistry.getInstance().getPluginAttribute(packageName).mLifeCycle.getIndex() >=
                                    PluginAttribute.LifeCycle.INSTALLED.getIndex()) {
                                return; // already install success, do not report PROCESS event
                            }
                            // Skips updates while the value used as total size is still zero, so
                            // the state never carries a zero total.
                            if (c.I() == 0) {
                                return;
                            }
                            MorpheusState morpheusState = new MorpheusState(packageName, versionCode, 2);
                            morpheusState.setTotalBytesToDownload(c.I());
                            morpheusState.setBytesDownloaded(c.G());
                            MorpheusStateManager.getInstance().modifyState(morpheusState);
                        }
                    }

                    @Override
                    public void onFirstStart(c c) {
                        if (f.a(mContext).a() != null) {
                            f.a(mContext).a().a(packageName, versionCode,
                                    a_2.a, a_2.e, "开始下载");
                        }
                    }

                    @Override
                    public void onStart(c c) {
                        if (f.a(mContext).a() != null) {
                            f.a(mContext).a().a(packageName, versionCode,
                                    a_2.a, a_2.d, "开始下载");
                        }
                        // Every start, not only the first, reports DOWNLOAD_START with -1 in the
                        // download-time and network-type slots and no exception.
                        MiraLogger.d(LOG_TAG, "download start : " + packageName + " : " + versionCode);
                        PluginReportManager.getInstance().getPluginReporter()
                                .reportEvent(PluginDownloadStatusCode.DOWNLOAD_START, packageName,
                                        versionCode, -1L, -1, null, System.currentTimeMillis());
                    }

                    @Override
                    public void onSuccessed(c downloadInfo) {
                        // A null info ends the callback before anything is recorded, so
                        // DownloadResultManager gets no entry for that attempt.
                        if (downloadInfo == null) {
                            return;
                        }
                        int networkType = NetworkUtils.getNetworkType(mContext).getValue();
                        MiraLogger.d(LOG_TAG, "download onSuccessed : " + packageName + " : " + versionCode);
                        // Rebuilds the finished file's path from two fields of the download info.
                        // This File is what gets hashed, renamed or deleted below.
                        File downloadFile = new File(downloadInfo.h(), downloadInfo.e());
                        // check md5
                        final String fileMd5 = DigestUtils.md5File(downloadFile);
                        // An empty or mismatching hash takes the failure branch, and a null
                        // expected md5 never matches.
                        if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
                            if (f.a(mContext).a() != null) {
                                f.a(mContext).a().a(packageName, versionCode,
                                        a_2.b, a_2.f, "下载成功");
                            }
                            PluginReportManager.getInstance().getPluginReporter()
                                    .reportEvent(PluginDownloadStatusCode.DOWNLOAD_SUCCESS,
                                            packageName, versionCode, downloadInfo.Z(), networkType, null, System.currentTimeMillis());
                            // install the download jar.
                            if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL) {
                                // The state is updated only while the plugin is below INSTALLED,
                                // but the rename and install below run either way.
                                if (PluginRegistry.getInstance().getPluginAttribute(packageName).mLifeCycle.getIndex() <
                                        PluginAttribute.LifeCycle.INSTALLED.getIndex()) {
                                    MorpheusState morpheusState = new MorpheusState(packageName, versionCode, 3);
                                    morpheusState.setTotalBytesToDownload(downloadInfo.I());
                                    morpheusState.setBytesDownloaded(downloadInfo.G());
                                    morpheusState.setDownloadTime(downloadInfo.Z());
                                    MorpheusStateManager.getInstance().modifyState(morpheusState);
                                }
                                // Renamed to "<package>_<yyyyMMddHHmm>.jar" in the same directory,
                                // and installPlugin is given that new path.
                                String dstFileName = String.format("%s_%s.jar", packageName, dateFormat.format(new Date()));
                                File dstFile = new File(MiraUtils.getPluginDownloadPath(), dstFileName);
                                downloadFile.renameTo(dstFile);
                                Mira.installPlugin(new File(dstFile.getPath()));
                            } else if (downloadType == PluginDownloadType.DOWNLOAD_ONLY) {
                                // DOWNLOAD_ONLY does the same rename and leaves the timestamped
                                // jar in place without installing it.
                                String dstFileName = String.format("%s_%s.jar", packageName, dateFormat.format(new Date()));
                                File dstFile = new File(MiraUtils.getPluginDownloadPath(), dstFileName);
                                downloadFile.renameTo(dstFile);
                            } else if (downloadType == PluginDownloadType.PRE_DOWNLOAD) {
                                // Pre-downloads pass the file without renaming it, and
                                // PreDownloadManager moves it and records the version.
                                PreDownloadManager.getInstance().setPreDownloadSucceed(md5, versionCode, downloadFile);
                            }
                        } else {
                            if (f.a(mContext).a() != null) {
                                f.a(mContext).a().a(packageName, versionCode,
                                        a_2.c, a_2.h, "check md5 failed");
                            }
                            // The exception carries the current thread's stack and both hashes in
                            // its message, so the report shows where and how the check failed.
                            RuntimeException exception = new RuntimeException("Check md5 failed. " + fileMd5 + " != " + md5);
                            exception.setStackTrace(Thread.currentThread().getStackTrace());
                            PluginReportManager.getInstance().getPluginReporter()
                                    .reportEvent(PluginDownloadStatusCode.DOWNLOAD_MD5_NOT_MATCH, packageName,
                                            versionCode, -1L, networkType, exception, System.currentTimeMillis());
                            // The rejected file is deleted so that isPluginDownloaded cannot later
                            // find it in the download directory.
                            downloadFile.delete();
                            if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL &&
                                    PluginRegistry.getInstance().getPluginAttribute(packageName).mLifeCycle.getIndex() <
                                    PluginAttribute.LifeCycle.INSTALLED.getIndex()) {
                                // Uses the same error code, -100, as onFailed, so only the
                                // attached exception distinguishes an MD5 mismatch from a download
                                // error.
                                MorpheusState morpheusState = new MorpheusState(packageName, versionCode, 6);
                                morpheusState.setErrorCode(-100);
                                morpheusState.setException(exception);
                                MorpheusStateManager.getInstance().modifyState(morpheusState);
                            }
                        }
                        // Reached after either hash branch, so the stored status is SUCCEED even
                        // when the check failed.
                        if (downloadType != PluginDownloadType.PRE_DOWNLOAD) {
                            DownloadResultManager.getInstance()
                                    .storePluginDownloadStatus(packageName, versionCode, DownloadResultManager.SUCCEED);
                            ServerPluginConfigManager.getInstance().tryPreDownloadPlugins();
                        }
                    }

                    @Override
                    public void onFailed(c c, BaseException e) {
                        MiraLogger.d(LOG_TAG, "download onFailed : " + packageName + " : " + versionCode);
                        int networkType = NetworkUtils.getNetworkType(mContext).getValue();
                        if (f.a(mContext).a() != null) {
                            String msg = null != e ? e.getMessage() : "";
                            f.a(mContext).a().a(packageName, versionCode,
                                    a_2.c, a_2.h, msg);
                        }
                        // Example: an exception with error code 5 is reported as 11105, and a null
                        // exception falls back to DOWNLOAD_UNKNOWN_ERROR (12000).
                        int reportCode = null != e ? 11100 + e.getErrorCode() : PluginDownloadStatusCode.DOWNLOAD_UNKNOWN_ERROR;
                        PluginReportManager.getInstance().getPluginReporter()
                                .reportEvent(reportCode, packageName,
                                        versionCode, -1L, networkType, e, System.currentTimeMillis());

                        if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL &&
                                PluginRegistry.getInstance().getPluginAttribute(packageName).mLifeCycle.getIndex() <
                                        PluginAttribute.LifeCycle.INSTALLED.getIndex()) {
                            MorpheusState morpheusState = new MorpheusState(packageName, versionCode, 6);
                            morpheusState.setErrorCode(-100);
                            morpheusState.setException(e);
                            MorpheusStateManager.getInstance().modifyState(morpheusState);
                        }
                        // Only non-pre-download outcomes are stored as FAILED and followed by
                        // tryPreDownloadPlugins.
                        if (downloadType != PluginDownloadType.PRE_DOWNLOAD) {
                            DownloadResultManager.getInstance()
                                    .storePluginDownloadStatus(packageName, versionCode, DownloadResultManager.FAILED);
                            ServerPluginConfigManager.getInstance().tryPreDownloadPlugins();
                        }
                    }
                })
                .a(new j() {
                    @Override
                    public boolean intercepte() {
                        BaseAttribute baseAttribute = PluginPackageManager.getPluginBaseAttribute(packageName);
                        // A plugin unknown to the package manager counts as local version 0, so
                        // any positive versionCode passes the version test.
                        int localVersionCode = baseAttribute != null ? baseAttribute.mVersionCode : 0;
                        // skip if an equal or newer version is installed, or this version was already downloaded
                        if ((versionCode <= localVersionCode || isPluginDownloaded(packageName, versionCode))) {
                            MiraLogger.d(LOG_TAG, "download intercept : " + packageName + " : " + versionCode);
                            // Example: with version 7 installed, versionCode 7 or 5 is
                            // intercepted, while 8 proceeds unless a matching archive is already
                            // in the download directory. INTERCEPTED is stored, so
                            // isPluginEverDownload then reports the version as seen.
                            if (downloadType != PluginDownloadType.PRE_DOWNLOAD) {
                                DownloadResultManager.getInstance()
                                        .storePluginDownloadStatus(packageName, versionCode, DownloadResultManager.INTERCEPTED);
                                ServerPluginConfigManager.getInstance().tryPreDownloadPlugins();
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .a(downloadDepend)
                .l();
    }

    /**
     * One shared instance forwards each monitorLogSend call to f.a(mContext).b(), but only when
     * that returns non-null.
     */
    private e downloadDepend = new e() {
        @Override
        public void monitorLogSend(c c, BaseException e, int i) {
            if (f.a(mContext).b() != null) {
                f.a(mContext).b().a(c, e, i);
            }
        }
    };

    /**
     * Scans the plugin download directory for files whose names contain the package name and
     * parses each one as an archive. It matches only when both the package name and versionCode
     * agree, so "com.a" also picks up "com.ab_x.jar" but the parsed name filters it out. Any
     * exception, such as one from a missing directory, is logged and yields false, which lets the
     * download proceed.
     */
    final boolean isPluginDownloaded(@NonNull String packageName, int versionCode) {
        try {
            File downloadedDir = new File(MiraUtils.getPluginDownloadPath());
            File[] files = downloadedDir.listFiles();
            for (File file : files) {
                if (file.getName().contains(packageName)) {
                    PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                    if (TextUtils.equals(packageInfo.packageName, packageName) && packageInfo.versionCode == versionCode) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            MiraLogger.e(LOG_TAG, "isPluginDownloaded failed.", e);
        }
        return false;
    }
}
