/*
 * Extends the async image view with a night-mode color filter, an optional stroked border, and a
 * rule that can skip loading uncached images. The constructors read the border settings from XML
 * attributes and call setNightMode with the system night setting. setImageURI and
 * setImageWithController record the requested URLs in urlList. setController consults that list
 * and the network state before passing a controller on.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;

import java.util.ArrayList;

public class NightModeAsyncImageView extends AsyncImageView {

    /**
     * URLs of the current request, checked by setController for cached copies; each setImageURI or
     * setImageWithController call replaces the list.
     */
    private ArrayList<Uri> urlList = new ArrayList<>();
    private boolean nightModeEnabled;
    private Paint borderPaint = null;
    private int borderColor = 0;
    /**
     * True only when the load-image-on-4G setting is on and the connection is 4G; that case
     * bypasses the skip in setController.
     */
    private boolean mobileDataSaver;

    public NightModeAsyncImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NightModeAsyncImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Masks the night bits of the configuration's uiMode and compares them with the night
        // value.
        boolean nightMode = (0x30 & getResources().getConfiguration().uiMode) == 32;
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
            try {
                // The numeric indexes address the GenericDraweeHierarchy styleable; when the first
                // reads give 0, the color and the width fall back to the later indexes.
                borderColor = styledAttrs.getColor(0, getResources().getColor(R.color.ti));
                int border = styledAttrs.getDimensionPixelSize(1, 0);
                nightModeEnabled = styledAttrs.getBoolean(0, true);
                boolean disableBorder = styledAttrs.getBoolean(14, false);
                borderColor = borderColor == 0
                        ? styledAttrs.getColor(21, getResources().getColor(R.color.ti))
                        : borderColor;
                border = border == 0 ? styledAttrs.getDimensionPixelSize(22, 0) : border;

                // The border paint exists only when the attributes do not disable it; with no
                // paint, onDraw and setNightMode skip the border.
                if (!disableBorder) {
                    borderPaint = new Paint();
                    borderPaint.setColor(borderColor);
                    borderPaint.setStrokeWidth(border);
                    // Padding by the border width keeps the image inside the stroke drawn in
                    // onDraw.
                    setPadding(border, border, border, border);
                    borderPaint.setStyle(Paint.Style.STROKE);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Recycled after the try block, so it is released even when reading an attribute
            // throws.
            styledAttrs.recycle();
        } else {
            // Views built without attributes get night handling but no border.
            nightModeEnabled = true;
        }

        NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(context);
        mobileDataSaver = !AppData.getInstance().getAbSettings().isLoadImage4G()
                ? false : networkType == NetworkUtils.NetworkType.MOBILE_4G;

        setNightMode(nightMode);
    }

    /**
     * Applies the night color filter or clears it; the border is recolored from a resource and
     * redrawn only when both a border color and a border paint exist.
     */
    public final void setNightMode(boolean enable) {
        if (enable) {
            getHierarchy().setActualImageColorFilter(TTUtils.getNightColorFilter());
        } else {
            getHierarchy().setActualImageColorFilter(null);
        }
        if (borderColor != 0 && borderPaint != null) {
            borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.ox));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn after the image so it sits on top, as a stroke around the full view
        // bounds.
        if (borderColor != 0 && borderPaint != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public void setController(@Nullable DraweeController draweeController) {
        // The skip applies only with night handling on, no Wi-Fi, and load-image mode 2.
        if (nightModeEnabled && !NetworkUtils2.isWifi(getContext())
                && CloudUploadSettings.getInstance(getContext()).loadImageMode.getValue() == 2) {
            boolean isCached;

            isCached = false;
            // Any one cached URL lets the requested controller through; an empty list counts as
            // uncached.
            for (Uri url : urlList) {
                if (FrescoUtils.isCached(url)) {
                    isCached = true;
                    break;
                }
            }
            // Otherwise the request is swapped for a controller built with an empty URI, reusing
            // the current controller.
            if (!isCached && !mobileDataSaver) {
                draweeController = getControllerBuilder()
                        .setOldController(getController())
                        .setUri("")
                        .build();
            }
        }

        super.setController(draweeController);
    }

    @Override
    public final void setImageURI(Uri pControllerImageUri, @Nullable Object callerContext) {
        urlList.clear();
        urlList.add(pControllerImageUri);
        super.setImageURI(pControllerImageUri, callerContext);
    }

    @Override
    public final void setImageWithController(Image image, BaseControllerListener listener) {
        urlList.clear();
        // Only non-null entries with non-empty URLs are recorded; the image itself is passed on
        // unchanged.
        if (!CollectionUtils.isEmpty(image.url_list)) {
            for (final Image.UrlItem item : image.url_list) {
                if (item != null && !StringUtils.isEmpty(item.url)) {
                    urlList.add(Uri.parse(item.url));
                }
            }
        }
        super.setImageWithController(image, listener);
    }
}
