package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * ImageView that is tinted with a translucent white filter while it is pressed.
 */
public class AlphaImageView extends ImageView {

    private float pressedAlpha = 0.5F;
    
    public AlphaImageView(Context context) {
        super(context);
    }
    
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // A pressedAlpha of 0.5 gives an alpha of 127, so the white overlay is about half
            // opaque.
            setColorFilter(Color.argb((int) (pressedAlpha * 255), 255, 255, 255));
        } else {
            clearColorFilter();
        }
    }

}
