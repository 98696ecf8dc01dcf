/*
 * Arranges children in wrapping lines, like a flow layout. onMeasure measures each visible child
 * and advances along the main axis, which is horizontal, or vertical when orientation is anything
 * else. It starts a new line when the child would overrun the available size or its params ask for
 * a break. Each computed position is stored in the child's ArticleLayoutParams through
 * setPosition, and onLayout only applies those stored positions, so it relies on a preceding
 * measure pass. Gaps come from a child's own margin when set, otherwise from the layout-wide
 * spacing, and drawChild can overlay debug marks for both.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.StyleableAttributes;

public class ArticleLinearLayout extends ViewGroup {

	public static final class ArticleLayoutParams extends LayoutParams {
		/**
		 * -1 marks a margin as not set, so the layout-wide spacing is used instead; a margin
		 * attribute of exactly -1 px therefore reads as unset.
		 */
		private static int UNSET_VALUE = -1;

		private int horizontalMargin = UNSET_VALUE;
		private int verticalMargin = UNSET_VALUE;
		private boolean forceBreak = false;

		/**
		 * Written by onMeasure and read by onLayout; these are in the parent's coordinates and
		 * already include its padding.
		 */
		private int left;
		private int top;

		/**
		 * Width is always WRAP_CONTENT; only the height is chosen by the caller.
		 */
		public ArticleLayoutParams(int height) {
			super(LayoutParams.WRAP_CONTENT, height);
		}

		public ArticleLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);

			// Index 1 fills horizontalMargin, 2 fills verticalMargin and 0 fills forceBreak; the
			// finally block recycles the array even if a read throws.
			TypedArray styled = c.obtainStyledAttributes(attrs, StyleableAttributes.ArticleLinearLayout_Layout);
			try {
				horizontalMargin = styled.getDimensionPixelSize(1, UNSET_VALUE);
				verticalMargin = styled.getDimensionPixelSize(2, UNSET_VALUE);
				forceBreak = styled.getBoolean(0, false);
			} finally {
				styled.recycle();
			}
		}

		/**
		 * Only width and height come from the source; both margins stay unset and forceBreak stays
		 * false.
		 */
		public ArticleLayoutParams(LayoutParams source) {
			super(source);
		}
		
		public final boolean hasHorizontalMargin() {
			return horizontalMargin != UNSET_VALUE;
		}
		
		public final boolean hasVerticalMargin() {
			return verticalMargin != UNSET_VALUE;
		}
		
		public final void setPosition(int l, int t) {
			left = l;
			top = t;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ArticleLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new ArticleLayoutParams(p);
		
	}
	
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ArticleLayoutParams(getContext(), attrs);
	}

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	/**
	 * 0 equals LinearLayout.HORIZONTAL; every other value takes the vertical path in measuring and
	 * drawing.
	 */
	private int orientation = 0;
	private boolean debugDraw = false;
	
	public ArticleLinearLayout(Context c) {
		super(c);

		// No AttributeSet is passed, so values come only from the theme or from the defaults given
		// below.
		final TypedArray styled = c.obtainStyledAttributes(null, StyleableAttributes.ArticleLinearLayout);
		try {
			horizontalSpacing = styled.getDimensionPixelSize(0, 0);
			verticalSpacing = styled.getDimensionPixelSize(1, 0);
			orientation = styled.getInteger(2, LinearLayout.HORIZONTAL);
			debugDraw = styled.getBoolean(3, false);
		} finally {
			styled.recycle();
		}
	}
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type fail this check and are converted through
		// generateLayoutParams(ViewGroup.LayoutParams).
		return p instanceof ArticleLinearLayout.ArticleLayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeConstraint = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
		int crossSizeConstraint = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int sizeMode = MeasureSpec.getMode(widthMeasureSpec);
		int crossModeMode = MeasureSpec.getMode(heightMeasureSpec);
		
		// Swapping here lets the loop below reason only in main and cross terms, whatever the
		// orientation.
		if (orientation != LinearLayout.HORIZONTAL) {
			int temp = sizeConstraint;
			sizeConstraint = crossSizeConstraint;
			crossSizeConstraint = temp;
			
			int tempMode = sizeMode;
			sizeMode = crossModeMode;
			crossModeMode = tempMode;
		}
		
		// We'll use these to track our position
		int currentMain = 0;
		int currentCross = 0;
		int maxCross = 0;
		int maxMain = 0;
		int maxCrossWithinLine = 0;
		int lineOffset = 0;

		final int numChildren = getChildCount();
		for (int i = 0; i < numChildren; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() == GONE) {
				continue;
			}

			ArticleLayoutParams params = (ArticleLayoutParams) child.getLayoutParams();
			// Each child is measured against the whole parent spec minus padding, not against the
			// space left in the current line.
			child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
			
			int mainMargin = params.hasHorizontalMargin() ? params.horizontalMargin : horizontalSpacing;
			int crossMargin = params.hasVerticalMargin() ? params.verticalMargin : verticalSpacing;

			int childMain = child.getMeasuredWidth();
			int childCross = child.getMeasuredHeight();
			
			// For vertical flow the vertical margin and measured height become the main-axis
			// values.
			if (orientation != LinearLayout.HORIZONTAL) {
				int temp = mainMargin;
				mainMargin = crossMargin;
				crossMargin = temp;

				temp = childMain;
				childMain = childCross;
				childCross = temp;
			}
			
			// projectedMain is the child's end edge on the main axis and currentMain adds the
			// trailing gap for the next child. Only projectedMain is tested, so the last gap in a
			// line never forces a wrap. With a limit of 100 and children 40 wide with gap 10: ends
			// at 40 and 90 fit, the third ends at 140 and wraps.
			int projectedMain = childMain + currentMain ;
			currentMain = projectedMain + mainMargin;
			
			// In UNSPECIFIED mode children only wrap when forceBreak is set.
			boolean fitsInLine = (!params.forceBreak && (sizeMode == MeasureSpec.UNSPECIFIED || projectedMain <= sizeConstraint));

			// Start a new line when the child is forced to break or doesn't fit
			if (!fitsInLine) {
				// The new line starts after the previous line's tallest child plus its gap. For
				// the first child currentCross is still 0, so a forced break or an oversized first
				// child stays on the first line.
				lineOffset += currentCross;
				currentCross = childCross + crossMargin;
				currentMain = childMain + mainMargin;
				maxCrossWithinLine = childCross;
				projectedMain = childMain;
			}

			// currentCross includes the gap and sets the next line's offset; maxCrossWithinLine
			// leaves it out, so the gap below the last line is not counted in the measured size.
			currentCross = Math.max(currentCross, childCross + crossMargin);
			maxCrossWithinLine = Math.max(maxCrossWithinLine, childCross);
			
			int childLeft;
			int childTop;

			if (orientation == LinearLayout.HORIZONTAL) {
				// The start edge is the end edge minus the child's size along the main axis.
				childLeft = getPaddingLeft() + projectedMain - childMain;
				childTop = getPaddingTop() + lineOffset;
			} else {
				childLeft = getPaddingLeft() + lineOffset;
				childTop = getPaddingTop() + projectedMain - childMain;
			}
			
			params.setPosition(childLeft, childTop);
			
			maxMain = Math.max(maxMain, projectedMain);
			// Reassigned for every child, so its final value is the last line's offset plus that
			// line's tallest child.
			maxCross = lineOffset + maxCrossWithinLine;
		}
		
		// Finally, add in our padding
		int width, height;
		// In vertical flow, width holds the main (vertical) extent and height the cross extent,
		// which is why top and bottom padding go to width here.
		if (orientation == LinearLayout.HORIZONTAL) {
			width = maxMain + getPaddingLeft() + getPaddingRight();
			height = maxCross + getPaddingBottom() + getPaddingTop();
		} else {
			width = maxMain + getPaddingBottom() + getPaddingTop();
			height = maxCross + getPaddingLeft() + getPaddingRight();
		}
		
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
		} else {
			// Swaps back so the real width gets the cross extent and the real height the main
			// extent.
			setMeasuredDimension(resolveSize(height, widthMeasureSpec), resolveSize(width, heightMeasureSpec));
		}
	}
	
	/**
	 * No layout is requested here; the new spacing takes effect at the next measure pass.
	 */
	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}
	
	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int numChildren = getChildCount();
		for (int i = 0; i < numChildren; i++) {
			View child = getChildAt(i);
			ArticleLayoutParams params = (ArticleLayoutParams) child.getLayoutParams();
			// The bounds passed in are not used; every child goes to the position stored during
			// measure.
			child.layout(params.left, params.top, params.left + child.getMeasuredWidth(), params.top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The child is drawn first so the debug marks sit on top of it.
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (debugDraw) {
			Paint spacingPaint = createPaint(Color.YELLOW);
			Paint horzSpacingPaint = createPaint(Color.GREEN);
			Paint breakPaint = createPaint(Color.RED);
			
			ArticleLayoutParams p = (ArticleLayoutParams) child.getLayoutParams();

			// A child's own margin is drawn in yellow and the layout-wide spacing in green, as an
			// arrow from the right edge with 4 px heads.
			if (p.horizontalMargin > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.0f;
				
				canvas.drawLine(x, y, x + p.horizontalMargin, y, spacingPaint);
				canvas.drawLine(x + p.horizontalMargin - 4, y - 4, x + p.horizontalMargin, y, spacingPaint);
				canvas.drawLine(x + p.horizontalMargin - 4, y + 4, x + p.horizontalMargin, y, spacingPaint);
			} else if (horizontalSpacing > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.0f;
				
				canvas.drawLine(x, y, x + horizontalSpacing, y, horzSpacingPaint);
				canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, horzSpacingPaint);
				canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, horzSpacingPaint);
			}
			
			// Same scheme below the child's bottom edge for the vertical gap.
			if (p.verticalMargin > 0) {
				float x = child.getLeft() + child.getWidth() / 2.0f;
				float y = child.getBottom();
				
				canvas.drawLine(x, y, x, y + p.verticalMargin, spacingPaint);
				canvas.drawLine(x - 4, y + p.verticalMargin - 4, x, y + p.verticalMargin, spacingPaint);
				canvas.drawLine(x + 4, y + p.verticalMargin - 4, x, y + p.verticalMargin, spacingPaint);
			} else if (verticalSpacing > 0) {
				float x = child.getLeft() + child.getWidth() / 2.0f;
				float y = child.getBottom();

				
				canvas.drawLine(x, y, x, y + verticalSpacing, horzSpacingPaint);
				canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, horzSpacingPaint);
				canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, horzSpacingPaint);
			}
			
			// A red 12 px tick at the child's start edge marks a forced line break.
			if (p.forceBreak) {
				if (orientation == LinearLayout.HORIZONTAL) {
					float x = child.getLeft();
					float y = child.getTop() + child.getHeight() / 2.0f;
					
					canvas.drawLine(x, y - 6, x, y + 6, breakPaint);
				} else {
					float x = child.getLeft() + child.getWidth() / 2.0f;
					float y = child.getTop();
					
					canvas.drawLine(x - 6, y, x + 6, y, breakPaint);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Anti-aliased 2 px stroke shared by all debug lines.
	 */
	private static Paint createPaint(int color) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStrokeWidth(2);
		return p;
	}
}
