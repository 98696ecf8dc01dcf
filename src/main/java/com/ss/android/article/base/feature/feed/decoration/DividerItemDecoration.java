/*
 * Reserves space below each RecyclerView item and paints a divider band into that space.
 * getItemOffsets and onDraw share dividerHeight, so a band drawn from each child's outer margin
 * edge fills the gap the offset created. The orientation selects between two layouts: bottom bands
 * that span the padded width, or right-hand bands that span the padded height. Each band is drawn
 * with the themed drawable and also with the paint when one is set.
 */
package com.ss.android.article.base.feature.feed.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.State;
import android.view.View;

public final class DividerItemDecoration extends ItemDecoration {
	private final int[] attrs = new int[]{16843284};
	private Drawable divider;
	private int dividerHeight = 2;
	private int orientation = 0;
	private Paint paint;

	public DividerItemDecoration(Context context) {
		// The drawable is read from the theme once, at construction. If the theme supplies none,
		// divider stays null and onDraw skips drawing it.
		TypedArray a = context.obtainStyledAttributes(this.attrs);
		this.divider = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Overwrites whatever the superclass wrote with a gap of dividerHeight pixels at the
		// bottom only, in both orientations.
		outRect.set(0, 0, 0, this.dividerHeight);
	}

	@Override
	public final void onDraw(Canvas c, RecyclerView parent, State state) {
		super.onDraw(c, parent, state);
		int i = 0;
		int left;
		int top;
		int right;
		int bottom;
		View child;
		LayoutParams params;
		if (this.orientation == 1) {
			top = parent.getPaddingTop();
			bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
			// In this branch, left holds the child count rather than a coordinate.
			left = parent.getChildCount();
			while (i < left) {
				child = parent.getChildAt(i);
				params = (LayoutParams) child.getLayoutParams();
				// The band ends one dividerHeight past the child's right margin. For example,
				// right 200, margin 4 and height 2 give a band from 204 to 206.
				right = (child.getRight() + params.rightMargin) + this.dividerHeight;
				if (this.divider != null) {
					this.divider.setBounds(right - this.dividerHeight, top, right, bottom);
					this.divider.draw(c);
				}
				if (this.paint != null) {
					c.drawRect((float) (right - this.dividerHeight), (float) top, (float) right, (float) bottom, this.paint);
				}
				i++;
			}
			return;
		}
		left = parent.getPaddingLeft();
		// In this branch, top holds the right edge of the padded area and right holds the child
		// count.
		top = parent.getMeasuredWidth() - parent.getPaddingRight();
		right = parent.getChildCount();
		// Only attached children are visited, so off-screen items get no band.
		while (i < right) {
			child = parent.getChildAt(i);
			params = (LayoutParams) child.getLayoutParams();
			// For example, child bottom 100, bottomMargin 4 and dividerHeight 2 give bottom 106,
			// so the band covers 104 to 106, which is the space getItemOffsets reserved.
			bottom = (child.getBottom() + params.bottomMargin) + this.dividerHeight;
			if (this.divider != null) {
				this.divider.setBounds(left, bottom - this.dividerHeight, top, bottom);
				this.divider.draw(c);
			}
			if (this.paint != null) {
				c.drawRect((float) left, (float) (bottom - this.dividerHeight), (float) top, (float) bottom, this.paint);
			}
			i++;
		}
	}
}
