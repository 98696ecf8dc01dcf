/*
 * Draws count dots in a horizontally centred row at the top of the view. The dot at selectedIndex
 * is drawn with selectedPaint and the rest with unselectedPaint. Subclasses can reuse or replace
 * drawDots.
 */
package com.ss.android.common.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * Indicator that draws a horizontally centered row of dots, highlighting the selected one.
 */
public class DotIndicator extends ImageView {
	protected int selectedColor;
	protected int unselectedColor;
	protected int count;
	protected int selectedIndex;
	protected Paint selectedPaint;
	protected Paint unselectedPaint;
	private int dotRadius;
	private int space;

	public void setDotRadius(int dotRadius) {
		this.dotRadius = dotRadius;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	/**
	 * Drawing reads the Paint objects, not the int fields, so the color must be pushed into the
	 * paint to show on the next draw.
	 */
	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
		selectedPaint.setColor(this.selectedColor);
	}

	public void setUnSelectedColor(int unselectedColor) {
		this.unselectedColor = unselectedColor;
		unselectedPaint.setColor(this.unselectedColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDots(canvas);
	}

	protected void drawDots(Canvas canvas) {
		for(int i = 0;i < count;i++){
			// Example: with count 4, radius 3 and space 2, totalWidth is 24+6=30. Dot 2 has x=19.
			// A selectedIndex outside 0..count-1 leaves every dot unselected.
			int totalWidth = count * dotRadius * 2 + (count - 1 >= 0?count - 1 : 0) * space;
			int x = (dotRadius * 2 + space) * i + dotRadius;
			int centerX = getWidth() / 2 - totalWidth / 2 + x;
			int centerY = dotRadius;
			if(i == selectedIndex){
				canvas.drawCircle(centerX, centerY, dotRadius, selectedPaint);
			}else{
				canvas.drawCircle(centerX, centerY, dotRadius, unselectedPaint);
			}
		}
	}

	protected DotIndicator() {
		super(null);
	}
}
