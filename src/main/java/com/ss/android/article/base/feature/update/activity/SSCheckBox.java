/*
 * Adds the intrinsic width of a fixed drawable to the left compound padding, but only on platform
 * versions before Jelly Bean MR1, so the label starts that much further right; newer versions
 * return the inherited padding unchanged.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ss.android.article.base.R;

public class SSCheckBox extends CheckBox {

    @Override
    public int getCompoundPaddingLeft() {
        int compoundPadding = super.getCompoundPaddingLeft();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Drawable icon = getResources().getDrawable(R.drawable.hookicon_repost);
            // When the drawable lookup yields null, nothing is added and the inherited padding is
            // returned as is.
            return compoundPadding + (icon != null ? icon.getIntrinsicWidth() : 0);
        }
        return compoundPadding;
    }

    protected SSCheckBox() {
        super(null);
    }

    public SSCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
