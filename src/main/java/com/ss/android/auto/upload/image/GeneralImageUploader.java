/*
 * Uploads local images to a fixed image endpoint, one GeneralUploadTask per image, and returns
 * their web_uri strings in input order. upload turns the paths into file URIs and starts a worker
 * thread. The worker starts the tasks, waits on a latch sized to the image count, and then judges
 * the outcome from collections that GeneralResultHandler fills. The callback fires on that worker
 * thread. The collections are never cleared, so an instance serves one upload call.
 */
package com.ss.android.auto.upload.image;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.upload.AppContextHolder;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.ImageCompressor;
import com.ss.android.common.util.NetworkUtils2;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class GeneralImageUploader implements ImageUploader {

    ArrayList<String> uploadedUrls = new ArrayList<>();
    ArrayList<String> failedPaths = new ArrayList<>();
    HashMap<String, String> pathToUrl = new HashMap<String, String>();
    /**
     * One handler is shared by all tasks of a call, and its synchronized onResult serializes
     * updates to the three collections.
     */
    private UploadResultListener resultHandler = new GeneralResultHandler(this);


    @Override
    public final void upload(List<String> localImgPathList, ImageUploads.UploadCallback callback) {

        // Null or empty input fails immediately on the caller's thread.
        if (localImgPathList == null || localImgPathList.size() == 0) {
            callback.onFailure("localImgPathList must have data");
            return;
        }
        final List<String> finalLocalImgPathList = new ArrayList<>();
        for (String path : localImgPathList) {
            String localImagePath = path;
            if (!localImagePath.startsWith("file://")) {
                // File.toURI gives an absolute file URI, so "/sdcard/a.jpg" becomes
                // "file:/sdcard/a.jpg". Relative paths resolve against the working directory, and
                // spaces are percent-encoded.
                localImagePath = new File(localImagePath).toURI().toString();
            }
            finalLocalImgPathList.add(localImagePath);
        }

        new Thread(
                () -> {
                    CountDownLatch latch = null;
                    if (finalLocalImgPathList != null && finalLocalImgPathList.size() > 0) {
                        latch = new CountDownLatch(finalLocalImgPathList.size());
                        for (String localImgPath : finalLocalImgPathList) {
                            new GeneralUploadTask(localImgPath, latch, resultHandler).start();
                        }
                    }
                    if (latch != null) {
                        try {
                            // The wait is capped at 30 seconds. Tasks that have not reported by
                            // then leave uploadedUrls short, which leads to onFailure.
                            latch.await(30, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    if (finalLocalImgPathList != null) {
                        // Success needs no failures and one URL per input path. For example, three
                        // paths with two successes and one timeout fail.
                        if (failedPaths.size() == 0 && uploadedUrls.size() == finalLocalImgPathList.size()) {
                            replacePathsWithUrls(finalLocalImgPathList);
                            callback.onSuccess(uploadedUrls);
                        } else {
                            callback.onFailure("图片上传失败");
                        }
                    }
                }
        ).start();
    }

    // 按本地路径的顺序重排上传结果
    private void replacePathsWithUrls(List<String> finalLocalImgPathList) {
        // The count check guards the positional rewrite. Results are appended in reporting order,
        // so each slot is refilled from pathToUrl by input position: for paths [A, B] where B
        // reports first, [uB, uA] becomes [uA, uB]. Duplicate paths get the same URL in each slot.
        if (finalLocalImgPathList.size() != uploadedUrls.size()) {
            return;
        }
        int pos = 0;
        for (String path : finalLocalImgPathList) {
            uploadedUrls.set(pos, pathToUrl.get(path));
            pos++;
        }
    }

    interface UploadResultListener {
        void onResult(String url, String path, int code);
    }

    public final class GeneralUploadTask extends ApiRequest {

        private String path;

        private CountDownLatch latch;

        private UploadResultListener listener;

        GeneralUploadTask(String path, CountDownLatch latch, UploadResultListener listener) {
            this.path = path;
            this.latch = latch;
            this.listener = listener;
        }

        @Override
        public final void run() {
            // The code starts at -1 and is set by the branches below. 200 means success with the
            // web_uri; -1 means compression yielded no file; -2 means an empty response; 16 means
            // isSuccess rejected the response; otherwise getErrorCode maps the caught exception.
            // The report and latch countdown come after the try block, so a thrown error still
            // releases the waiter.
            int errorCode = -1;
            File file = null;
            String url = "";
            File originFile = null;
            try {
                long uploadStart = 0L;
                Map<String, String> params = new HashMap();
                params.put("watermark", "0");
                String result = "";

                boolean dirty = false;
                // The path is already a file URI from upload, so new URI parses it directly.
                originFile = new File(new URI(path));

                com.bytedance.ttnet.a.f ops = new com.bytedance.ttnet.a.f();
                ops.c = 30000;
                ops.d = 30000;
                ops.e = 30000;
                // Uploads the original when FileUtils.a accepts it; otherwise it uploads a
                // compressed copy from ImageCompressor.
                if (FileUtils.a(originFile)) {
                    uploadStart = System.currentTimeMillis();
                    result = NetworkUtils2.uploadFile("https://upload.example/2/data/upload_image/", "image",
                            originFile.getAbsolutePath(), params);
                } else {
                    file = ImageCompressor.compressImage(AppContextHolder.getAppContext(),
                            originFile.getAbsolutePath());
                    if (file != null) {
                        uploadStart = System.currentTimeMillis();
                        result = NetworkUtils2.uploadFile("https://upload.example/2/data/upload_image/", "image",
                                file.getAbsolutePath(), params);
                        // Deletes the compressed copy unless the compressor returned the original
                        // path.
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
                        // A missing data object throws here, and the catch block maps it.
                        url = response.optJSONObject("data").optString("web_uri", "");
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
            listener.onResult(url, path, errorCode);
            latch.countDown();
        }
    }


}
