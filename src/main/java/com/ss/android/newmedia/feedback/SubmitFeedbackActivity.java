/*
 * Builds its layout in code: an input, an image slot that opens the picture source dialog, a clear
 * button and a submit button. onActivityResult resolves the chosen picture's path and hands it to
 * ImageUploadTask along with a target file in the feedback cache folder. When message 10007
 * arrives, the re-encoded path replaces imagePath. Submitting posts the text, app key, extra
 * params and any set image on a worker thread, and message 10008 reports success or failure.
 */
package com.ss.android.newmedia.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.http.legacy.message.NameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The page where the user writes a feedback message and may attach one picture (from the gallery,
 * request 1003, or the camera, request 1002). The picture is re-encoded by ImageUploadTask, which
 * answers with message 10007; submitting posts the message for the app key given under
 * "key_appkey".
 */
public class SubmitFeedbackActivity extends BaseActivity implements WeakHandler.WeakHandlerCallback {
    private static final String TAG = "SubmitFeedbackActivity";
    // path not named in the tree
    private static final String POST_URL = UrlUtils.buildApiUrl("/feedback/1/post_message/");

    /**
     * Package-private because submitFeedback's worker thread posts message 10008 through it;
     * results are handled in handleMsg.
     */
    final WeakHandler handler = new WeakHandler(this);
    EditText inputView;
    InputMethodManager inputMethodManager;
    String appKey;
    String extraParams;
    String imageDir;
    /**
     * Fixed file names inside imageDir, so each camera shot and each re-encoded image overwrites
     * the previous one.
     */
    String cameraImageName = "camera.data";
    String compressedImageName = "compressed.data";
    /**
     * The path attached to the next submit. It is set to the source right after picking, replaced
     * by the re-encoded path on 10007, and cleared by removeImage.
     */
    String imagePath;
    private ImageView imageView;
    private AlertDialog pickerDialog;
    /**
     * Blocks a second submit while a request is in flight; it is reset only when handleMsg
     * processes 10008.
     */
    private boolean submitting;

    @Override
    protected int getLayout() {
        return -1;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            appKey = intent.getStringExtra("key_appkey");
            extraParams = intent.getStringExtra("extra_params");
        }
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable and getExternalCacheDir returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        imageDir = dir.getAbsolutePath() + "/feedback";
        // Creates the folder for the camera and re-encoded files; a folder that already exists is
        // left as it is.
        new File(imageDir).mkdirs();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        inputView = new EditText(this);
        inputView.setMinLines(5);
        // Weight 1 with zero height gives the input all the vertical space left after the
        // 200-pixel image slot and the two buttons.
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.feedback_image_placeholder);
        imageView.setOnClickListener(v -> showPicker());
        root.addView(imageView, new LinearLayout.LayoutParams(200, 200));
        Button clear = new Button(this);
        clear.setText("×");
        clear.setOnClickListener(new ClearClickListener(this));
        root.addView(clear);
        Button submit = new Button(this);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new SubmitClickListener(this));
        root.addView(submit);
        setContentView(root);
        // FocusInputRunnable runs 200 ms later on the handler, after setContentView has attached
        // the views.
        handler.postDelayed(new FocusInputRunnable(this), 200);
    }

    private void showPicker() {
        // A new dialog is made on every tap. The field keeps the latest one so dismissPickerDialog
        // can close it.
        pickerDialog = new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"相册", "拍照"}, new PickerDialogListener(this))
                .create();
        pickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Whitespace-only input counts as empty, so back closes the page at once. Otherwise a
        // confirm dialog asks first and the press is consumed.
        if (inputView != null && !TextUtils.isEmpty(inputView.getText().toString().trim())) {
            new AlertDialog.Builder(this)
                    .setMessage("放弃此次编辑？")
                    .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The user agreed to drop what was written: the page closes.
     */
    void onConfirm() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot leaves the current picture unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        String source = null;
        if (requestCode == 1003 && data != null && data.getData() != null) {
            source = pathOf(data.getData());
        } else if (requestCode == 1002) {
            source = imageDir + "/" + cameraImageName;
        }
        if (TextUtils.isEmpty(source) || !new File(source).exists()) {
            return;
        }
        // Set before re-encoding, so a submit made before 10007 arrives sends the original file.
        imagePath = source;
        new ImageUploadTask(this, source, imageDir + "/" + compressedImageName).start();
    }

    private String pathOf(Uri uri) {
        // A file uri carries the path directly. A content uri is looked up through the MediaStore
        // DATA column, and any failure or empty cursor gives null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.w(TAG, "query image path error: " + e);
        } finally {
            // Closed on every path, including the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void handleMsg(Message msg) {
        // Results that arrive after the page has started finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (msg.what == 10007 && msg.obj instanceof FeedbackSubmission) {
            imagePath = ((FeedbackSubmission) msg.obj).imagePath;
            Bitmap bitmap = BitmapUtils.loadScaled(imagePath, 200, false);
            imageView.setImageBitmap(bitmap);
        } else if (msg.what == 10008) {
            submitting = false;
            // The worker sends a boxed boolean; anything other than TRUE counts as failure.
            if (Boolean.TRUE.equals(msg.obj)) {
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // The ConfirmDialogListener's step before onConfirm: the input is emptied and the keyboard
    // hidden.
    static void clearInput(SubmitFeedbackActivity activity) {
        activity.inputView.setText("");
        if (activity.inputMethodManager != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);
        }
    }

    // Removes the attached picture.
    static void removeImage(SubmitFeedbackActivity activity) {
        activity.imagePath = null;
        activity.imageView.setImageResource(R.drawable.feedback_image_placeholder);
    }

    // Sends the message in the background; the answer comes
    // back as message 10008.
    static void submitFeedback(final SubmitFeedbackActivity activity) {
        final String content = activity.inputView.getText().toString().trim();
        // Empty text never posts, and a second tap while a request is running is ignored. Both
        // checks run before the worker thread starts.
        if (TextUtils.isEmpty(content) || activity.submitting) {
            return;
        }
        activity.submitting = true;
        new Thread("SubmitFeedback") {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new NameValuePair("content", content));
                    // Optional fields are sent only when non-empty, so a missing app key leaves
                    // out the appkey parameter.
                    if (!TextUtils.isEmpty(activity.appKey)) {
                        params.add(new NameValuePair("appkey", activity.appKey));
                    }
                    if (!TextUtils.isEmpty(activity.extraParams)) {
                        params.add(new NameValuePair("extra_params", activity.extraParams));
                    }
                    // Read when the worker runs rather than at the tap, so the picture set at that
                    // moment is the one sent.
                    String image = activity.imagePath;
                    if (TextUtils.isEmpty(image)) {
                        ok = !TextUtils.isEmpty(NetworkUtils2.executePost(-1, POST_URL, params));
                    } else {
                        // The multipart call takes a map, so the same pairs are copied into it;
                        // LinkedHashMap keeps their order.
                        Map<String, String> form = new LinkedHashMap<>();
                        for (NameValuePair pair : params) {
                            form.put(pair.getName(), pair.getValue());
                        }
                        // Success means only that the response body is non-empty; its content is
                        // not inspected.
                        ok = !TextUtils.isEmpty(NetworkUtils2.uploadFile(POST_URL, "image", image, form));
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "submit feedback error: " + e);
                }
                // Sent even after an exception, with ok still false, so the page shows the failure
                // and allows another submit.
                activity.handler.sendMessage(activity.handler.obtainMessage(10008, ok));
            }
        }.start();
    }

    // Closes the picture source dialog before the chosen source opens.
    static void dismissPickerDialog(SubmitFeedbackActivity activity) {
        if (activity.pickerDialog != null && activity.pickerDialog.isShowing()) {
            activity.pickerDialog.dismiss();
        }
    }
}
