/*
 * A tab strip variant with a 16dp text size when selected, 14dp otherwise, a fixed selected text
 * colour and its own indicator drawable. Its indicator is drawn 15dp wide, centred horizontally on
 * the selected tab's rectangle and spanning that rectangle's full height.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class CarSeriesPagerSlidingTabStrip extends GaragePagerSlidingTabStrip {
    public CarSeriesPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawIndicator(Canvas canvas, RectF tabRect, View selectedView) {
        // cx is the tab's horizontal centre. For example, a tab from 100 to 300 px gives cx 200,
        // and the bounds run from 200 minus 7.5dp to 200 plus 7.5dp.
        int cx = (int) (tabRect.left + (tabRect.right - tabRect.left) / 2f);
        mIndicatorDrawable.setBounds(cx - LayoutUtils.dpToPx(7.5f),
                (int) tabRect.top,
                cx + LayoutUtils.dpToPx(7.5f),
                (int) tabRect.bottom);

        mIndicatorDrawable.draw(canvas);
    }

    //选中文字的尺寸
    @Override
    protected int getSelectTextSize() {
        return LayoutUtils.dpToPx(16f);
    }

    //未选中文字的尺寸
    @Override
    protected int getNormalTextSize() {
        return LayoutUtils.dpToPx(14f);
    }

    //选中文字的颜色
    @Override
    protected int getSelectTextColor() {
        return Color.parseColor("#FF252525");
    }

    @Override
    protected int getIndicatorDrawable() {
        return R.drawable.i4;
    }
}
