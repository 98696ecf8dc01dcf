package com.ss.android.newmedia.activity.browser.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Carries an upload result back to its UploadImageAction. On success it runs the action's parent,
 * if any, and reports the image URLs as a JSON array when reportable. On failure it always reports
 * and then toasts the message on the main thread.
 */
final class UploadResultHandler implements UploadListener {
    final UploadImageAction action;
    final Activity activity;

    UploadResultHandler(UploadImageAction action, Activity activity) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<String> imgUrls) {
        // The chained parent action runs with the same activity before the success report.
        if (action.getParent() != null) {
            action.getParent().execute(activity);
        }

        if (action.reportable) {
            JSONArray urlArray = new JSONArray();
            Iterator iterator = imgUrls.iterator();

            while (iterator.hasNext()) {
                String imgUrl = (String) iterator.next();
                urlArray.put(imgUrl);
            }

            // For example, URLs a and b become the string ["a","b"], which is passed as the report
            // payload.
            String urls = urlArray.toString();
            BrowserAction.report(action, "success", urls, 0);
        }

    }

    @Override
    public final void onFailure(String msg) {
        // Set before reporting so the failure is reported even for actions created unreportable.
        action.reportable = true;
        BrowserAction.report(action, "fail", msg, 2);
        (new Handler(Looper.getMainLooper())).post(new FailureToastTask(this, msg));
    }
}
