/*
 * Hosts the camera screen: reads the size and quality extras, builds a CameraView configured from
 * the JSON extra and registers itself as the view's result listener. When a picture is confirmed
 * it saves it and finishes with the saved path or a cancel result. onResume hands on to the view,
 * and onPause releases the camera through CameraView.
 */
package com.ss.android.media.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.media.camera.listener.CaptureResultListener;
import com.ss.android.media.camera.util.BitmapUtils;
import com.ss.android.media.camera.view.CameraView;

/**
 * The app's camera page: shows the camera view set up from "json_data" and, once the user
 * confirms a picture, saves it as a JPEG with the "img_width", "img_height" and "img_quality"
 * extras (-1: as taken) and returns its path under "img_url" with RESULT_OK.
 */
public class CameraActivity extends Activity implements CaptureResultListener {
    private CameraView cameraView;
    private int width;
    private int height;
    private int quality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 is the default for each missing extra, and all three values go unchanged to
        // BitmapUtils.saveBitmap.
        width = intent.getIntExtra("img_width", -1);
        height = intent.getIntExtra("img_height", -1);
        quality = intent.getIntExtra("img_quality", -1);
        cameraView = new CameraView(this);
        cameraView.setJsonData(intent.getStringExtra("json_data"));
        cameraView.setJCameraLisenter(this);
        setContentView(cameraView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraView.releaseCamera();
    }

    @Override
    public void onCaptureResult(Bitmap bitmap) {
        // A null picture or a null or empty saved path both end in RESULT_CANCELED, so the caller
        // gets img_url only for a saved file.
        String path = bitmap != null ? BitmapUtils.saveBitmap(bitmap, quality, width, height) : null;
        if (TextUtils.isEmpty(path)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("img_url", path));
        }
        finish();
    }
}
