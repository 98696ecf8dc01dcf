/*
 * Shows a small dialog that offers to save one image, with save and cancel buttons wired to
 * listeners that read its package-visible fields. The image URL is given directly or taken from an
 * ImageInfo's mUri. The image manager created in the constructor is later used by the background
 * save task. onCreate sizes and places the window from the display size, and sets a window
 * animation only for the bottom placement.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.compat.DisplayCompat;
import com.ss.android.article.base.ui.ActivityDialog;
import com.ss.android.autoprice.R;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.model.ImageInfo;

public final class ImageSaveDialog extends ActivityDialog {
    /**
     * Read by SaveImageTask for the file name, the cache lookup and the download; it stays null
     * when the ImageInfo constructor receives null.
     */
    String imageUrl;
    /**
     * Null when the dialog is built from a plain URL; in that case SaveImageTask wraps imageUrl in
     * a new ImageInfo.
     */
    ImageInfo imageInfo;
    BaseImageManager imageSaver;
    private int dialogWidth;
    private Resources resources;
    private TextView saveButton;
    private TextView cancelButton;

    public ImageSaveDialog(Activity activity, String imageUrl) {
        super(activity);
        this.resources = activity.getResources();
        this.imageUrl = imageUrl;
        this.imageSaver = new BaseImageManager(activity);
    }

    public ImageSaveDialog(Activity activity, ImageInfo imageInfo) {
        super(activity);
        this.resources = activity.getResources();
        this.imageInfo = imageInfo;
        this.imageSaver = new BaseImageManager(activity);
        if (this.imageInfo != null) {
            this.imageUrl = this.imageInfo.mUri;
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView,
        // because Android rejects feature requests once content has been added.
        this.getWindow().requestFeature(1);
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.w8, null);
        this.setContentView(contentView);
        // Touches outside the window also close the dialog.
        this.setCanceledOnTouchOutside(true);
        this.saveButton = (TextView) contentView.findViewById(R.id.b2h);
        this.saveButton.setOnClickListener(new SaveImageClickListener(this));
        this.cancelButton = (TextView) contentView.findViewById(R.id.b2i);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        int maxWidth = this.resources.getDimensionPixelSize(R.dimen.ii);
        int minHeight = this.resources.getDimensionPixelSize(R.dimen.ig);
        Window window = this.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        DisplayCompat.getSize(display, size);
        // Starts as the full display width and is narrowed only in the large-screen branch.
        this.dialogWidth = size.x;
        // centered fixed width on large screens, full width at the bottom otherwise
        if (size.x > maxWidth && size.y > minHeight
                && TTUtils.isLargeScreenPad(this.activity, size.x, size.y)) {
            // Width is maxWidth here and full width in the else branch.
            window.setLayout(maxWidth, -2);
            window.setGravity(Gravity.CENTER);
            this.dialogWidth = maxWidth;
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        // 80 is Gravity.BOTTOM, so the animation style is set only for the full-width bottom
        // layout.
        if (window.getAttributes().gravity == 80) {
            window.setWindowAnimations(R.style.ks);
        }

    }
}
