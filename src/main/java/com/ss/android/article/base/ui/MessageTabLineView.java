/*
 * Draws a bar as three filled rectangles: an indicator segment inside one tab-wide slot, with
 * side-colored regions to its left and right. The tab count, both colors and the indicator width
 * come from XML attributes. onMeasure derives the slot width from the measured width. setLocation
 * moves the slot by a fraction of the view width and requests a redraw. bindViewPager registers a
 * page-change listener built with this view on the pager.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.autoprice.R;

import unnamed.StyleableAttributes;

public class MessageTabLineView extends View {

    /**
     * Read from attribute index 0, with 1 as the default; onMeasure uses it as the divisor for
     * tabWidth.
     */
    int tabCount = 1;
    private int tabWidth;
    /**
     * Width in pixels of the indicator drawn inside the slot; it is 0 when the attribute is
     * absent.
     */
    private int indicatorMargin;
    private int indicatorColorRes = R.color.ol;
    private int sideColorRes = R.color.ti;
    /**
     * Fraction of viewWidth where the slot starts; 0.5 starts it at the middle of the view.
     */
    private float offset;
    private Paint indicatorPaint;
    private Paint sidePaint;
    private Resources resources;
    private Context context;
    private int viewWidth;
    private int viewHeight;

    public MessageTabLineView(Context context) {
        this(context, null);
    }

    public MessageTabLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.resources = context.getResources();
        if (attrs != null) {
            // Indices 0 to 3 of the attribute array give the tab count, indicator color, side
            // color and indicator width, in that order.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.attrIds79, defStyleAttr, 0);
            tabCount = a.getInt(0, 1);
            indicatorColorRes = a.getResourceId(1, indicatorColorRes);
            sideColorRes = a.getResourceId(2, sideColorRes);
            indicatorMargin = a.getDimensionPixelSize(3, 0);
            a.recycle();
        }

        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sidePaint.setColor(resources.getColor(sideColorRes));

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(resources.getColor(indicatorColorRes));
    }

    public void setLocation(float offset) {
        this.offset = offset;

        // invalidate is called directly only on the main thread; other threads go through
        // postInvalidate.
        if (Thread.currentThread() == context.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer division, so 1080 px over 3 tabs gives a 360 px slot.
        tabWidth = viewWidth / tabCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int start = (int) (viewWidth * offset);
        int end = start + tabWidth;
        // Centers the indicator in the slot: tabWidth 360 and indicatorMargin 60 give margin 150,
        // so the indicator spans start+150 to start+210.
        int margin = (end - start - indicatorMargin) / 2;
        // Each rectangle's edge matches the next one's, so the three together cover the full width
        // without gaps.
        canvas.drawRect(0, 0, start + margin, viewHeight, sidePaint);
        canvas.drawRect(start + margin, 0, end - margin, viewHeight, indicatorPaint);
        canvas.drawRect(end - margin, 0, viewWidth, viewHeight, sidePaint);
    }

    public final void bindViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new TabLinePageListener(this));
    }

}
