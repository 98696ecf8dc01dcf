package com.android.ttcjpaysdk.cjutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are cut round, with a radius of 4dp.
 */
public class TTCJRoundCornerImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public TTCJRoundCornerImageView(Context context) {
        this(context, null);
    }

    public TTCJRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = CJPayUtils.dipToPx(context, 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
