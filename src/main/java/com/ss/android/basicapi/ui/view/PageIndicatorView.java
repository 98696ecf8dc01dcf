/*
 * Shows one dot per page, centred, with the dot at currentIndex drawn wider (10 dp against 4 dp)
 * in the selected colour. Count and index are set through chained setters and take effect only
 * when buildIndicators recreates the dots. setViewPager registers a PageIndicatorListener built
 * with this view on the pager.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class PageIndicatorView extends LinearLayout {

    private int pageCount;
    private int currentIndex;
    private int dotMargin = LayoutUtils.dpToPx(2.5f);
    private int dotHeight = LayoutUtils.dpToPx(4f);
    private int dotWidth = LayoutUtils.dpToPx(4f);
    private int selectedDotWidth = LayoutUtils.dpToPx(10f);

    private Drawable selectedDrawable;
    private Drawable normalDrawable;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);

        // One drawable instance is shared by all selected dots and one by all normal dots. They
        // are red and black until setIndicatorColor is called.
        selectedDrawable = new GradientDrawable();
        ((GradientDrawable)selectedDrawable).setColor(Color.RED);
        ((GradientDrawable)selectedDrawable).setCornerRadius(LayoutUtils.dpToPx(2f));

        normalDrawable = new GradientDrawable();
        ((GradientDrawable)normalDrawable).setColor(Color.BLACK);
        ((GradientDrawable)normalDrawable).setCornerRadius(LayoutUtils.dpToPx(2f));

    }

    public final void setIndicatorColor(int selectedColor, int normalColor) {
        ((GradientDrawable)selectedDrawable).setColor(selectedColor);
        ((GradientDrawable)normalDrawable).setColor(normalColor);
    }

    public final PageIndicatorView setPageCount(int count) {
        // A count of zero or less is ignored and the previous count is kept.
        if (count > 0) {
            this.pageCount = count;
        }
        return this;

    }

    public void setViewPager(ViewPager viewPager){
        viewPager.addOnPageChangeListener(new PageIndicatorListener(this, viewPager));
    }

    public final PageIndicatorView setCurrentIndex(int index) {
        // Not range-checked; an index outside 0..pageCount-1 leaves every dot in the normal style.
        this.currentIndex = index;
        return this;
    }

    public final void buildIndicators() {
        // Old dots are removed first, so each call rebuilds the row rather than adding to it.
        this.removeAllViews();
        for (int index = 0; index < this.pageCount; index++) {
            ImageView imageView = new ImageView(this.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params;
            if (index == currentIndex) {
                params = new LayoutParams(selectedDotWidth, dotHeight);
                imageView.setImageDrawable(selectedDrawable);
            } else {
                params = new LayoutParams(dotWidth, dotHeight);
                imageView.setImageDrawable(normalDrawable);
            }
            // Each dot has 2.5 dp on both sides, so neighbouring dots sit 5 dp apart.
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            this.addView(imageView, params);
        }
    }


}
