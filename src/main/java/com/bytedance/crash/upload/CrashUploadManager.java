/*
 * Uploads crash reports of several kinds (Java, launch, ANR, Dart, custom, native) and alog files.
 * For all kinds except custom, the JSON is first written to a crash file. It is then either handed
 * to CrashUploadService through an Intent for a silent upload, or posted directly with
 * upload_scene set to direct. After a direct upload the file is deleted only when the uploader
 * reports success, so a failed upload leaves it on disk. ANR and custom uploads run on a
 * ThreadExecutor thread. A lazily created single instance holds the context.
 */
package com.bytedance.crash.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.LogPath;
import com.bytedance.crash.util.ThreadExecutor;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashUploadManager {

    /**
     * Holds the context returned by NpthBus.getApplicationContext. The lint suppression covers
     * keeping a Context reachable from a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashUploadManager sInstance = null;

    volatile Context mContext;

    private static final int LIMIT_TEN_MINUTE = 5;

    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static CrashUploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new CrashUploadManager(NpthBus.getApplicationContext());
        }
        return sInstance;
    }

    private CrashUploadManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Null or empty JSON is ignored. The file is written before any upload attempt, so the report
     * exists on disk whichever path is taken. Any error is caught and printed and never reaches
     * the caller.
     */
    public void uploadJavaCrash(JSONObject crash, boolean isUploadSilent) {
        if (crash == null || crash.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = CrashUploader.getJavaUploadUrl(NpthBus.getCommonParams().getParamsMap());
            File crashDir = LogPath.getJavaCrashLogPath(mContext);
            String crashFileName = LogPath.createJavaCrashFileName();
            String path =
                    FileUtils.writeCrashFile(crashDir, crashFileName, uploadUrl, crash, CrashUploader.isJavaCrashEncrypt());
            // Silent mode passes the URL, the JSON string and the file path to the service instead
            // of uploading on the calling thread.
            if (isUploadSilent) {
                launchUploadService(mContext, CrashType.JAVA, uploadUrl, crash.toString(), path);
            } else {
                // The marker is added after the file write, so only the copy sent directly carries
                // upload_scene.
                crash.put("upload_scene", "direct");
                // The local file is removed only when the uploader returns true; otherwise it
                // stays.
                if (CrashUploader.uploadJavaCrashLog(uploadUrl, crash.toString())) {
                    FileUtils.deleteFile(path);
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same flow as uploadJavaCrash, but with the launch URL, launch file name and launch
     * encryption flag; the file still goes in the Java crash log directory. Errors are swallowed
     * without printing.
     */
    public void uploadLaunchCrash(JSONObject crash, boolean isUploadSilent) {
        if (crash == null || crash.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = CrashUploader.getLaunchUploadUrl(NpthBus.getCommonParams().getParamsMap());
            File crashDir = LogPath.getJavaCrashLogPath(mContext);
            String crashFileName = LogPath.createLaunchCrashFileName();
            String path =
                    FileUtils.writeCrashFile(crashDir, crashFileName, uploadUrl, crash, CrashUploader.isLaunchCrashEncrypt());
            if (isUploadSilent) {
                launchUploadService(mContext, CrashType.LAUNCH, uploadUrl, crash.toString(), path);
            } else {
                crash.put("upload_scene", "direct");
                if (CrashUploader.uploadLaunchCrashLog(uploadUrl, crash.toString())) {
                    FileUtils.deleteFile(path);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The whole job runs on a ThreadExecutor thread, so the call returns at once. The JSON is
     * changed on that thread, so the caller should not keep modifying it. There is no silent path,
     * and the report goes to the Java upload URL under an ANR file name.
     */
    public void uploadANR(final JSONObject crash) {
        if (crash == null || crash.length() <= 0) {
            return;
        }
        ThreadExecutor.start(new Runnable() {
            @Override
            public void run() {
                try {
                    String uploadUrl =
                            CrashUploader.getJavaUploadUrl(NpthBus.getCommonParams().getParamsMap());
                    File crashDir = LogPath.getJavaCrashLogPath(mContext);
                    String crashFileName = LogPath.createAnrFileName();
                    String path =
                            FileUtils.writeCrashFile(crashDir, crashFileName, uploadUrl, crash, CrashUploader.isLaunchCrashEncrypt());
                    crash.put("upload_scene", "direct");
                    if (CrashUploader.uploadJavaCrashLog(uploadUrl, crash.toString())) {
                        FileUtils.deleteFile(path);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Synchronous direct upload that reuses the Java URL, Java file name and Java encryption
     * setting, with no silent option.
     */
    public void uploadDart(JSONObject crash) {
        if (crash == null || crash.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = CrashUploader.getJavaUploadUrl(NpthBus.getCommonParams().getParamsMap());
            File crashDir = LogPath.getJavaCrashLogPath(mContext);
            String crashFileName = LogPath.createJavaCrashFileName();
            // encrypt for java crash
            String path =
                    FileUtils.writeCrashFile(crashDir, crashFileName, uploadUrl, crash, CrashUploader.isJavaCrashEncrypt());

            crash.put("upload_scene", "direct");
            if (CrashUploader.uploadJavaCrashLog(uploadUrl, crash.toString())) {
                FileUtils.deleteFile(path);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Nothing is written to disk here, and the upload result is ignored, so a failed upload leaves
     * no trace. If adding upload_scene fails, the report is still sent without it.
     */
    public void uploadCustomCrash(final JSONObject crash) {
        if (crash == null || crash.length() == 0) {
            return;
        }
        ThreadExecutor.start(new Runnable() {
            @Override
            public void run() {
                String uploadUrl =
                        CrashUploader.getJavaUploadUrl(NpthBus.getCommonParams().getParamsMap());
                try {
                    crash.put("upload_scene", "direct");
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                CrashUploader.uploadJavaCrashLog(uploadUrl, crash.toString());
            }
        });
    }

    /**
     * The crash file is written unencrypted into the dump file's parent directory. Its name comes
     * from a .npth sub-file that LogPath derives from that directory, and the dump path is written
     * along with the JSON.
     */
    public void uploadNativeCrash(JSONObject crash, String dumpFile, boolean isUploadSilent) {
        if (crash == null || crash.length() <= 0) {
            return;
        }
        try {
            String uploadUrl = CrashUploader.getNativeUploadUrl();

            File eventDir = new File(dumpFile).getParentFile();
            String crashFileName = LogPath.getNativeCrashSubfile(eventDir, ".npth").getName();
            // do not encrypt for native crash
            String crashInfoFilePath =
                    FileUtils.writeCrashFile(eventDir, crashFileName, uploadUrl, crash, dumpFile, false);
            // Silent mode also passes the dump path, so the service receives both the crash info
            // file and the dump.
            if (isUploadSilent) {
                launchUploadService(mContext, CrashType.NATIVE, uploadUrl, crash.toString(), crashInfoFilePath, dumpFile);
            } else {
                crash.put("upload_scene", "direct");
                if (CrashUploader.uploadNativeCrashLog(uploadUrl, crash.toString(), dumpFile)) {
                    // On success the event directory that holds the dump and the written crash
                    // file is deleted as a whole.
                    FileUtils.deleteFile(eventDir, true);
                }
            }
            // The nls file derived from the dump path is removed in both modes, whether or not the
            // upload succeeded, as long as nothing threw earlier.
            FileUtils.deleteFile(LogPath.getNlsFilePath(dumpFile));
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns false without any network call when the UUID, time or memory string is empty, or
     * when the file list is null or empty. Otherwise it returns the uploader's result, or false if
     * the upload throws.
     */
    public boolean uploadAlogFile(String crashUUID, String crashTime, String memory,
            List<String> needUploadFiles) {
        if (TextUtils.isEmpty(crashUUID) || TextUtils.isEmpty(crashTime)
                || TextUtils.isEmpty(memory) || needUploadFiles == null
                || needUploadFiles.size() == 0) {
            return false;
        }
        try {
            String alogUrl =
                    CrashUploader.getAlogUploadUrl();
            return CrashUploader.uploadAlogFiles(alogUrl, crashUUID, crashTime, memory, needUploadFiles);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    private static void launchUploadService(Context context, CrashType crashType, String uploadUrl,
            String crash, String crashInfoFilePath) {
        launchUploadService(context, crashType, uploadUrl, crash, crashInfoFilePath, null);
    }

    /**
     * crash_type and crash_dump_file_path are added only when non-null, so the five-argument
     * overload leaves the dump extra absent. The JSON travels as a string extra alongside the path
     * of the file already written.
     */
    private static void launchUploadService(Context context, CrashType crashType, String uploadUrl,
            String crash, String crashInfoFilePath, String nativeDumpFilePath) {
        Intent i = new Intent(context, CrashUploadService.class);
        if (crashType != null) {
            i.putExtra("crash_type", crashType);
        }
        i.putExtra("upload_url", uploadUrl);
        i.putExtra("crash_json_value", crash);
        i.putExtra("crash_info_file_path", crashInfoFilePath);
        if (nativeDumpFilePath != null) {
            i.putExtra("crash_dump_file_path", nativeDumpFilePath);
        }
        context.startService(i);
    }
}
