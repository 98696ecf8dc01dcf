/*
 * Shrinks and fades each item of a pager-style layout according to its distance from the current
 * position. Builder defaults go through the public constructor into the private one. The private
 * constructor passes orientation and reverse to ViewPagerLayoutManager and stores the scale, alpha
 * and distance settings that the overridden hooks read. computeInterval sets the step between
 * items from itemWidth, and applyItemProperty sets a child's scale and alpha from its offset.
 */
package com.ss.android.auto.view.autoscroll;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private float distanceFactor;

    /**
     * 缩放比例
     */
    private float scale;

    private int itemWidth;

    /**
     * 开始透明度
     */
    private float startAlpha;

    /**
     * 结束透明度
     */
    private float minAlpha;

    /**
     * Builder fields map by position, not by name: minScale becomes scale, pivotScale becomes
     * startAlpha, alphaThreshold becomes minAlpha and maxScale becomes distanceFactor.
     */
    public ScaleLayoutManager(Builder builder) {
        this(builder.context, builder.itemWidth, builder.minScale, builder.pivotScale, builder.alphaThreshold,
                builder.orientation, builder.maxScale, builder.initPosition, builder.maxVisible, builder.reverse);
    }

    private ScaleLayoutManager(Context context, int itemWidth, float scale, float startAlpha, float minAlpha,
            int orientation, float distanceFactor, int initPosition, int maxVisible, boolean reverse) {
        super(context, orientation, reverse);
        setMaxVisibleItemCount(maxVisible);
        setInitPosition(initPosition);
        this.itemWidth = itemWidth;
        this.scale = scale;
        this.distanceFactor = distanceFactor;
        this.startAlpha = startAlpha;
        this.minAlpha = minAlpha;
    }

    public ScaleLayoutManager(Context context, int itemWidth){
        this(new Builder(context, itemWidth));
    }

    public ScaleLayoutManager(Context context, int itemWidth, int orientation){
        this(new Builder(context, itemWidth).setOrientation(orientation));
    }

    public ScaleLayoutManager(Context context, int itemWidth, int orientation, boolean reverse){
        this(new Builder(context, itemWidth).setOrientation(orientation).setReverse(reverse));
    }

    @Override
    protected final float computeInterval() {
        return itemWidth + itemMeasurement;
    }

    @Override
    protected final float getDistanceRatio() {
        // A zero distanceFactor would divide by zero, so Float.MAX_VALUE is returned instead. The
        // default of 1.0 gives a ratio of 1.
        if (distanceFactor == 0) return Float.MAX_VALUE;
        return 1f / distanceFactor;
    }

    @Override
    protected final void applyItemProperty(View child, float myOffset) {
        float offset = Math.abs(myOffset + currentOffset - currentOffset);
        // Offsets are clamped at one itemMeasurement, so no item shrinks below scale however far
        // it is from the centre.
        if (offset - itemMeasurement > 0){
            offset = itemMeasurement;
        }
        // The item shrinks linearly with its offset. With scale 0.8 and an offset of half an
        // itemMeasurement, value = 1 - 0.5 * 0.2 = 0.9.
        float value = 1 - offset / itemMeasurement * (1 - scale);
        child.setScaleX(value);
        child.setScaleY(value);
        float myOffset1 = Math.abs(myOffset);
        // Alpha falls linearly from startAlpha at offset 0 to minAlpha at one interval. For
        // example, startAlpha 1, minAlpha 0.5, interval 100 and offset 50 give 0.75. With the
        // Builder defaults both values are 1, so alpha stays 1.
        float v = (minAlpha - startAlpha) / interval * myOffset1 + startAlpha;
        child.setAlpha(myOffset1 >= interval ? minAlpha : v);
    }

    public final void resetScale() {
        // Throws if called during a layout or scroll, and requests a new layout only when the
        // scale actually changes.
        assertNotInLayoutOrScroll(null);
        if (this.scale == 1.0f) {
            return;
        }
        this.scale = 1.0f;
        requestLayout();
    }

    /**
     * Gap between neighbouring items, in pixels.
     */
    public final void setItemSpace(int itemSpace) {
        // Stores the value in itemWidth, which computeInterval reads. An unchanged value returns
        // early; otherwise all child views are removed.
        assertNotInLayoutOrScroll(null);
        if (this.itemWidth == itemSpace) {
            return;
        }
        this.itemWidth = itemSpace;
        removeAllViews();
    }

    public static final class Builder {
        private static float defaultScale = 1.0f;
        private static float defaultAlpha = 1.0f;
        private int itemWidth;
        private int orientation;
        private float minScale;
        private float maxScale;
        private float pivotScale;
        private float alphaThreshold;
        private boolean reverse;
        private int maxVisible;
        private int initPosition;
        private Context context;

        public Builder(Context context, int itemWidth) {
            this.itemWidth         = itemWidth;
            this.context        = context;
            orientation       = 0;
            // The defaults give a scale of 0.8, both alpha values 1, a distanceFactor of 1, no cap
            // on visible items and an initPosition of -1.
            minScale      = 0.8f;
            maxScale      = 1.0f;
            pivotScale  = defaultAlpha;
            alphaThreshold        = defaultScale;
            reverse = false;
            maxVisible        = Integer.MAX_VALUE;
            initPosition = -1;
        }

        public final Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public final Builder setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }
    }
}
