package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.download.api.model.IDownloadConfig;
import com.ss.android.download.api.model.IDownloadModel;

/**
 * Implementations are looked up by a long id. The same id is passed to handleAction,
 * handleRequest, contains and release.
 */
public interface AdDownloadController {
    boolean handleAction(long id, int type);

    boolean handleRequest(long id, String text, IDownloadConfig options, int type);

    boolean contains(long id);

    void release(long id);

    Dialog createDialog(Context context, String text, boolean flag, IDownloadModel item, IDownloadConfig options, int type);
}
