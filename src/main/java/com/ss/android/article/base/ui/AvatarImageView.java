/*
 * Shows avatars in a Fresco-based AsyncImageView with center-crop scaling, an optional
 * placeholder, circle or rounded-corner clipping, and a night color filter. Every constructor runs
 * the same setup: it reuses an app-wide image cache held through a static weak reference, builds a
 * per-view avatar loader, resets the drawee hierarchy and applies the current night mode.
 * setAvatarInfo then sets the placeholder and rounding from an AvatarInfo.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.AppImageCache;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.autoprice.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.AvatarImageLoader;

import java.lang.ref.WeakReference;

public class AvatarImageView extends AsyncImageView {
    /**
     * The reference is weak, so the shared cache can be collected once no view holds it. Each view
     * keeps a strong reference in imageCache, which keeps the cache alive while such a view
     * exists.
     */
    private static WeakReference<AppImageCache> sharedCache;
    private AvatarInfo avatarInfo;
    private AppImageCache imageCache;
    private AvatarImageLoader imageRequest;

    /**
     * This holds options only. A drawableRes of 0 means no placeholder, circle wins over
     * cornerRadius, and a borderWidth above 0 makes applyNightMode set the rounding again.
     */
    public static final class AvatarInfo {
        @DrawableRes
        public int drawableRes;
        public int cornerRadius;
        public boolean circle;
        public int borderWidth;
    }

    public AvatarImageView(Context context) {
        super(context);
        // If the cache was never made or has been collected, a new one is built on the application
        // context rather than this view's context; otherwise the live one is reused.
        if (sharedCache == null || sharedCache.get() == null) {
            this.imageCache = new AppImageCache(getContext().getApplicationContext());
            sharedCache = new WeakReference<>(this.imageCache);
        } else {
            this.imageCache = sharedCache.get();
        }
        // The loader gets its own cache on the view's context, R.drawable.a6j as its default image
        // and R.dimen.hi converted to pixels as its size.
        AppImageCache loaderCache = new AppImageCache(getContext());
        int avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.hi);
        this.imageRequest = new AvatarImageLoader(R.drawable.a6j, new TaskInfo(), loaderCache, avatarSize, 0, false);
        getHierarchy().reset();
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // At construction avatarInfo is still null, so applyNightMode only sets the color filter
        // here.
        AppData.getInstance();
        applyNightMode(AppData.isNightMode());
    }

    /**
     * This runs the same setup as the one-argument constructor.
     */
    public AvatarImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (sharedCache == null || sharedCache.get() == null) {
            this.imageCache = new AppImageCache(getContext().getApplicationContext());
            sharedCache = new WeakReference<>(this.imageCache);
        } else {
            this.imageCache = sharedCache.get();
        }
        AppImageCache loaderCache = new AppImageCache(getContext());
        int avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.hi);
        this.imageRequest = new AvatarImageLoader(R.drawable.a6j, new TaskInfo(), loaderCache, avatarSize, 0, false);
        getHierarchy().reset();
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        AppData.getInstance();
        applyNightMode(AppData.isNightMode());
    }

    /**
     * This runs the same setup as the one-argument constructor.
     */
    public AvatarImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (sharedCache == null || sharedCache.get() == null) {
            this.imageCache = new AppImageCache(getContext().getApplicationContext());
            sharedCache = new WeakReference<>(this.imageCache);
        } else {
            this.imageCache = sharedCache.get();
        }
        AppImageCache loaderCache = new AppImageCache(getContext());
        int avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.hi);
        this.imageRequest = new AvatarImageLoader(R.drawable.a6j, new TaskInfo(), loaderCache, avatarSize, 0, false);
        getHierarchy().reset();
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        AppData.getInstance();
        applyNightMode(AppData.isNightMode());
    }

    /**
     * A null info is stored but leaves the current placeholder and rounding as they are. Rounding
     * example: circle true gives a circle whatever cornerRadius is; cornerRadius 8 gives 8 px
     * corners; 0 or less gives square corners.
     */
    public void setAvatarInfo(AvatarInfo avatarInfo) {
        RoundingParams roundingParams;
        this.avatarInfo = avatarInfo;
        if (this.avatarInfo == null) {
            return;
        }
        if (this.avatarInfo.drawableRes != 0) {
            getHierarchy().setPlaceholderImage(UiUtils.getDrawableCompat(getResources(), this.avatarInfo.drawableRes), ScalingUtils.ScaleType.CENTER_CROP);
        }
        if (this.avatarInfo.circle) {
            roundingParams = RoundingParams.asCircle();
        } else if (this.avatarInfo.cornerRadius > 0) {
            roundingParams = RoundingParams.fromCornersRadius((float) this.avatarInfo.cornerRadius);
        } else {
            roundingParams = RoundingParams.fromCornersRadius(0.0f);
        }
        getHierarchy().setRoundingParams(roundingParams);
        invalidate();
    }

    /**
     * When nightMode is true the night filter is applied; otherwise the filter is cleared. The placeholder
     * drawable is then set again.
     */
    private void applyNightMode(boolean nightMode) {
        if (nightMode) {
            getHierarchy().setActualImageColorFilter(TTUtils.getNightColorFilter());
        } else {
            getHierarchy().setActualImageColorFilter(null);
        }
        if (!(this.avatarInfo == null || this.avatarInfo.drawableRes == 0)) {
            getHierarchy().setPlaceholderImage(UiUtils.getDrawableCompat(getResources(), this.avatarInfo.drawableRes), ScalingUtils.ScaleType.CENTER_CROP);
        }
        // When a border width is set, the current rounding parameters, or new defaults if there
        // are none, are set back on the hierarchy and the view is redrawn.
        if (this.avatarInfo != null && this.avatarInfo.borderWidth > 0) {
            RoundingParams roundingParams = getHierarchy().getRoundingParams();
            if (roundingParams == null) {
                roundingParams = new RoundingParams();
            }
            getHierarchy().setRoundingParams(roundingParams);
            invalidate();
        }
    }
}
