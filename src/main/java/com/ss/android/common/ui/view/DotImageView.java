/*
 * Draws a row of filled circles, centred horizontally and touching the top edge. The dot at
 * selectedIndex uses a different paint from the others.
 */
package com.ss.android.common.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * Draws a horizontally centered row of dots, highlighting the selected one.
 */
public class DotImageView extends ImageView {
	private int count;
	private int selectedIndex;
	private Paint selectedPaint;
	private Paint unselectedPaint;
	private int dotRadius;
	private int spacing;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(int i = 0;i < count;i++){
			// Example: with count 3, radius 5 and spacing 4, totalWidth is 30+8=38. Dot 1 has
			// x=19, so in a 100 px view centerX=50-19+19=50, the middle.
			int totalWidth = count * dotRadius * 2 + (count - 1 >= 0?count - 1 : 0) * spacing;
			int x = (dotRadius * 2 + spacing) * i + dotRadius;
			int centerX = getWidth() / 2 - totalWidth / 2 + x;
			int centerY = dotRadius;
			if(i == selectedIndex){
				canvas.drawCircle(centerX, centerY, dotRadius, selectedPaint);
			}else{
				canvas.drawCircle(centerX, centerY, dotRadius, unselectedPaint);
			}
		}
	}

	protected DotImageView() {
		super(null);
	}
	
}
