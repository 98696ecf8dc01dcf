/*
 * Image view that draws its image and then fills a right triangle over the lower-left of its area
 * in a colour resource.
 */
package com.ss.android.article.base.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

import com.ss.android.article.base.R;

public class TriangleShapeView extends ImageView {

	private Path trianglePath = new Path();
	private Paint fillPaint = new Paint();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getMeasuredHeight();
		// The slanted edge starts 8/11 of the height down. For example, a height of 110 puts it at
		// 80, so the triangle spans the bottom 30 px along the left edge and the full width along
		// the bottom.
		int paddingTop = getMeasuredHeight() * 8 / 11;
		int width = getMeasuredWidth();

		trianglePath.moveTo(0, paddingTop);
		trianglePath.lineTo(0, height);
		trianglePath.lineTo(width, height);
		trianglePath.lineTo(0, paddingTop);
		trianglePath.close();

		fillPaint.setColor(getResources().getColor(R.color.update_activity_bg));

		canvas.drawPath(trianglePath, fillPaint);
	}

	protected TriangleShapeView() {
		super(null);
	}
}
