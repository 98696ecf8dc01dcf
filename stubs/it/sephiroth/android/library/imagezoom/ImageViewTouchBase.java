// Outside library (ImageViewTouch, a zoomable image view; the app uses its own variant, whose
// members no served version of it.sephiroth.android.library.imagezoom has): working replacement of
// its base. The image is laid out as usual (fit to the view, or to its width with setFitToWidth),
// and the user's zoom and pan (the supplementary matrix) are drawn on top of that layout; the
// content is kept covering the view where it is larger than the view, and centered where smaller.
package it.sephiroth.android.library.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class ImageViewTouchBase extends ImageView {
    protected static final float DEFAULT_MAX_ZOOM = 3f;

    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mBaseMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    protected float mMaxZoom = DEFAULT_MAX_ZOOM;
    private boolean mFitToWidth;
    private boolean mFitToScreen = true;
    private ValueAnimator mZoomAnimator;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitToWidth(boolean fitToWidth) {
        mFitToWidth = fitToWidth;
        configureBase();
    }

    public void setFitToScreen(boolean fitToScreen) {
        mFitToScreen = fitToScreen;
        configureBase();
    }

    public void setImageBitmap(Bitmap bitmap, boolean updateViewSize, Matrix initMatrix, float maxZoom) {
        setImageDrawable2(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null,
                updateViewSize, initMatrix, maxZoom);
    }

    /** The short (obfuscated) name some callers use for setImageBitmap(bitmap). */
    public void setImageBitmap$1fdc9e65(Bitmap bitmap) {
        setImageBitmap(bitmap, true, null, -1f);
    }

    public void setImageDrawable2(Drawable drawable, boolean updateViewSize, Matrix initMatrix, float maxZoom) {
        super.setImageDrawable(drawable);
        // A maxZoom below 1 gives a fixed 3 in this stub, whereas ImageViewTouchBase works the
        // maximum out from how large the image is against the view.
        mMaxZoom = maxZoom >= 1f ? maxZoom : DEFAULT_MAX_ZOOM;
        mSuppMatrix.reset();
        if (initMatrix != null) {
            mSuppMatrix.set(initMatrix);
        }
        configureBase();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            configureBase();
            center();
        }
    }

    /** Lays the image out: to the view's width, or fitted into the view. */
    private void configureBase() {
        Drawable drawable = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (drawable == null || vw <= 0 || vh <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (mFitToWidth && dw > 0 && dh > 0) {
            float scale = vw / (float) dw;
            float height = dh * scale;
            mBaseMatrix.reset();
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate(0, height < vh ? (vh - height) / 2f : 0);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(mBaseMatrix);
        } else if (mFitToScreen) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(mSuppMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getMaxScale() {
        return mMaxZoom;
    }

    /** The image's rectangle on the view as it is drawn now. */
    protected RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(mRect);
            mRect.offset(getPaddingLeft(), getPaddingTop());
        } else {
            mRect.set(0, 0, getWidth(), getHeight());
        }
        mSuppMatrix.mapRect(mRect);
        return mRect;
    }

    /** Keeps the image covering the view where it is larger, centered where it is smaller. */
    protected void center() {
        RectF rect = getDisplayRect();
        int vw = getWidth();
        int vh = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        if (dx != 0 || dy != 0) {
            mSuppMatrix.postTranslate(dx, dy);
        }
        invalidate();
    }

    protected void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(mMaxZoom, scale));
        float delta = target / getScale();
        mSuppMatrix.postScale(delta, delta, focusX, focusY);
        center();
    }

    protected void zoomTo(final float scale, final float focusX, final float focusY, long durationMs) {
        if (mZoomAnimator != null) {
            mZoomAnimator.cancel();
        }
        if (durationMs <= 0) {
            zoomTo(scale, focusX, focusY);
            return;
        }
        mZoomAnimator = ValueAnimator.ofFloat(getScale(), scale);
        mZoomAnimator.setDuration(durationMs);
        mZoomAnimator.addUpdateListener(animation ->
                zoomTo((Float) animation.getAnimatedValue(), focusX, focusY));
        mZoomAnimator.start();
    }

    protected void panBy(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        center();
    }

    /** Whether the image is shown at its laid-out size (not zoomed). */
    public boolean isAtFitScale() {
        return Math.abs(getScale() - 1f) < 0.01f;
    }

    public boolean isOriginalSize() {
        return isAtFitScale();
    }

    /** Whether the image can move further that way: direction > 0 toward its left edge, < 0 toward its right. */
    public boolean canScrollHorizontal(int direction) {
        RectF rect = getDisplayRect();
        if (rect.width() <= getWidth() + 1) {
            return false;
        }
        return direction > 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }
}
