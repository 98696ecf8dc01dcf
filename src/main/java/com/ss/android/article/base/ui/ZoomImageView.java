/*
 * Subclass of DraweeImageViewTouch that adds only constructors and three private fields, a Matrix
 * and two scale values that start at -1; the one-argument constructor passes null attributes.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.ss.android.image.DraweeImageViewTouch;

public class ZoomImageView extends DraweeImageViewTouch {

	private Matrix matrix = new Matrix();
	private float baseScale = -1;
	private float maxScale = -1;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
