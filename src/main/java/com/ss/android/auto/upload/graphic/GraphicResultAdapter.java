/*
 * Bridges BaseUploadTask's result callback to a GraphicUploadTask.ResultListener, passing code,
 * status and raw text straight through.
 */
package com.ss.android.auto.upload.graphic;

import com.ss.android.auto.upload.BaseUploadTask;

final class GraphicResultAdapter implements BaseUploadTask.UploadCallback {

    private final GraphicUploadTask.ResultListener listener;

    @Override
    public final void onResult(int code, String status, String raw) {
        // A null listener is allowed, and results are then dropped.
        if (listener != null) {
            listener.onResult(code, status, raw);
        }
    }

    GraphicResultAdapter(GraphicUploadTask.ResultListener listener) {
        this.listener = listener;
    }
}
