/*
 * Completion overlay that inflates layout fy into itself and exposes its two DrawableButtons as
 * primaryButton and secondaryButton.
 */
package com.ss.android.auto.videosupport.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.auto.videosupport.ui.DrawableButton;
import com.ss.android.autoprice.R;

public class DefaultCompleteView extends RelativeLayout{
    public View primaryButton;
    public View secondaryButton;

    public DefaultCompleteView(Context context) {
        // The shorter constructors chain to the three-argument one, so every way of creating the
        // view inflates the layout.
        this(context, null);
    }

    public DefaultCompleteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultCompleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.fy, this, true);
        // These casts throw ClassCastException unless the ids resolve to DrawableButton views in
        // the inflated layout.
        primaryButton = (DrawableButton) findViewById(R.id.a0b);
        secondaryButton = (DrawableButton) findViewById(R.id.a0c);
    }
}
