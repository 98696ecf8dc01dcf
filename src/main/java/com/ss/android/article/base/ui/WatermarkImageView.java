/*
 * Extends the night-mode image view with two overlays chosen by bits of mWatermarkFlag. Bit 4
 * fills the canvas clip bounds with a colour and centres numberMarkText in 17 sp. Bit 2 draws a
 * 30x16 dp rounded badge holding watermarkText at the bottom-right corner, 5 dp from the edges.
 * updateWatermarkRect lazily creates the paints and places that badge, and onSizeChanged forces it
 * to be placed again. Both overlays share textPaint, so onDraw sets its text size before each one.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.autoprice.R;

public class WatermarkImageView extends NightModeAsyncImageView {

	private int mWatermarkFlag;
	private RectF watermarkRect;
	private Paint backgroundPaint;
	private Paint textPaint;
	private String watermarkText = "GIF";
	private String numberMarkText;
	private float bottomEdge;
	private float rightEdge;
	private float margin;
	private float cornerRadius;
	private float textWidth;
	private Rect clipBounds = new Rect();
	private Paint numberMarkPaint;
	
	public WatermarkImageView(Context context) {
		super(context);
	}

	public WatermarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WatermarkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only stores the bits; the badge rectangle and paints are built lazily at the next draw.
	 */
	public void setWatermarkFlag(int flag){
		mWatermarkFlag = flag;
	}


	public void setWatermarkText(String text) {
		watermarkText = text;
	}

	public int getmWatermarkFlag() {
		return mWatermarkFlag;
	}

	private boolean shouldDrawWatermarkText() {
		return (mWatermarkFlag & 2) != 0;
	}

	/**
	 * E.g. 3 gives "+3".
	 */
	public void setNumberMark(int num){
		numberMarkText = "+" + num;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			if (shouldDrawWatermarkText()) {
				updateWatermarkRect(true);
			}			
		}
	}

	/**
	 * Returns whether a badge rectangle with positive size exists; it returns false whenever bit 2
	 * is clear or the watermark text is empty.
	 */
	private boolean updateWatermarkRect(boolean force) {
		if (shouldDrawWatermarkText() && !StringUtils.isEmpty(watermarkText)) {
			if (textPaint == null) {
				textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				int textColor = getResources().getColor(R.color.r5);
				textPaint.setColor(textColor);
				textPaint.setTextSize(ViewUtils.spToPx(getContext(), 10));
			}
			if (backgroundPaint == null) {
				backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				int backgroudColor = getResources().getColor(R.color.n_);
				backgroundPaint.setColor(backgroudColor);
			}
			textWidth = textPaint.measureText(watermarkText);
			// Without force the position is computed only once, so later size changes rely on
			// onSizeChanged passing true.
			boolean sizeChanged = watermarkRect == null || force;
			if (sizeChanged) {
				margin = ViewUtils.dipToPx(getContext(), 5);
				cornerRadius = ViewUtils.dipToPx(getContext(), 10);
				// 初始化 watermarkRect
				rightEdge = getWidth() - margin;
				bottomEdge = getHeight() - margin;
				final float edgeWidth = ViewUtils.dipToPx(getContext(), 30);
				final float edgeHeight = ViewUtils.dipToPx(getContext(), 16);
				final float left = rightEdge - edgeWidth;
				final float top = bottomEdge - edgeHeight;
				if (watermarkRect == null) {
					watermarkRect = new RectF(left, top, rightEdge,
							bottomEdge);
				} else {
					watermarkRect.set(left, top, rightEdge,
							bottomEdge);
				}
			}
			return watermarkRect.width() > 0 && watermarkRect.height() > 0;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean showMask = (mWatermarkFlag & 4) != 0;
		if(showMask){
			canvas.getClipBounds(clipBounds);
			if(numberMarkPaint == null){
				numberMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				numberMarkPaint.setColor(getResources().getColor(R.color.tg));
			}
			if (textPaint == null) {
				textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				int textColor = getResources().getColor(R.color.r5);
				textPaint.setColor(textColor);
			}
			// Set on every draw because the watermark branch below resets the shared paint to 10
			// sp.
			textPaint.setTextSize(ViewUtils.spToPx(getContext(), 17));
			final float textWidth = textPaint.measureText(numberMarkText);
			canvas.drawRect(clipBounds, numberMarkPaint);
			final float textX = clipBounds.left + (clipBounds
					.width() - textWidth) * 0.5f;
			final float textY = clipBounds.bottom
					- clipBounds.height()
					* 0.5f
					- (textPaint.descent() + textPaint.ascent()) * 0.5f;
			canvas.drawText(numberMarkText, textX, textY, textPaint);
			canvas.save();
			canvas.restore();
		}
		
		if (updateWatermarkRect(false)) {
			textPaint.setTextSize(ViewUtils.spToPx(getContext(), 10));
			textWidth = textPaint.measureText(watermarkText);
			// The radius is capped at half the shorter side, e.g. a 16 dp tall badge gets 8 dp
			// instead of 10 dp.
			final float radius = Math.min(cornerRadius, Math.min(watermarkRect.width(), watermarkRect.height()) * .5f);
			canvas.drawRoundRect(watermarkRect, radius, radius, backgroundPaint);
			// 画水印文字
			final float textX = watermarkRect.left + (watermarkRect.width() - textWidth) * 0.5f;
			final float textY = watermarkRect.bottom
					- watermarkRect.height()
					* 0.5f
					- (textPaint.descent() + textPaint.ascent()) * 0.5f;
			canvas.drawText(watermarkText, textX, textY, textPaint);
			canvas.save();
			canvas.restore();
		}
	}

}
