package com.bytedance.article.common.monitor.file;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The upload callbacks by upload type; a new registration replaces the old one.
 */
public final class FileUploadManager {
    private static final ConcurrentHashMap<String, IFileUploadCallBack> sCallbacks = new ConcurrentHashMap<>();

    private FileUploadManager() {
    }

    public static void registerFileCallBack(String type, IFileUploadCallBack callBack) {
        if (type != null && callBack != null) {
            sCallbacks.put(type, callBack);
        }
    }

    public static IFileUploadCallBack getFileCallBackForType(String type) {
        return type == null ? null : sCallbacks.get(type);
    }
}
