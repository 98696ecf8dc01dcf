/*
 * Sets the static active flag from the start of onCreate until onDestroy so other code can check
 * it; otherwise it behaves exactly as CameraActivity.
 */
package com.ss.android.media.camera;

import android.os.Bundle;

/**
 * The camera opened for invoice photos (SchemaRouter.openCamera with a water mark). It is the
 * plain camera, and while it is open the capture layout leaves out its selfie tip.
 */
public class InvoiceCameraActivity extends CameraActivity {
    public static boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the camera view and its capture layout are built in CameraActivity.onCreate.
        active = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        active = false;
        super.onDestroy();
    }
}
