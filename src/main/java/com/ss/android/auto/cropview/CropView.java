package com.ss.android.auto.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap under a fixed crop frame of the given ratio; the image is dragged and pinched so
 * that it always covers the frame.
 */
final class CropView extends View {
    private static final float MAX_ZOOM = 4f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float ratio = 1f;
    private float minScale;
    private float scale;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    CropView(Context context) {
        super(context);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    void setImage(Bitmap bitmap, int cropWidth, int cropHeight) {
        this.bitmap = bitmap;
        this.ratio = cropWidth > 0 && cropHeight > 0 ? (float) cropWidth / cropHeight : 1f;
        layoutFrame(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame(w, h);
    }

    private void layoutFrame(int w, int h) {
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float frameWidth = w - 2 * margin;
        float frameHeight = frameWidth / ratio;
        if (frameHeight > h - 2 * margin) {
            frameHeight = h - 2 * margin;
            frameWidth = frameHeight * ratio;
        }
        frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        scale = minScale;
        offsetX = frame.centerX() - bitmap.getWidth() * scale / 2;
        offsetY = frame.centerY() - bitmap.getHeight() * scale / 2;
    }

    private void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * factor));
        float applied = newScale / scale;
        offsetX = focusX - (focusX - offsetX) * applied;
        offsetY = focusY - (focusY - offsetY) * applied;
        scale = newScale;
        clampOffsets();
        invalidate();
    }

    private void clampOffsets() {
        float imageWidth = bitmap.getWidth() * scale;
        float imageHeight = bitmap.getHeight() * scale;
        offsetX = Math.min(frame.left, Math.max(frame.right - imageWidth, offsetX));
        offsetY = Math.min(frame.top, Math.max(frame.bottom - imageHeight, offsetY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    clampOffsets();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * The part of the bitmap inside the frame, or null before the view is laid out.
     */
    Bitmap crop() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        int left = Math.max(0, Math.round((frame.left - offsetX) / scale));
        int top = Math.max(0, Math.round((frame.top - offsetY) / scale));
        int right = Math.min(bitmap.getWidth(), Math.round((frame.right - offsetX) / scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round((frame.bottom - offsetY) / scale));
        Rect src = new Rect(left, top, right, bottom);
        if (src.width() <= 0 || src.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
    }
}
