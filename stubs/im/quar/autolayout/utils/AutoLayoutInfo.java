// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): the design-pixel attributes of one
// child view (those written in "px"), read from its layout attributes and applied to it, scaled.
package im.quar.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AutoLayoutInfo {
    private static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
    };
    private static final int NONE = Integer.MIN_VALUE;

    private final int[] mValues = new int[ATTRS.length];
    private boolean mApplied;

    private AutoLayoutInfo() {
    }

    /** The px attributes of the view these attributes belong to, or null when it has none. */
    public static AutoLayoutInfo from(Context context, AttributeSet attrs) {
        int[] sorted = ATTRS.clone();
        java.util.Arrays.sort(sorted);
        TypedArray array = context.obtainStyledAttributes(attrs, sorted);
        AutoLayoutInfo info = new AutoLayoutInfo();
        boolean any = false;
        try {
            for (int i = 0; i < ATTRS.length; i++) {
                info.mValues[i] = NONE;
                TypedValue value = array.peekValue(java.util.Arrays.binarySearch(sorted, ATTRS[i]));
                if (value != null && value.type == TypedValue.TYPE_DIMENSION
                        && value.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX) {
                    info.mValues[i] = Math.round(TypedValue.complexToFloat(value.data));
                    any = true;
                }
            }
        } finally {
            array.recycle();
        }
        return any ? info : null;
    }

    private int scaled(int index, int current) {
        return mValues[index] != NONE ? AutoUtils.scaleValue(mValues[index]) : current;
    }

    /** Sets the scaled values on the view and its layout params, once. */
    public void apply(View view) {
        if (mApplied) {
            return;
        }
        mApplied = true;
        if (view instanceof TextView && mValues[0] != NONE) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleValue(mValues[0]));
        }
        int all = mValues[1];
        view.setPadding(scaled(2, all != NONE ? AutoUtils.scaleValue(all) : view.getPaddingLeft()),
                scaled(3, all != NONE ? AutoUtils.scaleValue(all) : view.getPaddingTop()),
                scaled(4, all != NONE ? AutoUtils.scaleValue(all) : view.getPaddingRight()),
                scaled(5, all != NONE ? AutoUtils.scaleValue(all) : view.getPaddingBottom()));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (mValues[6] != NONE && mValues[6] > 0) {
            lp.width = AutoUtils.scaleValue(mValues[6]);
        }
        if (mValues[7] != NONE && mValues[7] > 0) {
            lp.height = AutoUtils.scaleValue(mValues[7]);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            int margin = mValues[8];
            mlp.leftMargin = scaled(9, margin != NONE ? AutoUtils.scaleValue(margin) : mlp.leftMargin);
            mlp.topMargin = scaled(10, margin != NONE ? AutoUtils.scaleValue(margin) : mlp.topMargin);
            mlp.rightMargin = scaled(11, margin != NONE ? AutoUtils.scaleValue(margin) : mlp.rightMargin);
            mlp.bottomMargin = scaled(12, margin != NONE ? AutoUtils.scaleValue(margin) : mlp.bottomMargin);
        }
    }
}
