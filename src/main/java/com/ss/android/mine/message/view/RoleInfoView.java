/*
 * bindImage stores the image info, and refreshTheme chooses the night or day URL, then shows a
 * cached drawable or asks Fresco's pipeline for the decoded image, handing the result to a
 * RoleInfoImageSubscriber made with this view and that URL. currentKey records the URL last asked
 * for, so isCurrentImageKey can tell a result for an older URL apart, and scaleToDrawable turns a
 * bitmap into a drawable of badge height.
 */
package com.ss.android.mine.message.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.mine.message.model.RoleInfoImage;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A small role badge shown after the sender's name; its image follows the day or night theme and
 * is scaled to the badge height.
 */
public class RoleInfoView extends ImageView {
    /**
     * Keyed by URL and held through soft references, so memory pressure can clear entries, after
     * which that URL is fetched again.
     */
    final Map<String, SoftReference<Drawable>> drawableCache = new HashMap<>();
    private RoleInfoImage imageInfo;
    /**
     * The URL last chosen by refreshTheme; it keeps the previous URL when the new choice is empty.
     */
    private String currentKey;
    private final int badgeHeight;

    public RoleInfoView(Context context) {
        this(context, null);
    }

    public RoleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14dp in pixels, truncated: 42 at density 3.
        badgeHeight = (int) (14 * context.getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void bindImage(RoleInfoImage imageInfo) {
        this.imageInfo = imageInfo;
        refreshTheme();
    }

    /**
     * Shows the image of the current theme: from the cache when it is there, else loaded.
     */
    public void refreshTheme() {
        // Nothing to show before bindImage has been called.
        if (imageInfo == null) {
            return;
        }
        // Night mode uses urlNight only when it is non-empty; otherwise the day url is used.
        String url = ThemeHelper.isNightMode() && !TextUtils.isEmpty(imageInfo.getUrlNight())
                ? imageInfo.getUrlNight() : imageInfo.getUrl();
        // With no URL at all the view keeps whatever drawable it already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Set before the cache check and the fetch, so any result still pending for an older URL
        // no longer matches.
        currentKey = url;
        SoftReference<Drawable> cached = drawableCache.get(url);
        // A reference the collector has cleared counts as a cache miss.
        Drawable drawable = cached != null ? cached.get() : null;
        if (drawable != null) {
            setImageDrawable(drawable);
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        // CallerThreadExecutor runs the subscriber's callbacks directly on whichever thread
        // delivers the result.
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(new RoleInfoImageSubscriber(this, url), CallerThreadExecutor.getInstance());
    }

    /**
     * The bitmap as a drawable of the badge height, keeping its aspect ratio.
     */
    Drawable scaleToDrawable(Bitmap bitmap) {
        // A height of 0 would make the width division below divide by zero.
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Keeps the aspect ratio in integer maths: a 60x20 bitmap at badge height 42 gets width
        // 60*42/20 = 126, multiplying first so the ratio is not rounded down before scaling.
        int width = bitmap.getWidth() * badgeHeight / bitmap.getHeight();
        drawable.setBounds(0, 0, width, badgeHeight);
        return drawable;
    }

    static boolean isCurrentImageKey(RoleInfoView view, String key) {
        // False for a null view; TextUtils.equals counts two nulls as equal, so a null key matches
        // a view that never had a URL.
        return view != null && TextUtils.equals(view.currentKey, key);
    }
}
