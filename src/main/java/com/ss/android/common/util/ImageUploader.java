/*
 * Uploads one local image and reports the outcome through an UploadCallback, by default
 * UploadResultPoster. uploadImage and uploadImageBatch hand the path to the shared network
 * uploader with ImageUploadListener, while uploadImageToHost runs ImageUploadTask, which may
 * compress the file with ImageCompressor and posts it to a configurable URL. Each entry point can
 * show a progress dialog first; dismissDialog, called before a new dialog and again by the
 * callback, closes it. Only one dialog is tracked, so a new upload dismisses the previous one's
 * dialog.
 */
package com.ss.android.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.commonlib.CommonLibRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ImageUploader {
    private ProgressDialog progressDialog;

    /**
     * code is 200 on success and other values on the various failures; mode is 0 for uploadImage
     * and ImageUploadTask and 1 for uploadImageBatch.
     */
    interface UploadCallback {
        void onUploadResult(String url, String path, int code, String callback_id, int mode);
    }

    UploadCallback callback = new UploadResultPoster(this);

    public final void uploadImage(Activity activity, String path, JSONObject args) {
        String callback_id = "";
        boolean showDialog = true;

        if (args != null) {
            callback_id = args.optString("callback_id");
            // show_dialog defaults to true when absent, and a null args object behaves the same
            // way with an empty callback id.
            showDialog = args.optBoolean("show_dialog", true);
        } else {
            showDialog = true;
        }
        // Type 1 and mode 0 here; the batch variant differs only in passing type 3 and mode 1.
        startUpload(activity, 1, path, callback_id, showDialog, 0);
    }

    public final void uploadImageBatch(Activity activity, String path, JSONObject args) {
        String callback_id = "";
        boolean showDialog = true;

        if (args != null) {
            callback_id = args.optString("callback_id");
            showDialog = args.optBoolean("show_dialog", true);
        } else {
            showDialog = true;
        }
        startUpload(activity, 3, path, callback_id, showDialog, 1);
    }

    private void startUpload(Activity activity, int type, String imgPath, String callback_id,boolean showDialog, int mode) {
        // Closing any earlier dialog first keeps progressDialog pointing at a single dialog.
        dismissDialog();
        if (showDialog) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("请稍等");
            // When the activity is finishing the dialog is still stored but not shown, so
            // dismissDialog later skips it because isShowing is false.
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }

        final long startTime = System.currentTimeMillis();

        //拼接需要上传的参数
        final ArrayList<String> path2List = new ArrayList<>();
        path2List.add(imgPath);

        // The listener carries the path, callback id and mode so the result can be matched to this
        // request.
        CommonLibRegistry.getNetworkService().getUploader().upload(type, path2List, new ImageUploadListener(this, startTime, imgPath, callback_id, mode));
    }

    public final void uploadImageToHost(Activity activity, String imgPath, JSONObject args) {
        String callback_id = "";
        boolean showDialog = true;
        String uploadHost = "";
        String uploadUrl = "";

        if (args != null) {
            uploadHost = args.optString("upload_host");
            uploadUrl = args.optString("upload_url");
            callback_id = args.optString("callback_id");
            showDialog = args.optBoolean("show_dialog", true);
        } else {
            showDialog = true;
        }

        dismissDialog();
        if (showDialog) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("请稍等");
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }

        // The task gets the application context rather than the activity and uses it only for
        // ImageCompressor's cache directory.
        new ImageUploadTask(activity.getApplicationContext(), imgPath, uploadHost, uploadUrl, callback_id, callback).start();
    }

    /**
     * Walks the ContextWrapper chain from the dialog's context to find its Activity and dismisses
     * only while that activity is not finishing; the field is cleared either way, so a repeated
     * call does nothing.
     */
    final void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // find the Activity behind the dialog's context wrappers
            Activity activtiy = null;
            for (Context context = progressDialog.getContext(); context instanceof ContextWrapper;
                    context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    activtiy = (Activity) context;
                    break;
                }
            }
            try {
                if (activtiy != null && !activtiy.isFinishing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            progressDialog = null;
        }
    }

    public final class ImageUploadTask extends ApiRequest {
        private String uploadUrl = "http://upload.example/2/data/upload_image/";

        private String filePath;
        private UploadCallback callback;
        private Context context;
        private String callback_id;

        public ImageUploadTask(Context context, String filePath, String uploadHost, String uploadUrl, String callback_id, UploadCallback callback) {
            this.context = context;
            this.filePath = filePath;
            this.callback_id = callback_id;
            // The default endpoint is replaced only when both parts are given, and they are joined
            // with nothing inserted between them.
            if (!TextUtils.isEmpty(uploadHost) && !TextUtils.isEmpty(uploadUrl)) {
                this.uploadUrl = uploadHost + uploadUrl;
            }
            this.callback = callback;
        }

        /**
         * Result codes: 200 with the server's web_uri; -1 when compression yields no file; -2 for
         * an empty response; 16 when ApiRequest.isSuccess rejects the JSON; 17 for any thrown
         * error, including a response without a "data" object.
         */
        @Override
        public final void run() {
            String webUri = "";
            int code = -1;
            File uploadFile = null;
            File file = null;

            try {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("watermark", "0");

                String jsonString = "";
                file = new File(filePath);
                boolean failed = false;
                long encodeCost = -1;

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.connectTimeout = 3000 * 10;
                requestOptions.readTimeout = 3000 * 10;
                requestOptions.writeTimeout = 3000 * 10;

                // Files accepted by FileUtils.canUploadDirectly are sent as they are; others go
                // through ImageCompressor first and the compressed copy is sent instead.
                if (FileUtils.canUploadDirectly(file)) {
                    encodeCost = System.currentTimeMillis();
                    jsonString = NetworkUtils2.uploadFile(uploadUrl, "image", file.getAbsolutePath(), paramsMap);
                } else {
                    uploadFile = ImageCompressor.compressImage(this.context, file.getAbsolutePath());

                    if (uploadFile != null) {
                        encodeCost = System.currentTimeMillis();
                        jsonString = NetworkUtils2.uploadFile(uploadUrl, "image", uploadFile.getAbsolutePath(), paramsMap);

                        // The compressed copy is deleted after uploading unless it is the source
                        // file itself; the finally block repeats the check so the copy is also
                        // removed when uploading throws.
                        if (!StringUtils.equal(file.getAbsolutePath(), uploadFile.getAbsolutePath())) {
                            uploadFile.delete();
                        }
                    } else {
                        failed = true;
                    }
                }
                if (encodeCost > 0) {
                    long uploadTimea = System.currentTimeMillis();
                    encodeCost = uploadTimea;
                }
                if (failed) {
                    code = -1;
                } else {
                    if (TextUtils.isEmpty(jsonString)) {
                        code = -2;
                    } else {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        boolean isSuccess = ApiRequest.isSuccess(jsonObj);

                        if (!isSuccess) {
                            code = 16;
                        } else {
                            webUri = jsonObj.optJSONObject("data").optString("web_uri", "");
                            code = 200;
                        }
                    }
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
                code = 17;
            } finally {
                try {
                    if (uploadFile != null && !StringUtils.equal(file.getAbsolutePath(), uploadFile.getAbsolutePath())) {
                        uploadFile.delete();
                    }
                } catch (Exception e) {
                }
            }
            // Runs on every path, after the finally block, always with mode 0.
            callback.onUploadResult(webUri, filePath, code, callback_id, 0);
        }
    }
}
