/*
 * Reads the crash type, upload url, JSON report and file paths from the intent extras and picks
 * the upload that matches the type. When the upload succeeds, it deletes the info file and, for
 * native crashes, also hands the folder that holds the dump to deletion.
 */
package com.bytedance.crash.upload;

import android.app.IntentService;
import android.content.Intent;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.util.FileUtils;

import java.io.File;

/**
 * Sends one stored crash report in the background and deletes its files once it went out.
 */
public class CrashUploadService extends IntentService {

    public CrashUploadService() {
        super("CrashUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Compared against the enum constants by identity, which holds because a deserialized enum
        // value resolves to the same constant instance.
        Object type = intent.getSerializableExtra("crash_type");
        String url = intent.getStringExtra("upload_url");
        String json = intent.getStringExtra("crash_json_value");
        String infoFile = intent.getStringExtra("crash_info_file_path");
        String dumpFile = intent.getStringExtra("crash_dump_file_path");
        boolean sent;
        // A native crash without a dump path falls through to the Java upload below.
        if (type == CrashType.NATIVE && dumpFile != null) {
            sent = CrashUploader.uploadNativeCrashLog(url, json, dumpFile);
            if (sent) {
                // The dump's parent folder is passed for deletion, not only the dump file itself.
                File dir = new File(dumpFile).getParentFile();
                if (dir != null) {
                    FileUtils.deleteFile(dir, true);
                }
            }
        } else if (type == CrashType.LAUNCH) {
            sent = CrashUploader.uploadLaunchCrashLog(url, json);
        } else {
            sent = CrashUploader.uploadJavaCrashLog(url, json);
        }
        if (sent && infoFile != null) {
            FileUtils.deleteFile(infoFile);
        }
    }
}
