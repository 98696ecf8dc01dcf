package com.bytedance.article.common.monitor.debug;

import java.util.List;

/**
 * Supplies the files of one kind of debug log and hears how each upload went.
 */
public interface IDebugLogUploadCallBack {
    List<String> getUploadContentFileNameList();

    void notifyBeginUpload(String fileName);

    void notifyEndUpload(String fileName, boolean succeed);
}
