package com.bytedance.article.common.monitor.file;

/**
 * An upload callback that also sets how its files are sent.
 */
public interface IFileUploadConfigCallback extends IFileUploadCallBack {
    /** Uploads regardless of the minimum interval between uploads. */
    boolean isSkipUploadInternal();

    boolean isCompress();

    /** Deletes each file after it was sent successfully. */
    boolean isDelSourceFile();
}
