/*
 * Runs one graphic publish at a time. publish stores a Runnable in pendingPublish that starts a
 * GraphicUploadTask and posts the thumbnail; while that field is non-null, further publish calls
 * only show a toast. Upload results reach the notify methods through PublishResultHandler, and
 * each one posts a task to a main-looper Handler, so the proxy's UI calls run on the main thread.
 * Success tasks clear pendingPublish. On failure a dialog is shown with retryTask, which reruns
 * the stored Runnable, and resetTask, which clears the publish state.
 */
package com.ss.android.auto.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.actionlog.ActionLogger;
import com.ss.android.auto.upload.contract.Uploadable;
import com.ss.android.auto.upload.contract.SuccessCallback;
import com.ss.android.auto.upload.graphic.GraphicUploadTask;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.autoprice.R;
import com.ss.android.model.GraphicInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配图发布器
 */
public final class GraphicPublisher {

    /**
     * Non-null from publish until a success task or resetTask clears it; it serves both as the
     * busy flag and as the body that a retry reruns.
     */
    Runnable pendingPublish;

    Context context;

    private Handler handler;

    /**
     * Set true by retryTask and false by resetTask; PublishResultHandler reads it to tag failure
     * events as retries.
     */
    boolean retrying;

    Runnable resetTask;

    Runnable retryTask;

    /**
     * Static hook that lets the success tasks free the publisher for a new publish; it always
     * returns null.
     */
    static Runnable clearPendingPublish(GraphicPublisher publisher) {
        publisher.pendingPublish = null;
        return null;
    }

    public GraphicPublisher(Context context) {
        // Keeps the application context, which outlives any Activity passed in, for toasts and
        // string lookups.
        this.context = context.getApplicationContext();
        // Every notify method posts through this handler, so proxy calls run on the main thread
        // whatever thread delivers the upload result.
        handler = new Handler(Looper.getMainLooper());
        // 结束发布，允许下次发布操作
        resetTask = new Runnable() {
            @Override
            public void run() {
                retrying = false;
                pendingPublish = null;
            }
        };
        retryTask = new Runnable() {
            @Override
            public void run() {
                // 重试
                retrying = true;
                // A retry reruns the same Runnable, so a new GraphicUploadTask and result handler
                // are built from the original arguments.
                if (pendingPublish != null) {
                	pendingPublish.run();
                }
            }
        };
    }
    
    // 成功回调
    SuccessCallback publishCallback;
    
    public final void setPublishCallback(SuccessCallback successCallback) {
        publishCallback = successCallback;
    }
    
    Uploadable uploadListener;
    
    public final void publish(GraphicInfo graphicInfo, IGlobalUploadRootViewProxy globalUploadRootViewProxy, String imagePath, int sourceFrom) {
        boolean flag = true;
        // A publish already in flight or awaiting a retry decision blocks this call, which only
        // shows a toast.
        if (pendingPublish != null) {
            flag = false;
        }
        if (!flag) {
            ToastUtils.showToastRes(context, R.string.a3h);
        } else {
            globalUploadRootViewProxy.onUploadStart();
            graphicInfo.source_from = String.valueOf(sourceFrom);
            pendingPublish = new Runnable() {

                public final void run() {
                    // Each run builds a fresh upload task, and its result handler captures the
                    // same proxy, path and source type used for logging.
                    new GraphicUploadTask(graphicInfo, new PublishResultHandler(GraphicPublisher.this, globalUploadRootViewProxy, graphicInfo, imagePath, sourceFrom)).start();
                    String imageUri = imagePath;
                    if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("file://")) {
                        imageUri = (new StringBuilder()).append("file://").append(imagePath).toString();
                    }
                    // 显示图片小图
                    GraphicPublisher.this.handler.post(new ShowImageTask(GraphicPublisher.this, globalUploadRootViewProxy, imageUri));
                }
            };
            // The first attempt runs at once on the caller's thread; only retries go through
            // retryTask.
            pendingPublish.run();
        }
    }

    public final void notifySuccess(IGlobalUploadRootViewProxy proxy, String imagePath, long gid) {
        handler.post(new PublishSuccessTask(this, proxy, imagePath, gid));
    }

    public final void notifySuccessWithMessage(IGlobalUploadRootViewProxy proxy, String imagePath, String msg, long gid) {
        handler.post(new PublishTitledSuccessTask(this, proxy, imagePath, msg, gid));
    }

    public final void notifyProgress(IGlobalUploadRootViewProxy proxy, int progress) {
        handler.post(new ShowProgressTask(this, proxy, progress));
    }

    public final void notifyFailure(IGlobalUploadRootViewProxy proxy, String imagePath, String title) {
        String imageUri = imagePath;
        if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("file://")) {
            imageUri = (new StringBuilder()).append("file://").append(imagePath).toString();
        }
        handler.post(new ShowFailureTask(this, proxy, imageUri, title));
    }

    /**
     * Logs a show_event carrying the group id as a string; a JSON error is only printed, and
     * nothing is logged.
     */
    static void reportPublishSuccess(long gid) {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("obj_id", "ugc_publish_success");
            jsonobject.put("obj_text", "\u53d1\u5e03\u6210\u529f");
            jsonobject.put("group_id", String.valueOf(gid));
            ActionLogger.getInstance().logAction("show_event", jsonobject);
            return;
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
