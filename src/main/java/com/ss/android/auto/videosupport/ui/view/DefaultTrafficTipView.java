/*
 * Traffic tip overlay that inflates its layout into itself and binds the title, text and container
 * views. Layout inflation is an overridable hook, so a subclass can swap in a different layout.
 */
package com.ss.android.auto.videosupport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;

public class DefaultTrafficTipView extends RelativeLayout {
    public TextView tipTitle;
    public TextView tipText;
    public View tipContainer;

    public DefaultTrafficTipView(Context context) {
        this(context, null);
    }

    public DefaultTrafficTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTrafficTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflateLayout runs inside this constructor, before any subclass field initializers run.
        // An override must therefore not rely on subclass fields being set yet.
        inflateLayout(LayoutInflater.from(getContext()));
    }

    protected void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.fz, this, true);
        tipTitle = (TextView) findViewById(R.id.a0d);
        tipText = (TextView) findViewById(R.id.a0e);
        tipContainer = findViewById(R.id.a0g);
    }
}
