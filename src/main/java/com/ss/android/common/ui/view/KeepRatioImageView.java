/*
 * Sizes the view to its drawable's aspect ratio. When only one dimension is known, the other is
 * derived from the drawable's intrinsic width and height. A missing drawable measures 0x0, and any
 * exception falls back to ImageView's own measuring.
 */
package com.ss.android.common.ui.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class KeepRatioImageView extends ImageView
{
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();
            if (d == null) {
                setMeasuredDimension(0, 0);
            } else {
                int wfinal = MeasureSpec.getSize(widthMeasureSpec);
                int hfinal = MeasureSpec.getSize(heightMeasureSpec);

                // From M onward, an UNSPECIFIED dimension counts as 0 so that the ratio branches
                // below derive it. Below M, each spec's size is used as given.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int wmode = MeasureSpec.getMode(widthMeasureSpec);
                    if (wmode == MeasureSpec.UNSPECIFIED) {
                        wfinal = 0;
                    }
                    int hmode = MeasureSpec.getMode((heightMeasureSpec));
                    if (hmode == MeasureSpec.UNSPECIFIED) {
                        hfinal = 0;
                    }
                }

                if (hfinal == 0 && wfinal == 0) {
                    setMeasuredDimension(wfinal, hfinal);
                } else if (hfinal == 0) {
                    // Example: width 300 with a 600x400 drawable gives height 300*400/600=200.
                    hfinal = (wfinal * d.getIntrinsicHeight()) / d.getIntrinsicWidth();
                    setMeasuredDimension(wfinal, hfinal);
                } else if (wfinal == 0) {
                    wfinal = (hfinal * d.getIntrinsicWidth()) / d.getIntrinsicHeight();
                    setMeasuredDimension(wfinal, hfinal);
                } else {
                    // When both sizes are known they are used directly, without keeping the ratio.
                    setMeasuredDimension(wfinal, hfinal);
                }
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected KeepRatioImageView() {
        super(null);
    }
}
