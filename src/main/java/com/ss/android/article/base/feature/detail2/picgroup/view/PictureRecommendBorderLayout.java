/*
 * RelativeLayout that sets its own background and inflates its children from a layout resource
 * inside the constructor.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;

public class PictureRecommendBorderLayout extends RelativeLayout {

    public PictureRecommendBorderLayout(Context context) {
        // The shorter constructors chain into the three-argument one, so the background and
        // inflation happen once whichever constructor is used, from XML or from code.
        this(context, null);
    }

    public PictureRecommendBorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureRecommendBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.fk);
        inflate(getContext(), R.layout.vc, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
