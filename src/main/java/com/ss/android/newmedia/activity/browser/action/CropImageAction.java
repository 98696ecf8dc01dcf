package com.ss.android.newmedia.activity.browser.action;

import android.app.Activity;

import com.ss.android.auto.cropview.CropImageHelper;

/**
 * Starts the crop screen for one image at the requested crop width and height, using
 * CropImageHelper's builder with the given activity as the launcher.
 */
public final class CropImageAction extends BrowserAction {
    public String imagePath;
    public int cropWidth;
    public int cropHeight;

    public CropImageAction(String url, boolean reportable, String imagePath, int cropWidth, int cropHeight) {
        // url and reportable are kept by BrowserAction; the crop values are passed to the builder
        // unchanged.
        super(url, reportable);
        this.imagePath = imagePath;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public final void execute(Activity activity) {
        CropImageHelper cropParams = new CropImageHelper();
        cropParams.builder().setCropSize(cropWidth, cropHeight).setImagePath(imagePath).start(activity);
    }
}
