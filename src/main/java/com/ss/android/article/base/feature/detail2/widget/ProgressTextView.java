/*
 * Paints a progress fill under its text while status is DOWNLOADING or PAUSING. An offscreen ARGB
 * bitmap holds a rounded rectangle in the base colour, and each draw paints the reached part onto
 * it with SRC_IN, so the fill stays inside the rounded shape; the bitmap is then drawn before the
 * text. setProgress stores a fraction of the width and redraws from any thread, and setStatus
 * posts a ProgressStatusUpdater to the view's queue.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

import unnamed.StyleableAttributes;

/**
 * 显示进度的TextView.
 */

public class ProgressTextView extends TextView {
    public enum Status {
        IDLE, DOWNLOADING, PAUSING, FAILURE, FINISH_INSTALL, FINISH_OPEN
    }

    private int idleBackgroundRes = R.drawable.e2;
    private int idleTextColorRes = R.color.pj;
    private int finishBackgroundRes = R.drawable.e3;
    Status status = Status.IDLE;
    /**
     * Fraction of the width to fill: 0.25 on a 200px-wide view fills up to x = 50.
     */
    float progress;
    Bitmap maskBitmap;
    Canvas maskCanvas;
    /**
     * 6dp corner radius; setRadius only affects masks built later, since the existing bitmap keeps
     * its corners until buildMask runs again.
     */
    private float radius = ViewUtils.dipToPx(getContext(), 6);
    RectF progressRect;
    private Paint reachedPaint;
    private Paint basePaint;
    RectF boundsRect;

    public ProgressTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes the default idle background stays; otherwise index 0 of the styleable
        // array can override it.
        if (attrs != null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttributes.progressTextView);
            idleBackgroundRes = styledAttributes.getResourceId(0, R.drawable.e2);
        }
        setText(R.string.ki);
        setTextColor(getIdleTextColor());
        setBackgroundDrawable(getResources().getDrawable(idleBackgroundRes));
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(getReachedColor());
        reachedPaint.setAlpha(0xFF);
        reachedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(getBaseColor());
    }

    protected int getIdleTextColor() {return getResources().getColor(idleTextColorRes);}

    protected Drawable getIdleBackground() {return getResources().getDrawable(idleBackgroundRes);}

    protected Drawable getFinishBackGround() {
        return getResources().getDrawable(finishBackgroundRes);
    }

    protected int getDownloadTextColor(){ return getResources().getColor(R.color.sa);}
    protected int getBaseColor(){ return getResources().getColor(R.color.at);}
    protected int getReachedColor(){ return getResources().getColor(R.color.op);}

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public Status getStatus() {return status;}

    /**
     * invalidate may only be called on the main thread; other threads use postInvalidate.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Returns early while the view has no size, because Bitmap.createBitmap rejects zero
     * dimensions. Otherwise it allocates a new bitmap at the current size, points the existing
     * canvas at it and fills the rounded base shape; boundsRect is only created here, never
     * resized.
     */
    final void buildMask() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap
                .Config.ARGB_8888);
        if (maskCanvas == null) {
            maskCanvas = new Canvas(maskBitmap);
        } else {
            maskCanvas.setBitmap(maskBitmap);
        }
        if (boundsRect == null) {
            boundsRect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        }
        maskCanvas.drawRoundRect(boundsRect, radius, radius, basePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == Status.DOWNLOADING || status == Status.PAUSING) {
            progressRect.right = getWidth() * progress;
            progressRect.bottom = getHeight();
            // Rebuilds the mask on the first draw after layout, or whenever the bounds are
            // missing, have zero size, or no bitmap exists; existing bounds are resized first.
            if (boundsRect == null || boundsRect.bottom == 0 || boundsRect.right == 0 || maskBitmap == null) {
                if (boundsRect == null) {
                    boundsRect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
                } else {
                    boundsRect.right = getWidth();
                    boundsRect.bottom = getHeight();
                }
                buildMask();
            }
            if (maskCanvas != null) {
                maskCanvas.drawRect(progressRect, reachedPaint);
            }
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
        // Text is drawn after the mask so it stays on top of the fill.
        super.onDraw(canvas);
    }

    /**
     * Reads the theme colours again, for example after a night mode switch, and redraws the
     * current status with them.
     */
    public void refreshTheme() {
        reachedPaint.setColor(getReachedColor());
        basePaint.setColor(getBaseColor());
        // Redraws the base shape in the new colour before the current status is reapplied.
        buildMask();
        setStatus(status);
    }

    /**
     * The ProgressStatusUpdater runs later on the UI thread, not during this call, so this method
     * can be called from any thread.
     */
    public void setStatus(Status status) {
        post(new ProgressStatusUpdater(this, status));
    }
}
