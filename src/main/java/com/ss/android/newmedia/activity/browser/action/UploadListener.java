package com.ss.android.newmedia.activity.browser.action;

import java.util.List;

/**
 * Result callback for an upload: the image URLs on success, or a message on failure.
 */
public interface UploadListener {

    void onSuccess(List<String> imgUrls);

    void onFailure(String msg);
}
