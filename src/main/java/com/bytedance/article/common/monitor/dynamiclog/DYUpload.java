/*
 * Registers a file-upload callback of type "dynamic_log" with FileUploadManager. When asked, the
 * callback scans the "dynamiclog" folder on external storage and returns absolute paths of
 * matching log files. The folder is read each time the list is requested, not at registration, so
 * files written later are picked up. The filePattern argument, if non-empty, keeps only names that
 * contain it. The begin and end notifications do nothing.
 */
package com.bytedance.article.common.monitor.dynamiclog;

import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.file.FileUploadManager;
import com.bytedance.article.common.monitor.file.IFileUploadCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DYUpload {
    public static final String TAG = "DYUpload";
    public static final String DYNAMIC_FILE_BACK_TYPE = "dynamic_log";

    /**
     * Plain substring test; false for an empty file name. It is called only after filePattern was
     * checked as non-empty.
     */
    static boolean isMatchPattern(String fileName, String filePattern) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(filePattern)) {
            return false;
        }
        return true;
    }

    /**
     * 上传动态日志目录下的日志文件（filePattern可以为null）
     *
     * @param filePattern 日志文件名的包含字符
     */
    public static void uploadDynamicLogFiles(final String filePattern) {
        // filePattern is captured by the anonymous callback and applies to every later list
        // request.
        FileUploadManager.registerFileCallBack(DYNAMIC_FILE_BACK_TYPE,
                new IFileUploadCallBack() {
                    @Override
                    public List<String> getUploadFileList() {
                        List<String> uploadFileList = new ArrayList<String>();

                        // 1.获取文件夹下所有文件
                        // 2.比较文件名name，筛选符合条件的文件

                        String fileDir = Environment.getExternalStorageDirectory() + File.separator + "dynamiclog";
                        File readDir = new File(fileDir);

                        // listFiles returns null when the path is not a readable directory; that
                        // case yields an empty list.
                        if (readDir.exists() && readDir.listFiles() != null) {
                            for (File f : readDir.listFiles()) {
                                if (f.getName().contains(LogStore.OUTPUT_FILE_NAME)) {
                                    // A file named exactly OUTPUT_FILE_NAME is skipped, since only
                                    // longer names pass. Names containing "buffer.cache" are also
                                    // excluded.
                                    if (f.getName().length() > LogStore.OUTPUT_FILE_NAME.length() && !f.getName().contains("buffer.cache")) {
                                        // case 1：全部上报符合条件的文件; filePattern为空
                                        if (TextUtils.isEmpty(filePattern)) {
                                            uploadFileList.add(f.getAbsolutePath());
                                        // case 2: 按文件名包含字符串
                                        } else if (isMatchPattern(f.getName(), filePattern)) {
                                            uploadFileList.add(f.getAbsolutePath());
                                        }
                                    }
                                }
                            }
                        }

                        return uploadFileList;
                    }

					// No bookkeeping is needed per file, so both notifications are empty.
					@Override
					public void notifyUploadBegin(String filepath) {

					}

					@Override
					public void notifyUploadEnd(String filepath, boolean succeed) {
					}
				});
    }
}
