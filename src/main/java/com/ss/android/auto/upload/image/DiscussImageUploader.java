/*
 * Uploads local images to the discussion endpoint with a concern_id, using one DiscussUploadTask
 * per image. upload normalizes the paths and hands them to UploadRunnable on a new thread. That
 * runnable starts the tasks and waits on a shared CountDownLatch. Each task reports through
 * DiscussResultHandler into this instance's three collections, which the runnable then reads. The
 * collections are never cleared, so an instance serves one upload call; ImageUploads creates a
 * fresh one each time.
 */
package com.ss.android.auto.upload.image;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.ss.android.auto.upload.AppContextHolder;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.ImageCompressor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlUtils;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class DiscussImageUploader implements ImageUploader {

    private static final String UPLOAD_PATH = UrlUtils.buildUrl("/ttdiscuss/v1/upload/image/");

    public static String getUploadPath() {
        return UPLOAD_PATH;
    }

    ArrayList<String> uploadedUrls = new ArrayList<>();
    ArrayList<String> failedPaths = new ArrayList<>();
    /**
     * Maps each normalized path to its payload so that results can be put back in input order.
     * Duplicate paths share one entry.
     */
    HashMap<String, String> pathToUrl = new HashMap<String, String>();
    DiscussResultListener resultHandler = new DiscussResultHandler(this);
    String concernId;


    public DiscussImageUploader(String concernId) {
        this.concernId = concernId;
    }

    @Override
    public final void upload(List<String> localImgPathList, ImageUploads.UploadCallback callback) {
        // Null or empty input fails at once on the caller's thread.
        if (localImgPathList == null || localImgPathList.size() == 0) {
            callback.onFailure("localImgPathList must have data");
            return;
        }
        final List<String> finalLocalImgPathList = new ArrayList<>();
        for (String path : localImgPathList) {
            String localImagePath = path;
            if (!localImagePath.startsWith("file://")) {
                localImagePath = "file://" + localImagePath;
            }
            finalLocalImgPathList.add(localImagePath);
        }
        new Thread(new UploadRunnable(this, finalLocalImgPathList, callback)).start();
    }

    interface DiscussResultListener {
        void onResult(String json, String path, int code);
    }

    public final class DiscussUploadTask extends ApiRequest {

        private String url;

        private CountDownLatch latch;

        private DiscussResultListener listener;

        private String concernId;

        public DiscussUploadTask(String url, String concernId, CountDownLatch latch, DiscussResultListener listener) {
            this.url = url;
            this.latch = latch;
            this.listener = listener;
            this.concernId = concernId;
        }

        @Override
        public final void run() {
            // Reports once and then counts down the latch, whether the upload succeeded, failed or
            // threw. Codes: 200 means success; -1 means compression produced no file; -2 means an
            // empty response; 16 means isSuccess rejected the response. Any other code comes from
            // NetworkUtils2.getErrorCode on the caught exception.
            int errorCode = -1;
            File file = null;
            String resultJson = "";
            File originFile = null;
            try {
                long uploadStart = 0L;
                Map<String, String> params = new HashMap();
                params.put("watermark", "0");
                params.put("concern_id", concernId);
                String result = "";

                boolean dirty = false;
                URL uri = new URL(url);
                // The multi-argument URI constructor quotes characters that are illegal in a URI,
                // such as spaces, so such paths still map back to a File.
                originFile = new File(new URI(uri.getProtocol(), uri.getHost(), uri.getPath(), uri.getQuery(),
                        null));

                com.bytedance.ttnet.a.f ops = new com.bytedance.ttnet.a.f();
                ops.c = 30000;
                ops.d = 30000;
                ops.e = 30000;
                // When FileUtils.a accepts the original, it is uploaded unchanged; otherwise
                // ImageCompressor supplies a file to send instead.
                if (FileUtils.a(originFile)) {
                    uploadStart = System.currentTimeMillis();
                    result = NetworkUtils2.uploadFile(UPLOAD_PATH, "image", originFile.getAbsolutePath(), params);
                } else {
                    file = ImageCompressor.compressImage(AppContextHolder.getAppContext(),
                            originFile.getAbsolutePath());
                    if (file != null) {
                        uploadStart = System.currentTimeMillis();
                        result = NetworkUtils2.uploadFile(UPLOAD_PATH, "image", file.getAbsolutePath(), params);
                        // Removes the compressed copy unless the compressor returned the original
                        // path itself.
                        if (!StringUtils.equal(originFile.getAbsolutePath(), file.getAbsolutePath())) {
                            file.delete();
                        }
                    } else {
                        dirty = true;
                    }
                }

                if (uploadStart > 0L) {
                    System.currentTimeMillis();
                }

                if (dirty) {
                    errorCode = -1;
                } else if (TextUtils.isEmpty(result)) {

                    errorCode = -2;
                } else {
                    JSONObject response = new JSONObject(result);
                    if (isSuccess(response)) {
                        errorCode = 200;
                        JSONObject uploadImageObj = response.optJSONObject("data");
                        // Repacks the server data into short keys: w for width, h for height, u
                        // for web_uri and f for format, e.g.
                        // {"w":800,"h":600,"u":"...","f":"jpeg"}. A missing data object throws,
                        // and the catch block maps it.
                        JSONObject uploadImageObjFormated = new JSONObject();
                        uploadImageObjFormated.put("w", uploadImageObj.optInt("width"));
                        uploadImageObjFormated.put("h", uploadImageObj.optInt("height"));
                        uploadImageObjFormated.put("u", uploadImageObj.optString("web_uri", ""));
                        uploadImageObjFormated.put("f", uploadImageObj.optString("format", ""));
                        resultJson = uploadImageObjFormated.toString();
                    } else {
                        errorCode = 16;
                    }
                }

            } catch (Throwable e) {
                errorCode = NetworkUtils2.getErrorCode(AppContextHolder.getAppContext(), e);
            } finally {
                try {
                    // Repeats the cleanup for when an exception skipped the delete above. Errors
                    // here are ignored.
                    if (file != null && !StringUtils.equal(originFile.getAbsolutePath(), file.getAbsolutePath())) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }
            if (listener != null) {
                listener.onResult(resultJson, url, errorCode);
            }
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
