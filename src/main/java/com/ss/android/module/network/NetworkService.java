/*
 * Keeps the host's factory and builds the Uploader only on the first getUploader call, returning
 * that same instance afterwards.
 */
package com.ss.android.module.network;

import com.ss.android.newmedia.activity.browser.action.UploadListener;

import java.util.List;

/**
 * Network parts the host app provides to the shared modules, made by the host's factory when
 * first asked for.
 */
public class NetworkService {
    private final Factory factory;
    private Uploader uploader;

    public NetworkService(Factory factory) {
        this.factory = factory;
    }

    public synchronized Uploader getUploader() {
        // Synchronized, so only one Uploader is ever created; with no factory, or one returning
        // null, the result is null and later calls try again.
        if (uploader == null && factory != null) {
            uploader = factory.createUploader();
        }
        return uploader;
    }

    public interface Factory {
        Uploader createUploader();
    }

    /**
     * Uploads files of a type and reports the result.
     */
    public interface Uploader {
        void upload(int type, List<String> paths, UploadListener listener);
    }
}
