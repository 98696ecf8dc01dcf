/*
 * Worker that uploads every file the debug_log source lists. Each existing path is read and sent
 * in batches through LogUploader.readFileInChunks, then deleted. A failure on one file is
 * swallowed, that file stays on disk, and the loop moves to the next. When the loop ends, the
 * shared UploadState is marked as not uploading, so handleConfig may start another upload after
 * its 10-minute gap.
 */
package com.bytedance.article.common.logupload;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.WorkerTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.List;

final class UploadTask extends WorkerTask {

    final LogUploader.UploadState state;
    final LogUploader outer;
    UploadTask(LogUploader outer, LogUploader.UploadState state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public final void run() {
        try {
            // With no registered source nothing is read, but the state is still reset below.
            LogFileSource fileSource = LogTypeRegistry.getSource("debug_log");
            if (fileSource != null) {
                List<String> logFiles = fileSource.getFiles();
                if (logFiles != null && !logFiles.isEmpty()) {
                    for (String path : logFiles) {
                        try {
                            if (!TextUtils.isEmpty(path)) {
                                File logFile = new File(path);
                                if (logFile.exists()) {
                                    // 分批读取，分批上传
                                    this.outer.readFileInChunks(logFile);
                                    // A file is deleted only after all its batches were read
                                    // and sent without an exception; a failed delete is ignored
                                    // like any other error.
                                    if (logFile.exists() && !logFile.delete()) {
                                        //删除异常，简单抛出，和下面的异常一样都不上报。
                                        throw new RuntimeException("file delete failed");
                                    }
                                }//文件不存在
                            }
                        } catch (Throwable t) {
                            //删除文件失败或者文件上传失败，忽略
                        }
                    }
                }//没有用户trace log
            }//没有用户日志回捞
            // The per-file catch keeps this line reachable after failed files, so a failed upload
            // does not block later ones.
            this.state.uploading = false;
        } catch (Throwable t) {
            //catch all
            ThrowableExtension.printStackTrace(t);
        }
    }//end of run
}
