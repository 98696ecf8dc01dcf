package com.bytedance.article.common.monitor.file;

import java.util.List;

/**
 * Supplies the files of one upload type and hears how each upload went.
 */
public interface IFileUploadCallBack {
    List<String> getUploadFileList();

    void notifyUploadBegin(String filePath);

    void notifyUploadEnd(String filePath, boolean succeed);
}
