/*
 * Draws a circular progress ring from 0 to 100 with a filled disc behind it and text in the
 * centre. setProgress stores the value and schedules a redraw, and onDraw paints disc, track, arc
 * and text in that order. Paints and the preferred square size are built once in initPaints from
 * both constructors, and onMeasure uses that size.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class AppearProgressView extends View {

  private static String TAG = "CustomProgressView";
  private int progress;    //当前进度
  private Paint progressPaint;
  /**
   * Overwritten in initPaints with 4dp in pixels before any drawing.
   */
  private int strokeWidth = 10;
  private Paint trackPaint;
  private int padding;
  private Paint textPaint;
  private Paint backgroundPaint;
  private float textSize;
  private int measuredWidth;  //view宽度
  private int measuredHeight;  //view高度
  private int viewSize;

  public AppearProgressView(Context context) {
    super(context);
    initPaints();
  }

  public AppearProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  /**
   * A value outside 0..100 is logged and dropped, so the last valid progress stays on screen;
   * postInvalidate may be called from any thread.
   */
  public void setProgress(int progress) {
    if (progress < 0 || progress > 100) {
      Log.e(TAG, "" + progress);
      return;
    }
    this.progress = progress;
    postInvalidate();
  }

  /**
   * Converts 12sp text, a 4dp stroke and 6dp padding to pixels for the current display, so the
   * sizes scale with density and font settings.
   */
  private void initPaints() {
    textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 12,
        getResources().getDisplayMetrics());
    strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
        getResources().getDisplayMetrics());
    padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
        getResources().getDisplayMetrics());
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(0xFFFFFFFF);
    Log.e(TAG, "" + textSize + "" + strokeWidth + "" + padding);
    textPaint.setTextSize(textSize);

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setColor(Color.parseColor(""));
    progressPaint.setStrokeWidth(strokeWidth);

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setColor(Color.parseColor(""));
    trackPaint.setStrokeWidth(strokeWidth);

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(Color.parseColor(""));
    // size the view to fit the widest percentage text plus ring and padding
    Rect max = new Rect();
    textPaint.getTextBounds("88%", 0, "88%".length(), max);
    int w = max.width();
    int h = max.height();
    int textLengthMax = w > h ? w : h;
    // Shifting left by one doubles the stroke and the padding, one on each side. For example, text
    // bounds of 60x30 with an 8px stroke and 12px padding give 60 + 16 + 24 = 100.
    viewSize = textLengthMax + (strokeWidth << 1) + (padding << 1);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float centerX = getWidth() / 2;
    // The disc radius is the half width less one and a half strokes, so it sits inside the ring.
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 3 * strokeWidth / 2, backgroundPaint);
    // A full 360 degree sweep from 270 degrees draws the whole track; the rectangle is inset by
    // one stroke on every side.
    canvas.drawArc(new RectF(strokeWidth, strokeWidth,
        getWidth() - strokeWidth, getWidth() - strokeWidth), 270, 360, false,
        trackPaint);
    // At zero or below, a tiny dot at the top centre, with a radius of an eighth of the stroke,
    // marks the start point instead of an empty arc.
    if (progress <= 0) {
      canvas.drawCircle(getWidth() / 2, strokeWidth, strokeWidth/8, progressPaint);
    } else {
      // The sweep is progress out of 100 of a full turn, clockwise from the top. For example, 25
      // gives 90 degrees, ending at the three o'clock position.
      canvas.drawArc(new RectF(strokeWidth, strokeWidth,
          getWidth() - strokeWidth, getWidth() - strokeWidth), 270, progress / 100.0F * 360.0F, false,
          progressPaint);
    }

    String text = String.format("", progress);
    Rect mm = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), mm);
    float x = mm.width();
    float y = mm.height();
    // Text is centred by subtracting half its measured width, and the baseline goes half its
    // height below the centre; centerX serves for both axes, matching the square size onMeasure
    // asks for.
    canvas.drawText( text, centerX - x/2, centerX + y / 2, textPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Under AT_MOST the view shrinks to the available space when that is smaller than viewSize;
    // under EXACTLY or UNSPECIFIED it still reports viewSize.
    if (widthMode == MeasureSpec.AT_MOST) {
      measuredWidth = Math.min(viewSize, widthSize);
    } else {
      measuredWidth = viewSize;
    }

    if (heightMode == MeasureSpec.AT_MOST) {
      measuredHeight = Math.min(viewSize, heightSize);
    } else {
      measuredHeight = viewSize;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

}
