/*
 * Lists the dynamic log files to collect from the dynamiclog folder on external storage. A file
 * qualifies when its name contains the current DynamicLogManager.FILE_NAME, is longer than that
 * name, and does not contain buffer.cache. When filter is non-empty, only names that also contain
 * the filter are kept.
 */
package com.bytedance.article.common.dynamiclog;

import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.logcollect.LogCollectSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DynamicLogFileSource implements LogCollectSource {

    final String filter;
    DynamicLogFileSource(String filter) {
        this.filter = filter;
    }

    @Override
    public final List<String> getLogFiles() {
        final List<String> paths = new ArrayList<>();

        // File.listFiles returns null on an I/O error or when the path is not a directory, hence
        // the null check before iterating.
        File logFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "dynamiclog");
        if (logFolder.exists() && logFolder.listFiles() != null) {
            for (File file : logFolder.listFiles()) {
                if (!file.getName().contains(DynamicLogManager.FILE_NAME)) {
                    continue;
                }
                // A name exactly equal to FILE_NAME is skipped. Only names that contain it plus
                // extra characters pass.
                if (file.getName().length() <= DynamicLogManager.FILE_NAME.length()) {
                    continue;
                }
                if (file.getName().contains("buffer.cache")) {
                    continue;
                }
                if (TextUtils.isEmpty(this.filter)) { //不用区分文件名，直接收录所有满条件的文件路径
                    paths.add(file.getAbsolutePath());
                } else {
                    if (!TextUtils.isEmpty(file.getName()) && file.getName().contains(this.filter)) {
                        paths.add(file.getAbsolutePath());
                    }
                }//文件路径
            }//遍历文件夹
        }//判空
        if (paths.isEmpty()) {
            //空的时候，安静
        }
        // Returns an empty list, never null, when nothing qualifies.
        return paths;
    }

    @Override
    public final void release() {

    }
}
